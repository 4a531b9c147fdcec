// Stand-in for the Flutter engine: it holds the messenger the app's channels run on.
package io.flutter.embedding.engine;

public final class FlutterEngine {
    private final DartMessenger messenger = new DartMessenger();

    public DartMessenger getMessenger() {
        return messenger;
    }
}
