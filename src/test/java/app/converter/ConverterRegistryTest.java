/*
 * Checks that a registry of kind 1 looks up a converter by scanning its entries list in order,
 * returning the first entry whose type is the requested class or a supertype, or null when none
 * matches, and that toString lists entries added through addEntry as name=value, nulls included.
 */
package app.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import conversion.PropertyConverter;
import org.junit.Test;

public class ConverterRegistryTest {
    @Test
    public void findConverterTakesFirstEntryForTypeOrSupertype() {
        PropertyConverter numbers = new PropertyConverter() { };
        PropertyConverter integers = new PropertyConverter() { };
        ConverterRegistry registry = new ConverterRegistry(1);
        registry.addEntry(5, "size");
        registry.entries.add(new ConverterLookupEntry(Number.class, numbers));
        registry.entries.add(new ConverterLookupEntry(Integer.class, integers));
        // The Number entry comes first, so it wins for Integer even though an exact Integer entry
        // follows; moving that entry to index 0 changes the answer.
        assertSame(numbers, registry.findConverter(Integer.class));
        registry.entries.add(0, new ConverterLookupEntry(Integer.class, integers));
        assertSame(integers, registry.findConverter(Integer.class));
        assertSame(numbers, registry.findConverter(Long.class));
        assertNull(registry.findConverter(String.class));
    }

    @Test
    public void kindOneListsAddedEntries() {
        ConverterRegistry registry = new ConverterRegistry(1);
        registry.addEntry(5, "size");
        registry.addEntry(null, "name");
        assertEquals("[size=5, name=null]", registry.toString());
    }
}
