// Stand-in for androidx.lifecycle's process lifecycle owner: its counters, flags and event registry.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class L_2 {
    /** Started activities. */
    public int a;
    /** Resumed activities. */
    public int b;
    /** Whether ON_PAUSE has been sent. */
    public boolean c;
    /** Whether ON_STOP has been sent. */
    public boolean d;
    public final Registry f = new Registry();

    /** The registry the owner's events go to; it keeps them in order. */
    public static final class Registry {
        public final List<o_2> events = new ArrayList<>();

        public void e(o_2 event) {
            events.add(event);
        }
    }
}
