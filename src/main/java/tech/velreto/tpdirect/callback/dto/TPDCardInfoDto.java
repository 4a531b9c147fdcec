package tech.velreto.tpdirect.callback.dto;

import org.json.JSONObject;

/**
 * The "card_info" of a get-prime response.
 */
public class TPDCardInfoDto {

    private final String lastFour;

    private TPDCardInfoDto(String lastFour) {
        this.lastFour = lastFour;
    }

    /**
     * A missing field is read as "".
     */
    public static TPDCardInfoDto valueOf(JSONObject cardInfo) {
        return new TPDCardInfoDto(cardInfo.optString("last_four"));
    }

    public String getLastFour() {
        return lastFour;
    }
}
