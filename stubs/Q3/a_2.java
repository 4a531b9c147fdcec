// Stand-in for the component library's qualifier annotation of the untraced executor.
package Q3;

public @interface a_2 {
}
