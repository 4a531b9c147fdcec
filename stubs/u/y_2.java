// Stand-in for the camera library's internal camera states.
package u;

public enum y_2 {
    OPENED,
    REOPENING,
    REOPENING_QUIRK
}
