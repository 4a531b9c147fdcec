// Stand-in for the Flutter engine's binary messenger: it joins the app's channels to the Dart side.
package io.flutter.embedding.engine;

import I5.b_2;
import g6.MethodCallHandler;
import g6.o_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartMessenger {
    /** A call the app made toward Dart. */
    public static final class Sent {
        public final String channel;
        public final o_2 call;

        Sent(String channel, o_2 call) {
            this.channel = channel;
            this.call = call;
        }
    }

    private final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public final List<Sent> sentToDart = new ArrayList<>();

    public void setHandler(String channel, MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    /** Delivers a call as the Dart side would; a channel with no handler answers not-implemented. */
    public void invokeFromDart(String channel, String method, Object arguments, b_2 reply) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.b();
            return;
        }
        try {
            handler.onMethodCall(new o_2(method, arguments), reply);
        } catch (RuntimeException e) {
            // The engine answers a handler's exception as an error reply.
            reply.c("error", e.getMessage(), e.getClass().getName());
        }
    }

    public void sendToDart(String channel, o_2 call) {
        sentToDart.add(new Sent(channel, call));
    }
}
