/*
 * Groups a ConverterMap, an AtomicReference slot for one ConverterCacheEntry, and a shared
 * identity binding from Object to Object that uses a no-op converter.
 */
package app.converter;

import binding.ConverterBinding;
import binding.ConverterCacheEntry;

import noop.ConverterNoOp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import maps.ConverterMap;

public final class ConverterCache {
  public final ConverterMap converters = new ConverterMap(0);
  /**
   * Starts out holding null, and an AtomicReference lets threads replace the entry without
   * locking.
   */
  public final AtomicReference<ConverterCacheEntry> cache = new AtomicReference<>();

  public static final ConverterCacheEntry identityBinding = new ConverterCacheEntry( Object.class, Object.class, Object.class,
      Collections.singletonList(new ConverterBinding(Object.class, Object.class, Object.class, Collections.emptyList(), new ConverterNoOp<>(0), null)), null);

}
