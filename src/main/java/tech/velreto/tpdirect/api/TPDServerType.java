package tech.velreto.tpdirect.api;

/**
 * Which TapPay environment the SDK talks to. Every type other than Production is sent to the
 * sandbox hosts.
 */
public enum TPDServerType {
    Sandbox,
    Production
}
