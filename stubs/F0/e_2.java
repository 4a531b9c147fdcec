// Stand-in for the support library's preconditions.
package F0;

public final class e_2 {
    public static void f(Object message, boolean expression) {
        if (!expression) throw new IllegalStateException(String.valueOf(message));
    }
}
