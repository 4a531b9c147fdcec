// Stand-in for the Kotlin standard library's listOf(element).
package W2;

import java.util.Collections;
import java.util.List;

public final class F7 {
    public static List<Object> a(Object element) {
        return Collections.singletonList(element);
    }
}
