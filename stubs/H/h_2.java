// Stand-in for a library's keyed record that sorts by its key a.
package H;

public final class h_2 {
    public final String a;

    public h_2(String key) {
        this.a = key;
    }
}
