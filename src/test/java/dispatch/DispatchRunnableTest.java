/*
 * Runs DispatchRunnable with several owner objects, where the integer kind passed with the owner
 * selects what run does: lifecycle dispatch, stopping an audio source, a one-shot pending action,
 * a scheduled camera reopen, batch flushing, cleanup of finalized references, and ending a job.
 * Each test sets the owner's fields directly, calls run once or more, and checks fields or
 * recorded events afterwards. The reference cleanup test also advances the main looper clock to
 * see the task schedule itself again.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.L_2;
import androidx.lifecycle.o_2;
import android.os.Looper;
import io.flutter.embedding.engine.DartMessenger;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @Test
    public void lifecyclePausesWhenNothingResumedAndStopsWhenNothingStarted() {
        L_2 owner = new L_2();
        owner.b = 1;
        new DispatchRunnable(owner, 1).run();
        assertTrue(owner.f.events.isEmpty()); // resumed, and no pause yet: no stop either
        owner.b = 0;
        // The resumed count drops to 0 while a stays nonzero, so the pause is sent but not the
        // stop.
        owner.a = 1;
        new DispatchRunnable(owner, 1).run();
        assertEquals(Collections.singletonList(o_2.ON_PAUSE), owner.f.events);
        assertFalse(owner.d);

        // Resumed again, so no pause; nothing started, and the earlier pause counts: stop.
        owner.b = 1;
        owner.a = 0;
        new DispatchRunnable(owner, 1).run();
        assertEquals(Arrays.asList(o_2.ON_PAUSE, o_2.ON_STOP), owner.f.events);
        assertTrue(owner.d);
    }

    @Test
    public void audioStopConfiguresAStartedSourceAndOnlyWarnsForAReleasedOne() {
        // A started source that is sending goes back to CONFIGURED with sending off.
        b0.e_2 started = new b0.e_2(b0.d_2.STARTED);
        started.sending = true;
        new DispatchRunnable(started, 2).run();
        assertEquals(b0.d_2.CONFIGURED, started.g);
        assertFalse(started.sending);

        b0.e_2 released = new b0.e_2(b0.d_2.RELEASED);
        new DispatchRunnable(released, 2).run();
        assertEquals(b0.d_2.RELEASED, released.g);
        // get(0) relies on this warning being the first entry logged under that tag in this test.
        assertEquals("AudioSource is released. Calling stop() is a no-op.",
                ShadowLog.getLogsForTag("AudioSource").get(0).msg);
    }

    @Test
    public void pendingActionRunsOnce() {
        int[] runs = {0};
        d.h_2 owner = new d.h_2();
        owner.b = () -> runs[0]++;
        DispatchRunnable runnable = new DispatchRunnable(owner, 6);
        // The first run leaves b null, so the second run has nothing to call.
        runnable.run();
        runnable.run();
        assertEquals(1, runs[0]);
        assertNull(owner.b);
    }

    @Test
    public void scheduledReopenChecksTheStateAndPicksTheOpen() {
        // Each of the two reopening states leads to one attempt, recorded in call order.
        u.A_2.Camera camera = new u.A_2.Camera(u.y_2.REOPENING);
        new DispatchRunnable(new u.z_2(new u.A_2(camera, true)), 15).run();
        camera.e = u.y_2.REOPENING_QUIRK;
        new DispatchRunnable(new u.z_2(new u.A_2(camera, false)), 15).run();
        assertEquals(Arrays.asList("force open true", "open true"), camera.attempts);

        camera.e = u.y_2.OPENED;
        u.z_2 cancelled = new u.z_2(new u.A_2(camera, false));
        // A cancelled task does nothing even with the camera OPENED, while an uncancelled one in
        // OPENED throws IllegalStateException; neither adds an attempt, so the count stays at 2.
        cancelled.b = true;
        new DispatchRunnable(cancelled, 15).run();
        assertThrows(IllegalStateException.class,
                () -> new DispatchRunnable(new u.z_2(new u.A_2(camera, false)), 15).run());
        assertEquals(2, camera.attempts.size());
    }

    @Test
    public void batchIsClearedEvenWhenHandlingThrows() {
        // The handler throws, yet the batch list is empty afterwards, so clearing does not depend
        // on j returning.
        u.l0_2 batcher = new u.l0_2() {
            @Override public void j(List<Object> batch) {
                throw new IllegalStateException("handler failed");
            }
        };
        batcher.b.add("capture");
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(batcher, 18).run());
        assertTrue(batcher.b.isEmpty());
    }

    @Test
    public void finalizedReferencesAreDroppedOnBothSidesUntilStopped() {
        DartMessenger messenger = new DartMessenger();
        l6.z_2 manager = new l6.z_2(new f3.a_2(new u6.d_2(messenger)), 3000);
        manager.l = new DispatchRunnable(manager, 21);
        u6.b_2 first = track(manager, 7L);
        u6.b_2 kept = track(manager, 8L);
        // Only the first reference is enqueued before the run, so only id 7 should be dropped.
        first.enqueue();

        manager.l.run();
        // Dropping covers both sides: the three Java maps and one removeStrongReference message to
        // Dart carrying [7].
        assertFalse(manager.f.containsKey(first) || manager.c.containsKey(7L) || manager.d.containsKey(7L));
        assertTrue(manager.f.containsKey(kept) && manager.c.containsKey(8L) && manager.d.containsKey(8L));
        assertEquals(1, messenger.sentToDart.size());
        DartMessenger.Sent sent = messenger.sentToDart.get(0);
        assertEquals("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                sent.channel);
        assertEquals(Collections.singletonList(7L), sent.call.b);

        // The task comes back after the interval, and not once the listener has stopped.
        kept.enqueue();
        // Advancing by the 3000 ms interval given to the manager runs the rescheduled task, which
        // drops 8. After i is set, the next interval passes without a run, so 9 stays and the
        // message count stays at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(manager.d.containsKey(8L));
        manager.i = true;
        track(manager, 9L).enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(manager.d.containsKey(9L));
        assertEquals(2, messenger.sentToDart.size());
    }

    /**
     * Puts one reference into all three maps as run expects to find it: reference to id in f, id
     * to reference in c, and id to the instance in d, with the reference built on manager.e.
     */
    private static u6.b_2 track(l6.z_2 manager, long id) {
        Object instance = new Object();
        u6.b_2 reference = new u6.b_2(instance, manager.e);
        manager.f.put(reference, id);
        manager.c.put(id, reference);
        manager.d.put(id, instance);
        return reference;
    }

    @Test
    public void jobEndsOnlyWhenNeitherFlagIsSetAndHolderIsAlwaysCleared() {
        x6.h_2 holder = new x6.h_2();
        holder.c = "pending";
        // With no job set, run only clears c.
        new DispatchRunnable(holder, 23).run();
        assertNull(holder.c);

        w6.o0_2 state = new w6.o0_2();
        holder.d = new x6.h_2.Job(state);
        holder.c = "pending";
        new DispatchRunnable(holder, 23).run();
        assertTrue(holder.d.ended);
        assertNull(holder.c);

        // With the state's c set, the job is left running.
        state.c = true;
        holder.d = new x6.h_2.Job(state);
        new DispatchRunnable(holder, 23).run();
        assertFalse(holder.d.ended);
    }
}
