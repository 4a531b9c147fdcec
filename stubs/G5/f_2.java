// Stand-in for the Flutter loader's start-up task: c is the loader it works for.
package G5;

public final class f_2 {
    public final Object c;

    public f_2(Object loader) {
        this.c = loader;
    }
}
