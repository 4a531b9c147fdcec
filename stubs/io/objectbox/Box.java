// Stand-in for ObjectBox's Box: the stored objects of one entity, kept in memory as rows of values.
package io.objectbox;

import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class Box<T> {
    private final EntityInfo<T> entityInfo;
    private final Property<T>[] properties;
    private final Field[] fields;
    private final NullToEmptyStringConverter[] converters;
    /** Stored rows by id; a row holds the stored value of every property, by ordinal. */
    private final Map<Long, Object[]> rows = new TreeMap<>();
    private long lastId;

    Box(EntityInfo<T> entityInfo) {
        this.entityInfo = entityInfo;
        properties = entityInfo.getAllProperties();
        fields = new Field[properties.length];
        converters = new NullToEmptyStringConverter[properties.length];
        try {
            for (Property<T> property : properties) {
                fields[property.ordinal] = entityInfo.getEntityClass().getDeclaredField(property.name);
                fields[property.ordinal].setAccessible(true);
                if (property.converterClass != null) {
                    converters[property.ordinal] = property.converterClass.getDeclaredConstructor().newInstance();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the entity: a new row when its id is 0 (the entity gets the new id), else the row of its id. */
    public long put(T entity) {
        try {
            long id = entityInfo.getIdGetter().getId(entity);
            if (id == 0) {
                id = ++lastId;
                fields[entityInfo.getIdProperty().ordinal].set(entity, id);
            } else {
                lastId = Math.max(lastId, id);
            }
            Object[] row = new Object[properties.length];
            for (int i = 0; i < row.length; i++) {
                Object value = fields[i].get(entity);
                row[i] = converters[i] == null ? value : converters[i].convertToDatabaseValue((String) value);
            }
            rows.put(id, row);
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this::find);
    }

    public void removeAll() {
        rows.clear();
    }

    /** The stored entities whose rows match, in id order, each read into a new entity. */
    private List<T> find(Predicate<Object[]> condition) {
        List<T> found = new ArrayList<>();
        try {
            for (Object[] row : rows.values()) {
                if (!condition.test(row)) continue;
                T entity = entityInfo.getCursorFactory().newEntity();
                for (int i = 0; i < row.length; i++) {
                    fields[i].set(entity, converters[i] == null ? row[i] : converters[i].convertToEntityProperty((String) row[i]));
                }
                found.add(entity);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
