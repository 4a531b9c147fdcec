// Stand-in for a library's channel codec of ranges: a range becomes the list [start, end].
package W2;

import java.util.Arrays;

import C5.h_2;

public final class C5_2 {
    private C5_2() {
    }

    public static Object b(h_2 range) {
        return Arrays.asList(range.a, range.b);
    }
}
