// Stand-in for a library's holder whose field m keeps the value it was given.
package B;

public final class A_2 {
    public final Object m;

    public A_2(Object value) {
        this.m = value;
    }
}
