// Stand-in for ObjectBox's BoxStore: an in-memory store holding one box per entity, open until closed.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    /** The open stores, by name. */
    private static final Map<String, BoxStore> openStores = new HashMap<>();

    private final String name;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private volatile boolean closed;

    /** Opens a store under this name, with an empty box for each entity. */
    public BoxStore(String name, EntityInfo<?>... entityInfos) {
        this.name = name;
        for (EntityInfo<?> entityInfo : entityInfos) {
            boxes.put(entityInfo.getEntityClass(), new Box<>(entityInfo));
        }
        synchronized (openStores) {
            openStores.put(name, this);
        }
    }

    /** Closes the store open under this name, if any; run as a task by DispatchRunnable. */
    public static void a(String name) {
        BoxStore store;
        synchronized (openStores) {
            store = openStores.get(name);
        }
        if (store != null) store.close();
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.get(entityClass);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
        synchronized (openStores) {
            openStores.remove(name, this);
        }
    }
}
