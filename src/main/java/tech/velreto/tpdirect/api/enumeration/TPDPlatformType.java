package tech.velreto.tpdirect.api.enumeration;

/**
 * The platform_type value a get-prime request tells the server it comes from.
 */
public enum TPDPlatformType {
    WALLET_PAY_ANDROID(3);

    private final int platformType;

    TPDPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }
}
