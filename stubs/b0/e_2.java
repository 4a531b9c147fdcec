// Stand-in for the camera library's audio source: its state, and whether it sends audio.
package b0;

public final class e_2 {
    public d_2 g;
    /** Whether the audio stream is active. */
    public boolean q;
    /** Whether audio is being sent. */
    public boolean sending;

    public e_2(d_2 state) {
        this.g = state;
    }

    public void d(d_2 state) {
        g = state;
    }

    /** Sends audio only while started. */
    public void f() {
        sending = g == d_2.STARTED;
    }

    /** Starts sending audio. */
    public void a() {
        sending = true;
    }
}
