package tech.velreto.tpdirect.callback.dto;

/**
 * The card a wallet paid with, as far as the wallet tells: the last four digits of its number.
 */
public class TPDCardDto {

    private final String lastFour;

    private TPDCardDto(String lastFour) {
        this.lastFour = lastFour;
    }

    public static TPDCardDto getInstance(String lastFour) {
        return new TPDCardDto(lastFour);
    }

    public String getLastFour() {
        return lastFour;
    }
}
