package tech.velreto.tpdirect.callback.dto;

import org.json.JSONObject;

/**
 * The "card_info" of a get-prime response.
 */
public class TPDCardInfoDto {

    private final String binCode;
    private final String lastFour;

    private TPDCardInfoDto(String binCode, String lastFour) {
        this.binCode = binCode;
        this.lastFour = lastFour;
    }

    /**
     * A missing field is read as "".
     */
    public static TPDCardInfoDto valueOf(JSONObject cardInfo) {
        return new TPDCardInfoDto(cardInfo.optString("bin_code"), cardInfo.optString("last_four"));
    }

    public String getBinCode() {
        return binCode;
    }

    public String getLastFour() {
        return lastFour;
    }
}
