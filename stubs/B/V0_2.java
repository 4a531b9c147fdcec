// Stand-in for a library's numeric reading: c() is its value.
package B;

public final class V0_2 {
    private final float value;

    public V0_2(float value) {
        this.value = value;
    }

    public float c() {
        return value;
    }
}
