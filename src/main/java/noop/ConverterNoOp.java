package noop;

import conversion.TypeBinder;

/**
 * A binder that hands every value back unchanged.
 */
public final class ConverterNoOp<T> implements TypeBinder<T> {
  public final int kind;

  public ConverterNoOp(int kind) {
    this.kind = kind;
  }
}
