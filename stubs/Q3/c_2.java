// Stand-in for the component library's qualifier annotation of the blocking executor.
package Q3;

public @interface c_2 {
}
