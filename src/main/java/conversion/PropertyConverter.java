package conversion;

/**
 * The converter a ConverterLookupEntry pairs with its Java type; a registry finds it as a
 * ConverterLookup.
 */
public interface PropertyConverter extends ConverterLookup {
}
