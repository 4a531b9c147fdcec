// Stand-in for ObjectBox's EntityInfo: the metadata of one stored entity.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Class<T> getEntityClass();

    int getEntityId();

    String getEntityName();

    String getDbName();

    /** Every property, each at the position its ordinal gives. */
    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
