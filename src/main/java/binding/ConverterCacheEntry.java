package binding;

import java.util.List;

/**
 * One cached conversion from a source type to a target type, with the bindings that carry it out.
 * Entries are chained through next; nothing changes after construction.
 */
public final class ConverterCacheEntry {
  public final Class sourceType;
  public final Class targetType;
  public final Class rawType;
  public final List<ConverterBinding> bindings;
  /** The entry cached before this one, or null. */
  public final ConverterCacheEntry next;

  public ConverterCacheEntry(Class sourceType, Class targetType, Class rawType,
      List<ConverterBinding> bindings, ConverterCacheEntry next) {
    this.sourceType = sourceType;
    this.targetType = targetType;
    this.rawType = rawType;
    this.bindings = bindings;
    this.next = next;
  }
}
