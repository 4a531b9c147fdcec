// Stand-in for a messaging library's topic subscriber: d schedules an operation, f syncs the scheduled ones.
package M4;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.tasks.Task;

public class B_2 {
    /** Operations scheduled and not yet synced. */
    public final List<y_2> pending = new ArrayList<>();
    /** Operations handed on by syncs, in order. */
    public final List<y_2> synced = new ArrayList<>();

    /** Schedules operation; the task stands for its completion. */
    public Task<Void> d(y_2 operation) {
        pending.add(operation);
        return new Task<>();
    }

    public void f() {
        synced.addAll(pending);
        pending.clear();
    }
}
