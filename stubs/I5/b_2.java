// Stand-in for the Flutter embedding's MethodChannel.Result: how a handler replies to one call from Dart.
package I5;

public interface b_2 {
    /** Success reply. */
    void a(Object result);

    /** Not-implemented reply. */
    void b();

    /** Error reply. */
    void c(String code, String message, Object details);
}
