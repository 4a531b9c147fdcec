// Stand-in for the webview plugin's reply callbacks: kind 2 is the one for removing id's strong reference.
package l6;

import M4.v_2;
import android.util.Log;
import java.util.List;

public final class G_2 implements v_2.Reply {
    private final int kind;
    private final Object id;

    public G_2(int kind, Object id) {
        this.kind = kind;
        this.id = id;
    }

    /** A reply that is no list of at most one value is a failure, which kind 2 logs. */
    @Override
    public void a(Object reply) {
        if (kind == 2 && !(reply instanceof List && ((List<?>) reply).size() <= 1)) {
            Log.e("InstanceManager", "Failed to remove Dart strong reference with identifier: " + id);
        }
    }
}
