// Stand-in for a library Handler that kind 13 of the dispatcher sends message 1 to.
package n5;

import android.os.Handler;
import android.os.Looper;

public class g extends Handler {
    public g(Looper looper) {
        super(looper);
    }
}
