package tech.velreto.tpdirect.callback.dto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "merchant_reference_info" of a get-prime response: the merchant's affiliate codes.
 */
public class TPDMerchantReferenceInfoDto {

    private final List<String> affiliateCodes = new ArrayList<>();

    /**
     * The response may carry no merchant reference info: null gives an empty one.
     */
    public static TPDMerchantReferenceInfoDto valueOf(JSONObject merchantReferenceInfo) {
        TPDMerchantReferenceInfoDto dto = new TPDMerchantReferenceInfoDto();
        if (merchantReferenceInfo != null) {
            JSONArray codes = merchantReferenceInfo.optJSONArray("affiliate_codes");
            for (int i = 0; codes != null && i < codes.length(); i++) {
                dto.affiliateCodes.add(codes.optString(i));
            }
        }
        return dto;
    }

    public List<String> getAffiliateCodes() {
        return affiliateCodes;
    }
}
