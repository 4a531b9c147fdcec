// Stand-in for the Flutter embedding's MethodCall: a method name and its arguments.
package g6;

import java.util.Map;

public final class o_2 {
    /** The method name. */
    public final String a;
    /** The arguments: a map, a single value or null. */
    public final Object b;

    public o_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** That argument of a map of arguments, null when absent or when the arguments are no map. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return b instanceof Map ? (T) ((Map<?, ?>) b).get(key) : null;
    }
}
