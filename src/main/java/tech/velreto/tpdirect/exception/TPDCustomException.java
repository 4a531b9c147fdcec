package tech.velreto.tpdirect.exception;

/**
 * Thrown when the merchant hands the SDK something it cannot work with, such as an invalid return
 * URL.
 */
public class TPDCustomException extends Exception {
    public TPDCustomException(String message) {
        super(message);
    }
}
