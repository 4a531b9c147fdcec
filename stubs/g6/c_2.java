// Stand-in for a library's predicate: test tells whether a value matches.
package g6;

public interface c_2 {
    boolean test(Object value);
}
