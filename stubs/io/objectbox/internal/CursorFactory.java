// Stand-in for ObjectBox's CursorFactory: here it makes the empty entity a stored row is read into.
package io.objectbox.internal;

public interface CursorFactory<T> {
    T newEntity();
}
