// Stand-in for the camera library's audio source states.
package b0;

public enum d_2 {
    CONFIGURED,
    STARTED,
    RELEASED
}
