// Stand-in for a library class that kind 22 of the dispatcher only checks the type of.
package m;

public class P_2 {
}
