// Stand-in for the Flutter embedding's MethodChannel: a named channel on a messenger.
package g6;

import io.flutter.embedding.engine.DartMessenger;

public final class r_2 {
    private final DartMessenger messenger;
    private final String name;

    public r_2(DartMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** A call toward Dart. */
    public void invokeMethod(String method, Object arguments) {
        messenger.sendToDart(name, new o_2(method, arguments));
    }
}
