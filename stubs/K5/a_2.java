// Stand-in for a library's named target: e is its name, b the handler on which a new name is applied.
package K5;

import android.os.Handler;

public class a_2 {
    public String e;
    public Handler b;
    /** The name last applied on the handler's thread. */
    public String applied;

    public a_2(Handler handler) {
        this.b = handler;
    }

    /** Applies the current name. */
    public void applyName() {
        applied = e;
    }
}
