/*
 * Drives the four wallet integrations (iPass Money, PX Pay Plus, Plus Pay and Pi Wallet) through
 * getting a prime and then confirming a payment against a local PaymentServer. It then pins the
 * rules underneath: which result codes each task accepts, how malformed or unreachable answers
 * become -4 failures, the -3 answer without a network, and which return links count as valid.
 * Every listener writes through record into got, and next pumps the main looper until an entry
 * exists and pops the oldest, so each test reads callbacks in arrival order.
 */
package tech.velreto.tpdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import paymentserver.PaymentServer;
import tech.velreto.tpdirect.api.TPDPiWalletResult;
import tech.velreto.tpdirect.api.TPDServerType;
import tech.velreto.tpdirect.api.TPDSetup;
import tech.velreto.tpdirect.api.ipassmoney.IpassMoneyConfirmTask;
import tech.velreto.tpdirect.api.ipassmoney.IpassMoneyEventObserver;
import tech.velreto.tpdirect.api.ipassmoney.IpassMoneyGetPrimeTask;
import tech.velreto.tpdirect.api.ipassmoney.IpassMoneyUtils;
import tech.velreto.tpdirect.api.ipassmoney.TPDIpassMoney;
import tech.velreto.tpdirect.api.ipassmoney.TPDIpassMoneyResult;
import tech.velreto.tpdirect.api.piwallet.PiWalletConfirmTask;
import tech.velreto.tpdirect.api.piwallet.PiWalletEventObserver;
import tech.velreto.tpdirect.api.piwallet.PiWalletGetPrimeTask;
import tech.velreto.tpdirect.api.piwallet.PiWalletUtils;
import tech.velreto.tpdirect.api.pluspay.PlusPayConfirmTask;
import tech.velreto.tpdirect.api.pluspay.PlusPayEventObserver;
import tech.velreto.tpdirect.api.pluspay.PlusPayGetPrimeTask;
import tech.velreto.tpdirect.api.pluspay.PlusPayUtils;
import tech.velreto.tpdirect.api.pluspay.TPDPlusPay;
import tech.velreto.tpdirect.api.pluspay.TPDPlusPayResult;
import tech.velreto.tpdirect.api.pxpayplus.PXPayPlusConfirmTask;
import tech.velreto.tpdirect.api.pxpayplus.PXPayPlusEventObserver;
import tech.velreto.tpdirect.api.pxpayplus.PXPayPlusGetPrimeTask;
import tech.velreto.tpdirect.api.pxpayplus.PXPayPlusUtils;
import tech.velreto.tpdirect.api.pxpayplus.TPDPXPayPlus;
import tech.velreto.tpdirect.api.pxpayplus.TPDPXPayPlusResult;
import tech.velreto.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.velreto.tpdirect.callback.TPDIpassMoneyResultListener;
import tech.velreto.tpdirect.callback.TPDPXPayPlusResultListener;
import tech.velreto.tpdirect.callback.TPDPiWalletResultListener;
import tech.velreto.tpdirect.callback.TPDPlusPayResultListener;
import tech.velreto.tpdirect.exception.TPDCustomException;
import tech.velreto.tpdirect.model.HttpPostTask;
import tech.velreto.tpdirect.model.HttpPostTaskDto;
import tech.velreto.tpdirect.utils.eventbus.EventBus;

/**
 * The wallets' get-prime and confirm jobs against the payment server stand-in, then the rules they
 * rest on. Every callback is recorded as text; "OFF-MAIN" marks one that ran off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class TPDirectWalletsTest {
    /**
     * Passed both to PaymentServer.startOnce and to TPDSetup, so the SDK and the server agree on
     * the pair.
     */
    private static final int APP_ID = 10001;
    private static final String APP_KEY = "app_sandbox_key";
    private static final String RETURN_URL = "https://merchant.example/pay-return";

    private PaymentServer server;
    private Application app;
    /**
     * Callback log shared by every listener here; next consumes it oldest-first, so a test must
     * read each callback before expecting the following one.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * All failures share the form "fail <status> <message>", so assertions compare status codes
     * without caring which wallet or callback produced them.
     */
    private final TPDGetPrimeFailureCallback failure = (status, msg) -> record("fail " + status + " " + msg);
    /**
     * Each of the four result listeners records success as "paid <status> <recTradeId>", for
     * example "paid 0 RTipass-1".
     */
    private final TPDIpassMoneyResultListener ipassListener = new TPDIpassMoneyResultListener() {
        public void onParseSuccess(TPDIpassMoneyResult r) { record("paid " + r.getStatus() + " " + r.getRecTradeId()); }
        public void onParseFail(int status, String msg) { record("fail " + status + " " + msg); }
    };
    private final TPDPXPayPlusResultListener pxListener = new TPDPXPayPlusResultListener() {
        public void onParseSuccess(TPDPXPayPlusResult r) { record("paid " + r.getStatus() + " " + r.getRecTradeId()); }
        public void onParseFail(int status, String msg) { record("fail " + status + " " + msg); }
    };
    private final TPDPlusPayResultListener plusListener = new TPDPlusPayResultListener() {
        public void onParseSuccess(TPDPlusPayResult r) { record("paid " + r.getStatus() + " " + r.getRecTradeId()); }
        public void onParseFail(int status, String msg) { record("fail " + status + " " + msg); }
    };
    private final TPDPiWalletResultListener piListener = new TPDPiWalletResultListener() {
        public void onParseSuccess(TPDPiWalletResult r) { record("paid " + r.getStatus() + " " + r.getRecTradeId()); }
        public void onParseFail(int status, String msg) { record("fail " + status + " " + msg); }
    };

    @Before
    public void setUp() {
        // Called before every test; the returned server is the one through which trades are later
        // marked paid.
        server = PaymentServer.startOnce(APP_ID, APP_KEY);
        app = RuntimeEnvironment.getApplication();
        // Initialises the SDK for the sandbox with the same id and key the server was started
        // with.
        TPDSetup.initInstance(app, APP_ID, APP_KEY, TPDServerType.Sandbox);
    }

    private void record(String text) {
        // The thread is checked when the callback runs, so any callback delivered on a worker
        // thread gets the OFF-MAIN prefix and fails an exact-match assertion.
        got.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "OFF-MAIN ") + text);
    }

    /** The next recorded callback, running the main looper until it arrives. */
    private String next() throws InterruptedException {
        // Replies come from background threads in real time, so the looper is idled repeatedly
        // with 10 ms sleeps, for up to ten seconds, rather than once.
        long deadline = System.currentTimeMillis() + 10_000;
        while (got.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On timeout the failure is reported here with a message, rather than as an exception from
        // remove(0).
        assertFalse("no callback arrived", got.isEmpty());
        // Removing the head means each callback is consumed exactly once.
        return got.remove(0);
    }

    private void assertPrime(String text) {
        // Only checks that a non-blank token follows "prime ", since the server chooses the prime
        // value.
        assertTrue(text, text.matches("prime \\S+"));
    }

    /**
     * Pi Wallet is driven through static PiWalletUtils calls with no listener argument. Its
     * singleton observer must therefore be on the default EventBus with callbacks set before any
     * request is made.
     */
    private void piWalletObserver() {
        PiWalletEventObserver observer = PiWalletEventObserver.getInstance();
        EventBus.getDefault().register(observer);
        observer.setPrimeCallbacks(prime -> record("prime " + prime), failure);
        observer.setTPDPiWalletResultListener(piListener);
    }

    /**
     * Simulates an installed Plus Pay app with the given version. Both the int versionCode and the
     * long version code are set, so either lookup sees the same number.
     */
    private void installPlusPay(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "tw.com.pluspay.vendor.uat";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void ipassMoneyGetsPrimeAndConfirms() throws Exception {
        TPDIpassMoney ipass = new TPDIpassMoney(app, RETURN_URL);
        ipass.getPrime(prime -> record("prime " + prime), failure);
        assertPrime(next());

        Uri link = Uri.parse(RETURN_URL + "?url_id=ipass-1");
        // While url_id ipass-1 is unpaid, confirming fails with 88033. After markPaid, the same
        // link yields status 0 and a trade id of "RT" followed by the url_id.
        ipass.parseToIpassMoneyResult(app, link, ipassListener);
        assertTrue(next().startsWith("fail 88033 "));
        server.markPaid("ipass-1");
        ipass.parseToIpassMoneyResult(app, link, ipassListener);
        assertEquals("paid 0 RTipass-1", next());
    }

    @Test
    public void pxPayPlusGetsPrimeAndConfirms() throws Exception {
        TPDPXPayPlus pxPay = new TPDPXPayPlus(app, "plusapp://pay/return");
        pxPay.getPrime(prime -> record("prime " + prime), failure);
        assertPrime(next());

        // The PX Pay Plus link carries both action and url_id; while the trade is unpaid,
        // confirming fails with 88030.
        Uri link = Uri.parse("plusapp://pay/return?action=pay&url_id=px-1");
        pxPay.parseToPXPayPlusResult(app, link, pxListener);
        assertTrue(next().startsWith("fail 88030 "));
        server.markPaid("px-1");
        pxPay.parseToPXPayPlusResult(app, link, pxListener);
        assertEquals("paid 0 RTpx-1", next());
    }

    @Test
    public void plusPayNeedsItsAppThenGetsPrimeAndConfirms() throws Exception {
        TPDPlusPay plusPay = new TPDPlusPay(app, RETURN_URL);
        plusPay.getPrime(prime -> record("prime " + prime), failure);
        // With no app installed, and with version 1, the result is 88026; version 2 is accepted,
        // so installation alone is not enough.
        assertEquals("fail 88026 Plus Pay is unavailable", next());
        installPlusPay(1);
        plusPay.getPrime(prime -> record("prime " + prime), failure);
        assertEquals("fail 88026 Plus Pay is unavailable", next());
        installPlusPay(2);
        plusPay.getPrime(prime -> record("prime " + prime), failure);
        assertPrime(next());

        Uri link = Uri.parse(RETURN_URL + "?url_id=plus-1");
        plusPay.parseToPlusPayResult(app, link, plusListener);
        // An unpaid Plus Pay trade fails with 88027 before markPaid.
        assertTrue(next().startsWith("fail 88027 "));
        server.markPaid("plus-1");
        plusPay.parseToPlusPayResult(app, link, plusListener);
        assertEquals("paid 0 RTplus-1", next());
    }

    @Test
    public void piWalletGetsPrimeAndConfirms() throws Exception {
        piWalletObserver();
        PiWalletUtils.getPrime(app, app.getPackageName(), RETURN_URL);
        assertPrime(next());

        PiWalletUtils.confirmPiWallet(app, APP_KEY, "pi-1");
        // An unpaid Pi Wallet trade fails with 88023, and the same call succeeds once the server
        // marks pi-1 paid.
        assertTrue(next().startsWith("fail 88023 "));
        server.markPaid("pi-1");
        PiWalletUtils.confirmPiWallet(app, APP_KEY, "pi-1");
        assertEquals("paid 0 RTpi-1", next());
    }

    @Test
    public void returnUrlIsCheckedAndRedirectOpensTheWallet() {
        // Null, empty, scheme-less text, a relative path, a scheme with an empty authority and a
        // bare scheme are each rejected with TPDCustomException at construction.
        for (String bad : new String[]{null, "", "no uri here", "/relative/path", "http://", "myapp:"}) {
            assertThrows(bad, TPDCustomException.class, () -> new TPDIpassMoney(app, bad));
        }
        // The redirect is started from the Application context, which is outside any activity, so
        // the intent must carry FLAG_ACTIVITY_NEW_TASK.
        new TPDIpassMoney(app, "plusapp://return").redirectWithUrl("https://wallet.example/pay?id=7");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://wallet.example/pay?id=7"), started.getData());
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void withoutNetworkEveryWalletAnswersMinus3() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes all six calls (three get-prime, three confirm) answer "fail
        // -3 Internet Unavailable".
        shadowOf(cm).setActiveNetworkInfo(null);
        TPDIpassMoney ipass = new TPDIpassMoney(app, RETURN_URL);
        TPDPXPayPlus pxPay = new TPDPXPayPlus(app, RETURN_URL);
        TPDPlusPay plusPay = new TPDPlusPay(app, RETURN_URL);
        ipass.getPrime(prime -> record("prime " + prime), failure);
        pxPay.getPrime(prime -> record("prime " + prime), failure);
        plusPay.getPrime(prime -> record("prime " + prime), failure);
        ipass.parseToIpassMoneyResult(app, Uri.parse(RETURN_URL + "?url_id=1"), ipassListener);
        pxPay.parseToPXPayPlusResult(app, Uri.parse(RETURN_URL + "?action=a&url_id=1"), pxListener);
        plusPay.parseToPlusPayResult(app, Uri.parse(RETURN_URL + "?url_id=1"), plusListener);
        for (int i = 0; i < 6; i++) {
            assertEquals("fail -3 Internet Unavailable", next());
        }
    }

    /** The success list the utility class builds for its requests. */
    private static HttpPostTaskDto dto(Class<?> utils, String listMethod) throws Exception {
        // The success-status lists are private static methods with a different name in each utils
        // class, so reflection reads them.
        Method method = utils.getDeclaredMethod(listMethod);
        method.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Integer> successStatus = (List<Integer>) method.invoke(null);
        // Only the success list is set, because these tasks are fed answers through onPostExecute
        // and never sent.
        return new HttpPostTaskDto.Builder().successStatus(successStatus).build();
    }

    @Test
    public void confirmAccepts924GetPrimeOnly0AndMalformedAnswersAreUnknown() throws Exception {
        EventBus bus = EventBus.getDefault();
        // The tasks take no listener, so their outcomes reach record only through these registered
        // singleton observers.
        bus.register(IpassMoneyEventObserver.getInstance());
        IpassMoneyEventObserver.getInstance().setPrimeCallbacks(prime -> record("prime " + prime), failure);
        IpassMoneyEventObserver.getInstance().setTPDIpassMoneyResultListener(ipassListener);
        bus.register(PXPayPlusEventObserver.getInstance());
        PXPayPlusEventObserver.getInstance().setPrimeCallbacks(prime -> record("prime " + prime), failure);
        PXPayPlusEventObserver.getInstance().setTPDPXPayPlusResultListener(pxListener);
        bus.register(PlusPayEventObserver.getInstance());
        PlusPayEventObserver.getInstance().setPrimeCallbacks(prime -> record("prime " + prime), failure);
        PlusPayEventObserver.getInstance().setTPDPlusPayResultListener(plusListener);
        piWalletObserver();

        // result_code 924 with a complete content block: confirm tasks accept it, while get-prime
        // tasks reject it and report its message.
        JSONObject paid924 = new JSONObject("{\"result_code\":924,\"message\":\"Paid\",\"content\":{\"status\":0,"
                + "\"rec_trade_id\":\"R9\",\"bank_transaction_id\":\"B9\",\"order_number\":\"O9\",\"prime\":\"p9\"}}");
        // Code 0 with no content object: reading content fails, and the JSON exception text
        // becomes the -4 message.
        JSONObject noContent = new JSONObject("{\"result_code\":0,\"message\":\"Success\"}");
        HttpPostTask[][] confirmAndPrimeTasks = {
                {new IpassMoneyConfirmTask(dto(IpassMoneyUtils.class, "getConfirmSuccessStatuses")),
                        new IpassMoneyConfirmTask(dto(IpassMoneyUtils.class, "getConfirmSuccessStatuses")),
                        new IpassMoneyGetPrimeTask(dto(IpassMoneyUtils.class, "getPrimeSuccessStatuses")),
                        new IpassMoneyGetPrimeTask(dto(IpassMoneyUtils.class, "getPrimeSuccessStatuses"))},
                {new PXPayPlusConfirmTask(dto(PXPayPlusUtils.class, "getConfirmSuccessStatuses")),
                        new PXPayPlusConfirmTask(dto(PXPayPlusUtils.class, "getConfirmSuccessStatuses")),
                        new PXPayPlusGetPrimeTask(dto(PXPayPlusUtils.class, "getPrimeSuccessStatuses")),
                        new PXPayPlusGetPrimeTask(dto(PXPayPlusUtils.class, "getPrimeSuccessStatuses"))},
                {new PlusPayConfirmTask(dto(PlusPayUtils.class, "getConfirmSuccessStatus")),
                        new PlusPayConfirmTask(dto(PlusPayUtils.class, "getConfirmSuccessStatus")),
                        new PlusPayGetPrimeTask(dto(PlusPayUtils.class, "getPrimeSuccessStatus")),
                        new PlusPayGetPrimeTask(dto(PlusPayUtils.class, "getPrimeSuccessStatus"))},
                {new PiWalletConfirmTask(dto(PiWalletUtils.class, "piWalletSuccessCodes")),
                        new PiWalletConfirmTask(dto(PiWalletUtils.class, "piWalletSuccessCodes")),
                        new PiWalletGetPrimeTask(dto(PiWalletUtils.class, "defaultSuccessCodes")),
                        new PiWalletGetPrimeTask(dto(PiWalletUtils.class, "defaultSuccessCodes"))}};
        // In each row, [0] and [1] are confirm tasks and [2] and [3] are get-prime tasks, each fed
        // one answer in that order, so the four next calls line up with them.
        for (HttpPostTask[] tasks : confirmAndPrimeTasks) {
            tasks[0].onPostExecute(paid924);
            assertEquals("paid 0 R9", next());
            tasks[1].onPostExecute(noContent);
            assertEquals("fail -4 No value for content", next());
            tasks[2].onPostExecute(paid924);
            // A code outside the get-prime success list gives -4 with the server's message, here
            // "Paid".
            assertEquals("fail -4 Paid", next());
            tasks[3].onPostExecute(noContent);
            assertEquals("fail -4 No value for content", next());
        }

        // An unreachable server reaches the task as a -4 answer saying what failed.
        HashMap<String, String> headers = new HashMap<>();
        // Port 1 on loopback refuses the connection, so startTask ends in a ConnectException,
        // delivered as -4 with the exception text.
        new IpassMoneyGetPrimeTask(new HttpPostTaskDto.Builder().tag("t").url("http://127.0.0.1:1/tpc/x/get-prime")
                .headers(headers).requestJO(new JSONObject()).successStatus(Collections.singletonList(0))
                .connectTimeout(4000).readTimeout(4000).build()).startTask();
        String refused = next();
        assertTrue(refused, refused.startsWith("fail -4 java.net.ConnectException"));
    }

    @Test
    public void resultLinksWithoutTheirParametersAreInvalid() {
        // For these three wallets, a link is valid when url_id is present, even if empty.
        // mailto:x?url_id=1 is an opaque URI whose query can't be read, so it counts as invalid.
        List<Predicate<Uri>> urlIdOnly = new ArrayList<>();
        urlIdOnly.add(IpassMoneyUtils::isUriInvalid);
        urlIdOnly.add(PlusPayUtils::isUriInvalid);
        urlIdOnly.add(PiWalletUtils::isUriInvalid);
        for (Predicate<Uri> invalid : urlIdOnly) {
            assertTrue(invalid.test(null));
            assertTrue(invalid.test(Uri.parse("")));
            assertTrue(invalid.test(Uri.parse(RETURN_URL + "?id=1")));
            assertTrue(invalid.test(Uri.parse("mailto:x?url_id=1")));
            assertFalse(invalid.test(Uri.parse(RETURN_URL + "?url_id=1")));
            assertFalse(invalid.test(Uri.parse("plusapp://r?url_id=")));
        }
        // PX Pay Plus needs both action and url_id; either one alone is invalid, while empty
        // values for both still pass.
        assertTrue(PXPayPlusUtils.isUriInvalid(null));
        assertTrue(PXPayPlusUtils.isUriInvalid(Uri.parse("")));
        assertTrue(PXPayPlusUtils.isUriInvalid(Uri.parse(RETURN_URL + "?url_id=1")));
        assertTrue(PXPayPlusUtils.isUriInvalid(Uri.parse(RETURN_URL + "?action=pay")));
        assertTrue(PXPayPlusUtils.isUriInvalid(Uri.parse("mailto:x?action=a&url_id=1")));
        assertFalse(PXPayPlusUtils.isUriInvalid(Uri.parse(RETURN_URL + "?action=pay&url_id=1")));
        assertFalse(PXPayPlusUtils.isUriInvalid(Uri.parse("plusapp://r?action=&url_id=")));
    }
}
