// Stand-in for the data store library's mutable preferences: values by key.
package R0;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    private final Map<e_2<?>, Object> values = new LinkedHashMap<>();

    /** A copy of the values by key. */
    public Map<e_2<?>, Object> a() {
        return new LinkedHashMap<>(values);
    }

    public <T> void e(e_2<T> key, T value) {
        values.put(key, value);
    }

    /** Removes key; returns its value, or null. */
    public Object d(e_2<?> key) {
        return values.remove(key);
    }
}
