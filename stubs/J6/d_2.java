// Stand-in for a library's reply callback: r receives the reply.
package J6;

public interface d_2 {
    void r(Object reply);
}
