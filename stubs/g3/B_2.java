// Stand-in for a library's event source, handed to EventCallback's constructor.
package g3;

public interface B_2 {
}
