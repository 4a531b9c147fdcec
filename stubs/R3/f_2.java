// Stand-in for the component library's factory: makes a component from a container.
package R3;

public interface f_2 {
    Object j(u_2 container);
}
