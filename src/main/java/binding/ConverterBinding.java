package binding;

import conversion.TypeBinder;

import java.util.List;

/**
 * Binds a source type to a target type through a binder, with the bindings nested under it;
 * nothing changes after construction.
 */
public final class ConverterBinding {
  public final Class sourceType;
  public final Class targetType;
  public final Class rawType;
  public final List<ConverterBinding> nested;
  public final TypeBinder binder;
  /** The binding this one belongs to, or null at the top. */
  public final ConverterBinding parent;

  public ConverterBinding(Class sourceType, Class targetType, Class rawType,
      List<ConverterBinding> nested, TypeBinder binder, ConverterBinding parent) {
    this.sourceType = sourceType;
    this.targetType = targetType;
    this.rawType = rawType;
    this.nested = nested;
    this.binder = binder;
    this.parent = parent;
  }
}
