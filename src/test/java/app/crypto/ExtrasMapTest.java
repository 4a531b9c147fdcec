/*
 * Checks that ExtrasMap starts empty, or copies the given extras when built from them, so later
 * puts on either side stay apart and each ends with two keys.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import B3.e_2;
import org.junit.Test;

public class ExtrasMapTest {
    @Test
    public void holdsCopyOfInitialExtras() {
        assertTrue(new ExtrasMap().b.isEmpty());
        e_2 initial = new e_2(4);
        initial.b.put("key", "value");
        ExtrasMap extras = new ExtrasMap(initial);
        initial.b.put("later", 1);
        extras.b.put("own", 2);
        assertEquals("value", extras.b.get("key"));
        assertEquals(2, extras.b.size());
        assertEquals(2, initial.b.size());
    }
}
