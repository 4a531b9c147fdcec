/*
 * Pairs a Java type with the converter that findConverter returns for that type or any subtype.
 */
package app.converter;

import conversion.PropertyConverter;

public final class ConverterLookupEntry {
  public final Class javaType;
  public final PropertyConverter converter;

  public ConverterLookupEntry(Class javaType,
      PropertyConverter converter) {
    this.javaType = javaType;
    this.converter = converter;
  }
}
