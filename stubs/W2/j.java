// Stand-in for a library class that kind 3 of the dispatcher only checks the type of.
package W2;

public class j {
}
