// Stand-in for the lifecycle library's creation extras: a map of extra values, kind telling the variants apart.
package B3;

import java.util.LinkedHashMap;
import java.util.Map;

public class e_2 {
    public final int a;
    /** The extras, by key. */
    public final Map<Object, Object> b = new LinkedHashMap<>();

    public e_2(int kind) {
        this.a = kind;
    }
}
