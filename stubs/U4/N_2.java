// Stand-in for a library's session data: details, a background time and a map of process data.
package U4;

public final class N_2 {
    public final Object a;
    public final Object b;
    public final Object c;

    public N_2(Object details, Object backgroundTime, Object processData) {
        this.a = details;
        this.b = backgroundTime;
        this.c = processData;
    }
}
