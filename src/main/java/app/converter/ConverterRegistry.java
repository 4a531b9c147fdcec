/*
 * Keeps a list of entries and finds a converter for a given type by scanning it; kind changes only
 * what toString prints.
 */
package app.converter;

import conversion.ConverterLookup;

import java.util.ArrayList;

public final class ConverterRegistry {
  public final int kind;
  public final ArrayList entries;

  public ConverterRegistry(int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
      default:
        entries = new ArrayList<>();
        break;
    }
  }

  public void addEntry(Object value, String name) {
    switch (kind) {
      default:
        // Stores text of the form name=value, so addEntry(3, "size") adds "size=3".
        entries.add(name + "=" + value);
        break;
    }
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        return entries.toString();
      default:
        // Any kind other than 1 falls back to Object's default text.
        return super.toString();
    }
  }

  public synchronized ConverterLookup findConverter(Class forType) {
    switch (kind) {
      case 1:
      default:
        final int size = entries.size();
        for (int i = 0; i < size; i++) {
          // Entries that addEntry stored as text are not converters and are passed over.
          if (!(entries.get(i) instanceof ConverterLookupEntry)) {
            continue;
          }
          ConverterLookupEntry entry = (ConverterLookupEntry) entries.get(i);
          // isAssignableFrom also matches subtypes, and the scan stops at the first hit in
          // insertion order, so an entry for Number returns its converter when asked for Integer;
          // with no match the method returns null.
          if (entry.javaType.isAssignableFrom(forType)) {
            return entry.converter;
          }
        }
        return null;
    }
  }
}
