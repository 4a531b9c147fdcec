package tech.velreto.tpdirect.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.velreto.tpdirect.api.card.CardGetPrimeTask;
import tech.velreto.tpdirect.callback.TPDCardTokenFailureCallback;
import tech.velreto.tpdirect.callback.TPDCardTokenSuccessCallback;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.model.TPNetworkHelper;
import tech.velreto.tpdirect.utils.TPDUtil;

/**
 * A card to be turned into a prime. Validation is static and needs no setup; createToken posts the
 * card to the server and answers through the callbacks, always on the main thread.
 */
public class TPDCard {
    private static final String TAG = "TPDCard";

    private final Context context;
    private final StringBuffer cardNumber;
    private final StringBuffer dueMonth;
    private final StringBuffer dueYear;
    private final StringBuffer ccv;
    private TPDCardTokenSuccessCallback successCallback;
    private TPDCardTokenFailureCallback failureCallback;

    public TPDCard(Context context, StringBuffer cardNumber, StringBuffer dueMonth, StringBuffer dueYear, StringBuffer ccv) {
        this.context = context;
        this.cardNumber = cardNumber;
        this.dueMonth = dueMonth;
        this.dueYear = dueYear;
        this.ccv = ccv;
    }

    /**
     * Card number: 13 to 19 digits passing the Luhn check. Expiry: month 1 to 12 and year as 2 or
     * 4 digits, not before the current month. CCV: 3 or 4 digits. Anything else, empty text
     * included, is invalid.
     */
    public static TPDCardValidationResult validate(StringBuffer cardNumber, StringBuffer dueMonth, StringBuffer dueYear, StringBuffer ccv) {
        return new TPDCardValidationResult(
                isCardNumberValid(cardNumber.toString()),
                expiryMonths(dueMonth.toString(), dueYear.toString()) >= currentMonths(),
                ccv.toString().matches("\\d{3,4}"));
    }

    public TPDCard onSuccessCallback(TPDCardTokenSuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public TPDCard onFailureCallback(TPDCardTokenFailureCallback failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }

    /**
     * Fails at once with 88001 (card number), 88002 (expiry date) or 88003 (CCV) for the first
     * invalid field, or -3 without a network. Otherwise the server's answer decides: the prime, or
     * its result_code and message.
     */
    public void createToken(String geoLocation) {
        TPDCardValidationResult validation = validate(cardNumber, dueMonth, dueYear, ccv);
        if (!validation.isCardNumberValid()) {
            notifyFailure(88001, "Card number is invalid.");
            return;
        }
        if (!validation.isExpiryDateValid()) {
            notifyFailure(88002, "Expiry date is invalid.");
            return;
        }
        if (!validation.isCCVValid()) {
            notifyFailure(88003, "CCV is invalid.");
            return;
        }
        if (!TPDUtil.isNetworkAvailable(context)) {
            notifyFailure(-3, "Internet Unavailable");
            return;
        }

        String appKey = TPDSetup.getInstance(context).getAppKey();
        try {
            HttpPostTaskDto dto = new HttpPostTaskDto.Builder()
                    .tag(TAG)
                    .weakContext(new WeakReference<Context>(context))
                    .url(buildPrimeUrl())
                    .headers(buildHeaders(appKey))
                    .requestJO(buildGetPrimeBody(TPDSetup.getInstance(context).getAppID(), appKey, geoLocation))
                    .successStatus(getPrimeSuccessStatuses())
                    .connectTimeout(4 * 1000)
                    .readTimeout(30 * 1000)
                    .build();
            new CardGetPrimeTask(dto, successCallback, failureCallback).startTask();
        } catch (JSONException e) {
            notifyFailure(-4, e.getMessage());
        }
    }

    private void notifyFailure(final int status, final String message) {
        // Posted, so an immediate failure reaches the callback on the main thread as a server
        // answer does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                failureCallback.onFailure(status, message);
            }
        });
    }

    /**
     * The expiry is sent as year and month, "YYYYMM".
     */
    private JSONObject buildGetPrimeBody(int appId, String appKey, String geoLocation) throws JSONException {
        JSONObject body = TPNetworkHelper.getSDKInfoJO();
        body.put("app_id", appId);
        body.put("app_key", appKey);
        body.put("card_number", cardNumber.toString());
        int months = expiryMonths(dueMonth.toString(), dueYear.toString());
        body.put("card_expiration", String.format(Locale.US, "%04d%02d", months / 12, months % 12 + 1));
        body.put("card_ccv", ccv.toString());
        body.put("geo_location", geoLocation);
        return body;
    }

    private static Map<String, String> buildHeaders(String appKey) {
        Map<String, String> headers = new HashMap<>();
        headers.put("origin", appKey);
        headers.put("x-api-key", appKey);
        return headers;
    }

    private static List<Integer> getPrimeSuccessStatuses() {
        List<Integer> list = new ArrayList<>();
        list.add(0);
        return list;
    }

    private static String buildPrimeUrl() {
        // Only Production selects the production host; every other server type goes to sandbox.
        return (TPDSetup.getServerType() == TPDServerType.Production ? TPDUrls.PRODUCTION_URL : TPDUrls.SANDBOX_URL) + "/tpc/card/get-prime";
    }

    private static boolean isCardNumberValid(String number) {
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        // Luhn: from the right, every second digit is doubled (less 9 when over 9); the sum must
        // end in 0.
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * Months since year 0 of the expiry (year * 12 + month - 1), or -1 when month or year is
     * malformed. A 2-digit year is taken as 20YY.
     */
    private static int expiryMonths(String month, String year) {
        if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}|\\d{4}")) {
            return -1;
        }
        int m = Integer.parseInt(month);
        if (m < 1 || m > 12) {
            return -1;
        }
        int y = Integer.parseInt(year);
        if (year.length() == 2) {
            y += 2000;
        }
        return y * 12 + m - 1;
    }

    private static int currentMonths() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }
}
