/*
 * createToken checks these flags in order (card number, expiry, CCV) and fails on the first false
 * one with 88001, 88002 or 88003.
 */
package tech.velreto.tpdirect.api;

/**
 * The outcome of TPDCard.validate: one flag per field of the card.
 */
public class TPDCardValidationResult {
    private final boolean cardNumberValid;
    /**
     * False also for a well-formed expiry that is before the current month.
     */
    private final boolean expiryDateValid;
    private final boolean ccvValid;

    public TPDCardValidationResult(boolean cardNumberValid, boolean expiryDateValid, boolean ccvValid) {
        this.cardNumberValid = cardNumberValid;
        this.expiryDateValid = expiryDateValid;
        this.ccvValid = ccvValid;
    }

    public boolean isCardNumberValid() {
        return cardNumberValid;
    }

    public boolean isExpiryDateValid() {
        return expiryDateValid;
    }

    public boolean isCCVValid() {
        return ccvValid;
    }
}
