// Stand-in for the data store library's preference key: a name (keys with one name are equal).
package R0;

public final class e_2<T> {
    public final String a;

    public e_2(String name) {
        this.a = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e_2 && ((e_2<?>) o).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
