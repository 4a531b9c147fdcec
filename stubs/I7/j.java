// Stand-in for the coroutines library's file class that declares createSegment (the owner of the reference I7.h_2).
package I7;

public final class j {
    private j() {
    }
}
