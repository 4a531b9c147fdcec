// Stand-in for ObjectBox's QueryBuilder: gathers the conditions a query's rows must meet.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Function<Predicate<Object[]>, List<T>> finder;
    private Predicate<Object[]> condition = row -> true;

    /** finder gives the box's entities whose rows meet a condition. */
    public QueryBuilder(Function<Predicate<Object[]>, List<T>> finder) {
        this.finder = finder;
    }

    /** Keeps the rows whose stored value of this property equals value. */
    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        condition = condition.and(row -> Boolean.valueOf(value).equals(row[property.ordinal]));
        return this;
    }

    public Query<T> build() {
        return new Query<>(finder, condition);
    }
}
