// Stand-in for ObjectBox's Query: finds the stored entities meeting its conditions, each time it is run.
package io.objectbox.query;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class Query<T> {
    private final Function<Predicate<Object[]>, List<T>> finder;
    private final Predicate<Object[]> condition;

    Query(Function<Predicate<Object[]>, List<T>> finder, Predicate<Object[]> condition) {
        this.finder = finder;
        this.condition = condition;
    }

    public List<T> find() {
        return finder.apply(condition);
    }

    /** The matching entity with the lowest id, or null. */
    public T findFirst() {
        List<T> found = find();
        return found.isEmpty() ? null : found.get(0);
    }
}
