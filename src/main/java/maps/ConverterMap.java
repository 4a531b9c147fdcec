package maps;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe map of converters; kind tells the maps apart. Starts empty.
 */
public final class ConverterMap extends ConcurrentHashMap<Object, Object> {
  public final int kind;

  public ConverterMap(int kind) {
    this.kind = kind;
  }
}
