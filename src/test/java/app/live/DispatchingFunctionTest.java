/*
 * Exercises DispatchingFunction, whose integer kind chooses what invoke does with the object it
 * was built with. The tests cover kind 1 storing a name and posting one main-looper task only on
 * change, kind 2 formatting a field, kind 6 replacing a corrupt state with a fresh one from a
 * factory, kind 8 printing a value, and kind 9 pruning stored day sets to today with a counter.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import R0.b_2;
import R0.e_2;
import U4.N_2;
import U4.O_2;
import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchingFunctionTest {
    @Test
    public void nameChangePostsOnlyOnChange() {
        K5.a_2 target = new K5.a_2(new Handler(Looper.getMainLooper()));
        DispatchingFunction function = new DispatchingFunction(target, 1);
        function.invoke("map");
        assertEquals("map", target.e);
        // The name is stored at once but applied only by a posted task, so the looper stays busy
        // until idled.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("map", target.applied);
        function.invoke("map");
        // The same name again posts nothing.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void returningKinds() {
        O7.m_2 intType = new O7.m_2("kotlin.Int", new String[0], new O7.m_2[0]);
        O7.m_2 descriptor = new O7.m_2("Station", new String[] {"id", "name"},
                new O7.m_2[] {intType, new O7.m_2("kotlin.String", new String[0], new O7.m_2[0])});
        // Index 1 selects the second field, and its name and type come out joined by a colon.
        assertEquals("name: kotlin.String", new DispatchingFunction(descriptor, 2).invoke(1));

        N_2 fresh = (N_2) new DispatchingFunction(new O_2(previous -> "new session"), 6)
                .invoke(new N0.b_2("corrupt", null));
        assertEquals("new session", fresh.a);
        assertNull(fresh.b);
        assertNull(fresh.c);

        Object self = new Object();
        // The object the function was built with prints as "(this Collection)"; any other argument
        // prints as its string form, so 5 gives "5".
        assertEquals("(this Collection)", new DispatchingFunction(self, 8).invoke(self));
        assertEquals("5", new DispatchingFunction(self, 8).invoke(5));
    }

    @Test
    public void defaultKindKeepsTodayOnlyAndCounts() {
        p4.h_2 storage = new p4.h_2();
        String today = storage.b(System.currentTimeMillis());
        e_2<Set<String>> withToday = new e_2<>("a");
        e_2<Set<String>> old = new e_2<>("b");
        e_2<String> plain = new e_2<>("c");
        b_2 preferences = new b_2();
        // withToday holds today and an old day, old holds only the old day, and plain is not a set
        // at all.
        preferences.e(withToday, new HashSet<>(Arrays.asList(today, "2001-01-01")));
        preferences.e(old, Collections.singleton("2001-01-01"));
        preferences.e(plain, "kept");
        DispatchingFunction function = new DispatchingFunction(storage, 9);
        assertNull(function.invoke(preferences));
        Map<e_2<?>, Object> values = preferences.a();
        assertEquals(Collections.singleton(today), values.get(withToday));
        assertFalse(values.containsKey(old));
        assertEquals("kept", values.get(plain));
        // The counter key holds 1 here, matching the single key left with today's date.
        assertEquals(1L, values.get(p4.h_2.c));

        // With no key holding today any more, the counter key is removed rather than set to 0.
        preferences.d(withToday);
        function.invoke(preferences);
        assertFalse(preferences.a().containsKey(p4.h_2.c));
    }
}
