package conversion;

/**
 * What ConverterRegistry.findConverter hands back for a type: the converter registered for it.
 */
public interface ConverterLookup {
}
