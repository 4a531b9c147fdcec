package app.converter;

import conversion.TypeBinder;

/**
 * Holds an entity type, a column type and a TypeBinder together, all final and set only in the
 * constructor.
 */
public final class TypeBinding {
  public final Class entityType;
  public final Class columnType;
  public final TypeBinder converter;

  public TypeBinding(Class entityType, Class columnType,
      TypeBinder converter) {
    this.entityType = entityType;
    this.columnType = columnType;
    this.converter = converter;
  }
}
