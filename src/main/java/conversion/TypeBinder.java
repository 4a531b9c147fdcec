package conversion;

/**
 * Turns a value of an entity type into the value bound for its column type.
 */
public interface TypeBinder<T> {
}
