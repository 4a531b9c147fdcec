// Stand-in for ObjectBox's Property: one stored field of an entity, named as the entity's field.
package io.objectbox;

import io.objectbox.converter.NullToEmptyStringConverter;

public class Property<T> {
    /** Position in the entity info's property array, and in a stored row. */
    public final int ordinal;
    /** The entity's field this property stores. */
    public final String name;
    /** The converter between the field and the stored value, or null. */
    public final Class<? extends NullToEmptyStringConverter> converterClass;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
            String dbName, Class<? extends NullToEmptyStringConverter> converterClass, Class<?> customType) {
        this.ordinal = ordinal;
        this.name = name;
        this.converterClass = converterClass;
    }
}
