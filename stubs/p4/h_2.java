// Stand-in for a library's stored-day bookkeeping: b gives a time's date text, c keys the count of kept entries.
package p4;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import R0.e_2;

public class h_2 {
    public static final e_2<Long> c = new e_2<>("count");

    /** The date of millis, as yyyy-MM-dd in this device's time zone. */
    public String b(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
