// Stand-in for the component library's container: gives what was registered under a qualified type.
package R3;

import java.util.HashMap;
import java.util.Map;

public class u_2 {
    private final Map<s_2, Object> registered = new HashMap<>();

    public void register(s_2 key, Object value) {
        registered.put(key, value);
    }

    /** What was registered under key, or null. */
    public Object e(s_2 key) {
        return registered.get(key);
    }
}
