package app.crypto;

import config.CryptoConfigBase;

/**
 * Provides one shared CryptoConfigBase subclass instance, built at class loading with kind 4.
 */
public final class DefaultCryptoConfig extends CryptoConfigBase {
  public static final DefaultCryptoConfig instance;

  static {
    instance = new DefaultCryptoConfig(4);
  }

  public DefaultCryptoConfig(int kind) {
    super(kind);
  }
}
