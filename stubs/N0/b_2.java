// Stand-in for the data store library's CorruptionException: stored data could not be read.
package N0;

import java.io.IOException;

public class b_2 extends IOException {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
