// Stand-in for a Flutter plugin's helper that builds the error for a channel it could not reach.
package W2;

import io.flutter.plugins.googlemaps.y_2;

public final class U7_2 {
    private U7_2() {
    }

    public static y_2 a(String channelName) {
        return new y_2("channel-error", "Unable to reach channel " + channelName, "");
    }
}
