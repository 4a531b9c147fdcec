// Stand-in for androidx's safe iterable map: entries in insertion order, iterable while being changed.
package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class f_2<K, V> implements Iterable<Map.Entry<K, V>> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    /** Puts value under key unless one is there; returns the one that was there, or null. */
    public V putIfAbsent(K key, V value) {
        return map.putIfAbsent(key, value);
    }

    /** Removes key; returns its value, or null. */
    public V i(K key) {
        return map.remove(key);
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return new ArrayList<>(map.entrySet()).iterator();
    }
}
