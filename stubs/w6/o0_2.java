// Stand-in for a library state with two flags, b and c.
package w6;

public final class o0_2 {
    public boolean b;
    public boolean c;
}
