package config;

/**
 * Base of the crypto configurations; kind says which one a subclass is.
 */
public abstract class CryptoConfigBase {
  public final int kind;

  protected CryptoConfigBase(int kind) {
    this.kind = kind;
  }
}
