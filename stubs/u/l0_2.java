// Stand-in for the camera library's capture batcher: a lock, the pending batch b, and j that handles a batch.
package u;

import java.util.ArrayList;
import java.util.List;

public abstract class l0_2 {
    public final Object a = new Object();
    public final List<Object> b = new ArrayList<>();

    public abstract void j(List<Object> batch);
}
