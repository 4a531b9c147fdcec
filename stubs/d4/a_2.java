// Stand-in for a library's file-name constants: f is the length of the sort code that starts a file name.
package d4;

public final class a_2 {
    public static int f = 10;

    private a_2() {
    }
}
