package tech.velreto.tpdirect.callback.dto;

import org.json.JSONObject;

/**
 * The "merchant_reference_info" of a get-prime response.
 */
public class TPDMerchantReferenceInfoDto {

    /**
     * The response may carry no merchant reference info: null gives an empty one.
     */
    public static TPDMerchantReferenceInfoDto valueOf(JSONObject merchantReferenceInfo) {
        return new TPDMerchantReferenceInfoDto();
    }
}
