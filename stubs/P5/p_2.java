// Stand-in for a library's value callback.
package P5;

public interface p_2<T> {
    void invoke(T value);
}
