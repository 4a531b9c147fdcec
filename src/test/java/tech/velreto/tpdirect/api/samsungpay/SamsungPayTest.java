/*
 * Runs the Samsung Pay integration against Samsung SDK classes whose device state and payment
 * outcome are set through static setters. It covers readiness checks through SamsungPayWrapper, an
 * in-app payment through PaymentMgrWrapper, and the mapping of status codes to listener messages.
 * The observer built in setUp turns both readiness and prime callbacks into strings in calls, and
 * await pumps the main looper until an entry arrives and drains the list. tearDown unregisters the
 * observer and resets device state and pay error to not-Samsung, so static SDK settings don't leak
 * into the next test.
 */
package tech.velreto.tpdirect.api.samsungpay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import paymentserver.PaymentServer;
import tech.velreto.tpdirect.api.TPDMerchant;
import tech.velreto.tpdirect.api.TPDServerType;
import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SamsungPayTest {

    private static final int APP_ID = 10001;
    private static final String APP_KEY = "app_sandbox_key";

    private final List<String> calls = new ArrayList<>();
    private Context context;
    private SamsungPayEventObserver observer;

    @Before
    public void setUp() {
        PaymentServer.startOnce(APP_ID, APP_KEY);
        context = RuntimeEnvironment.getApplication();
        TPDSetup.initInstance(context, APP_ID, APP_KEY, TPDServerType.Sandbox);
        observer = new SamsungPayEventObserver(context);
        observer.setSamsungPayStatusListener((ready, msg) -> calls.add(ready + " " + msg));
        // Records whether the prime is non-empty plus the last four digits from both card objects,
        // so a success reads "prime true 4242 4242".
        observer.setPrimeCallbacks(
                (prime, cardInfo, refInfo, card) -> calls.add("prime " + !prime.isEmpty() + " "
                        + cardInfo.getLastFour() + " " + card.getLastFour()),
                (status, msg) -> calls.add(status + " " + msg));
        EventBus.getDefault().register(observer);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(observer);
        SamsungPay.setDeviceState(SpaySdk.SPAY_NOT_SUPPORTED, SpaySdk.ERROR_DEVICE_NOT_SAMSUNG);
        PaymentManager.setPayError(SpaySdk.ERROR_DEVICE_NOT_SAMSUNG);
    }

    /** Idles the main looper until an answer has come (get-prime answers from another thread). */
    private List<String> await() throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds. The extra idle after the loop runs
        // anything queued behind the first callback before draining, so a second callback would
        // show up in the count.
        for (int i = 0; i < 400 && calls.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(getMainLooper()).idle();
        List<String> got = new ArrayList<>(calls);
        calls.clear();
        return got;
    }

    private List<String> status(int state, int reason) throws InterruptedException {
        SamsungPay.setDeviceState(state, reason);
        new SamsungPayWrapper("partner", context).getSamsungPayStatus();
        return await();
    }

    private String pay() throws InterruptedException {
        // Makes sure the observer is on the bus before each payment without registering it twice.
        if (!EventBus.getDefault().isRegistered(observer)) {
            EventBus.getDefault().register(observer);
        }
        TPDMerchant merchant = new TPDMerchant();
        merchant.setMerchantName("Merchant");
        merchant.setSamsungMerchantId("samsung-merchant");
        merchant.setCurrencyCode("TWD");
        PaymentMgrWrapper wrapper = new PaymentMgrWrapper(context, "partner", merchant);
        // Amounts as strings, in order: item total, shipping, tax and total; the sheet test reads
        // 100, 10, 5 and 115 back.
        wrapper.setTransactionInfo("100", "10", "5", "115");
        wrapper.startInAppPay();
        List<String> got = await();
        // Each payment must produce exactly one callback, whether success or failure.
        assertEquals(got.toString(), 1, got.size());
        return got.get(0);
    }

    @Test
    public void readinessIsReportedOnceAndAsksTheWallet() throws Exception {
        int activations = SamsungPay.activateRequests;
        int updates = SamsungPay.updatePageRequests;

        // Ready yields "true " with an empty message; not-supported and not-ready states report
        // the reason's constant name.
        assertEquals(List.of("true "), status(SpaySdk.SPAY_READY, 0));
        assertEquals(List.of("false ERROR_DEVICE_NOT_SAMSUNG"),
                status(SpaySdk.SPAY_NOT_SUPPORTED, SpaySdk.ERROR_DEVICE_NOT_SAMSUNG));
        assertEquals(List.of("false ERROR_SPAY_APP_NEED_TO_UPDATE"),
                status(SpaySdk.SPAY_NOT_SUPPORTED, SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE));
        assertEquals(List.of("false ERROR_SPAY_SETUP_NOT_COMPLETED"),
                status(SpaySdk.SPAY_NOT_READY, SpaySdk.ERROR_SPAY_SETUP_NOT_COMPLETED));
        // Only not-ready with setup incomplete asked for activation. Not-ready with need-to-update
        // opened the update page instead and did not activate again.
        assertEquals(activations + 1, SamsungPay.activateRequests);
        assertEquals(List.of("false ERROR_SPAY_APP_NEED_TO_UPDATE"),
                status(SpaySdk.SPAY_NOT_READY, SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE));
        assertEquals(updates + 1, SamsungPay.updatePageRequests);
        assertEquals(activations + 1, SamsungPay.activateRequests);
    }

    @Test
    public void paymentShowsTheAmountsAndGetsAPrime() throws Exception {
        PaymentManager.setCardToPay("4242");

        assertEquals("prime true 4242 4242", pay());
        // The payment sheet holds the amounts as an AmountBoxControl under amountControlId.
        AmountBoxControl box = (AmountBoxControl) PaymentManager.shownSheet.getSheetControl("amountControlId");
        assertEquals(100.0, box.getValue("itemTotalAmountId"), 0);
        assertEquals(10.0, box.getValue("shippingPriceId"), 0);
        assertEquals(5.0, box.getValue("taxId"), 0);
        assertEquals(115.0, box.getAmountTotal(), 0);
    }

    @Test
    public void paymentFailures() throws Exception {
        PaymentManager.setPayError(SpaySdk.ERROR_USER_CANCELED);
        // A user cancel maps to 88012, other SDK errors to 88011 with the numeric code and name,
        // and credentials that aren't JSON to 88004.
        assertEquals("88012 Samsung Pay canceled by user.", pay());

        PaymentManager.setPayError(SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE);
        assertEquals("88011 Samsung Pay Error. Error Code:-357, msg:ERROR_SPAY_APP_NEED_TO_UPDATE", pay());

        PaymentManager.setCredentials("not json");
        assertEquals("88004 Parameter Wrong Format", pay());

        // Restarting the server with a different key makes the prime request fail, and the
        // server's 401 status and text are passed through as status and message.
        PaymentServer.startOnce(APP_ID, "another_app_key");
        PaymentManager.setCardToPay("4242");
        assertEquals("401 Unauthorized: app_id and app_key do not match", pay());
    }

    @Test
    public void statusMapping() throws Exception {
        // Called directly, onFail and onSuccess with status 3 both report the reason from the
        // bundle, and neither opens the update page.
        SamsungPayStatusListener listener = new SamsungPayStatusListener(new SamsungPay(context, null));
        Bundle reason = new Bundle();
        reason.putInt("errorReason", SpaySdk.ERROR_SPAY_APP_NEED_TO_UPDATE);
        int updates = SamsungPay.updatePageRequests;

        listener.onFail(-1, reason);
        assertEquals(List.of("false ERROR_SPAY_APP_NEED_TO_UPDATE"), await());
        listener.onSuccess(3, reason);
        assertEquals(List.of("false ERROR_SPAY_APP_NEED_TO_UPDATE"), await());
        assertEquals(updates, SamsungPay.updatePageRequests);
    }
}
