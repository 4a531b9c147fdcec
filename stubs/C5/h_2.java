// Stand-in for a library's range: from a to b.
package C5;

public final class h_2 {
    public final int a;
    public final int b;

    public h_2(int start, int end) {
        this.a = start;
        this.b = end;
    }
}
