// Stand-in for a camera library listener that kind 19 of the dispatcher hands to itself.
package u;

public interface L0_2 {
    void c(L0_2 listener);
}
