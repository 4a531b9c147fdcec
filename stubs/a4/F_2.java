// Stand-in for a library's named record that sorts by its name a.
package a4;

public final class F_2 {
    public final String a;

    public F_2(String name) {
        this.a = name;
    }
}
