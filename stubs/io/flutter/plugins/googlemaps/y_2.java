// Stand-in for a Flutter plugin's channel error: a code, a message and details.
package io.flutter.plugins.googlemaps;

public class y_2 extends RuntimeException {
    public final String code;
    public final Object details;

    public y_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
