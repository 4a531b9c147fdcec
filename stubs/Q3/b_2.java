// Stand-in for the component library's qualifier annotation of the lightweight executor.
package Q3;

public @interface b_2 {
}
