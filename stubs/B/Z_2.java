// Stand-in for the camera library's audio stream callback: b is the audio source it belongs to.
package B;

public final class Z_2 {
    public final Object b;

    public Z_2(Object audioSource) {
        this.b = audioSource;
    }
}
