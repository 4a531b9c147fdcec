// Stand-in for the Flutter embedding's BasicMessageChannel: a named channel for plain messages toward Dart.
package M4;

import g6.n_2;
import g6.o_2;
import io.flutter.embedding.engine.DartMessenger;

public final class v_2 {
    /** What receives Dart's reply to a message. */
    public interface Reply {
        void a(Object reply);
    }

    private final DartMessenger messenger;
    private final String name;

    public v_2(DartMessenger messenger, String name, n_2 codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sends the message (a call with no method name) and hands Dart's reply to the callback. */
    public void S(Object message, Reply callback) {
        messenger.sendToDart(name, new o_2(null, message));
        // Nothing on this messenger's Dart side answers plain messages, and the engine then replies null.
        if (callback != null) callback.a(null);
    }
}
