// Stand-in for the component library's qualifier annotation of the UI thread executor.
package Q3;

public @interface d_2 {
}
