// Stand-in for the support library's activity base class.
package X0;

import android.app.Activity;

public class A_2 extends Activity {
}
