/*
 * Checks EventCallback in two roles. As a filter, it accepts an f_2 when its name is ON_FOREGROUND
 * and the f_2's first argument is true, or when the name appears in one of the f_2's m_2 entries.
 * As a continuation, it is handed a B_2 and issues an "S" or "U" operation keyed by the callback's
 * name. The subscriber subclass keeps the task that d returns, so the test can check that then
 * returns that same task.
 */
package messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import M4.B_2;
import M4.y_2;
import com.google.android.gms.tasks.Task;
import j5.f_2;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import r4.m_2;

@RunWith(RobolectricTestRunner.class)
public class EventCallbackTest {
    @Test
    public void testMatchesForegroundOrNamedTrigger() {
        // A true first argument is what ON_FOREGROUND matches; the empty list gives named triggers
        // nothing to match.
        f_2 foreground = new f_2(true, Collections.emptyList(), 1);
        f_2 triggered = new f_2(false,
                Arrays.asList(new m_2("APP_LAUNCH", "other"), new m_2("ON_ANALYTICS_EVENT", "buy")), 1);
        assertTrue(new EventCallback("ON_FOREGROUND", 0).test(foreground));
        assertFalse(new EventCallback("ON_FOREGROUND", 0).test(triggered));
        // Either element of an entry can match: "buy" is the second element of one entry and
        // APP_LAUNCH the first of another.
        assertTrue(new EventCallback("buy", 0).test(triggered));
        assertTrue(new EventCallback("APP_LAUNCH", 0).test(triggered));
        assertFalse(new EventCallback("buy", 0).test(foreground));
    }

    @Test
    public void thenSubscribesForKindOneElseUnsubscribes() {
        Task<?>[] given = new Task<?>[1];
        B_2 subscriber = new B_2() {
            @Override
            public Task<Void> d(y_2 operation) {
                Task<Void> task = super.d(operation);
                given[0] = task;
                return task;
            }
        };
        Task first = new EventCallback("news", 1).then(subscriber);
        assertSame(given[0], first);
        // With kind 1 the callback issues "S" and with kind 0 it issues "U"; both are recorded in
        // call order and none is left pending.
        new EventCallback("news", 0).then(subscriber);
        assertTrue(subscriber.pending.isEmpty());
        assertEquals(2, subscriber.synced.size());
        assertEquals("S", subscriber.synced.get(0).a);
        assertEquals("news", subscriber.synced.get(0).b);
        assertEquals("U", subscriber.synced.get(1).a);
    }
}
