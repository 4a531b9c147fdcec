/*
 * Runs the payment method channel of the activity's Flutter engine under Robolectric, sending each
 * call as if from Dart through the engine's messenger and reading the reply back as text. A
 * payment server started before each test answers token and prime requests, and tests mark its
 * orders paid before handing return links to the activity as new intents. Replies and outgoing
 * messages are awaited by idling the main looper in a bounded poll. The card rules are also
 * checked by calling the card validator directly, without the channel.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import I5.b_2;
import io.flutter.embedding.engine.DartMessenger;
import paymentserver.PaymentServer;
import tech.velreto.tpdirect.api.TPDCard;
import tech.velreto.tpdirect.api.TPDCardValidationResult;
import tw.com.youbike.plus.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class TapPayPluginTest {
    private static final String CHANNEL = "tw.com.youbike.plus/tap_pay";
    /**
     * Current year plus three, as four digits, so a December expiry in that year is never in the
     * past whenever the tests run.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3);
    private PaymentServer server;
    private ActivityController<MainActivity> controller;
    private DartMessenger messenger;

    /** One reply as text: "ok <value>", "not implemented" or "error <code> <message>". */
    private static class Reply implements b_2 {
        String text;
        Object value;
        /**
         * The raw result is kept besides the text so tests can cast it to the validation map or
         * the prime string.
         */
        @Override public void a(Object result) { value = result; text = "ok " + result; }
        @Override public void b() { text = "not implemented"; }
        @Override public void c(String code, String message, Object details) { text = "error " + code + " " + message; }
    }

    @Before
    public void setUp() {
        server = PaymentServer.startOnce(10001, "app_sandbox_key");
        // setup() drives the activity to the resumed state, so its engine and messenger exist
        // before any call is sent.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = controller.get().getFlutterEngine().getMessenger();
    }

    /**
     * Sends one call and polls up to 250 rounds, idling the main looper and then sleeping 20 ms
     * while still unanswered, about 5 seconds in all. An unanswered call still returns, with text
     * null, so the assertion that follows fails on it.
     */
    private Reply call(String method, Map<String, Object> args) throws InterruptedException {
        Reply reply = new Reply();
        messenger.invokeFromDart(CHANNEL, method, args, reply);
        for (int i = 0; i < 250 && reply.text == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (reply.text == null) Thread.sleep(20);
        }
        return reply;
    }

    /**
     * Pairs alternating keys and values, so args("type", 1) gives {type=1}. An odd count throws on
     * the last key, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Month 12 and CCV 123 are fixed, so only the number and the year vary between tests.
     */
    private static Map<String, Object> card(String number, String year) {
        return args("cardNumber", number, "month", "12", "year", year, "ccv", "123");
    }

    /**
     * Both return links are set, as redirect, prime and return-link handling in the tests below
     * run after it.
     */
    private void init() throws InterruptedException {
        assertEquals("ok true", call("init", args("iPassMoneyLink", "plusapp://payment/ipassmoney",
                "easyWalletLink", "plusapp://payment/easy-wallet")).text);
    }

    /**
     * Registers a bare package with the shadow package manager so the channel's installed-app
     * check can see it; only the package name is filled in.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void hasIPassMoneyFollowsTheInstalledApp() throws Exception {
        assertEquals("ok false", call("hasIPassMoney", null).text);
        install("com.ipass.ipassmoney.beta");
        assertEquals("ok true", call("hasIPassMoney", null).text);
    }

    @Test
    public void hasEasyWalletFollowsTheInstalledApp() throws Exception {
        assertEquals("ok false", call("hasEasyWallet", null).text);
        install("com.easycard.wallet");
        assertEquals("ok true", call("hasEasyWallet", null).text);
    }

    @Test
    public void validateGivesAFlagPerField() throws Exception {
        Map<?, ?> valid = (Map<?, ?>) call("validate", card("4242424242424242", YEAR)).value;
        assertEquals(true, valid.get("isCardNumberValid"));
        assertEquals(true, valid.get("isExpiryDateValid"));
        assertEquals(true, valid.get("isCCVValid"));
        // With no fields at all, the map still has exactly three entries, all false.
        Map<?, ?> missing = (Map<?, ?>) call("validate", args()).value;
        assertEquals(3, missing.size());
        assertEquals(Collections.singleton(false), new HashSet<>(missing.values()));
    }

    @Test
    public void initNeedsBothLinks() throws Exception {
        init();
        // The reply text is "error <code> <message>", so a leading "error error" means the error
        // code is itself "error". A second init with one link fails even after a full init
        // succeeded.
        assertTrue(call("init", args("iPassMoneyLink", "plusapp://payment/ipassmoney")).text.startsWith("error error"));
    }

    @Test
    public void redirectOpensThePaymentUrl() throws Exception {
        init();
        // Types 1 and 2 each answer true and start an ACTION_VIEW intent for the given URL; type 3
        // falls through to not implemented.
        for (int type = 1; type <= 2; type++) {
            String url = "https://pay.example/" + type;
            assertEquals("ok true", call("redirect", args("type", type, "paymentUrl", url)).text);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }
        assertEquals("not implemented", call("redirect", args("type", 3, "paymentUrl", "https://pay.example/3")).text);
    }

    @Test
    public void createTokenAnswersThePrimeOrAnError() throws Exception {
        // The 4242... number passes the check digit, so the server gives back a non-empty prime; a
        // four-digit number fails with code 88001 and its message.
        Reply prime = call("createToken", card("4242424242424242", YEAR));
        assertTrue(prime.text, prime.value instanceof String && !((String) prime.value).isEmpty());
        assertEquals("error 88001 Card number is invalid.", call("createToken", card("1234", YEAR)).text);
    }

    @Test
    public void createThirdPartyPayPrimeAnswersThePrimePerType() throws Exception {
        init();
        for (int type = 1; type <= 2; type++) {
            Reply prime = call("createThirdPartyPayPrime", args("type", type));
            assertTrue(prime.text, prime.value instanceof String && !((String) prime.value).isEmpty());
        }
        assertEquals("not implemented", call("createThirdPartyPayPrime", args("type", 3)).text);
    }

    /**
     * Polls like call() until at least count messages were sent, then flattens each into channel,
     * the call's a and its b copied into a TreeMap, so key order is fixed for string comparison.
     * Equal messages collapse in the set, which is why callers also check its size.
     */
    private Set<String> sentToDart(int count) throws InterruptedException {
        for (int i = 0; i < 250 && messenger.sentToDart.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Set<String> sent = new HashSet<>();
        for (DartMessenger.Sent s : messenger.sentToDart) sent.add(s.channel + " " + s.call.a + " " + new TreeMap<>((Map<?, ?>) s.call.b));
        return sent;
    }

    @Test
    public void returnLinkSendsTheConfirmOutcomeToDart() throws Exception {
        // A return link that arrives before init and any prime sends nothing to Dart.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("plusapp://payment/ipassmoney?url_id=early")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messenger.sentToDart.isEmpty());

        // As in the app's flow, the primes come before the return links.
        init();
        call("createThirdPartyPayPrime", args("type", 1));
        call("createThirdPartyPayPrime", args("type", 2));
        // Only these two order ids are marked paid; the third link uses an id never marked, and
        // Dart gets status 88035 with a parse error message for it.
        server.markPaid("ipass-1");
        server.markPaid("easy-1");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("plusapp://payment/ipassmoney?url_id=ipass-1")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("plusapp://payment/easy-wallet?url_id=easy-1")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("plusapp://payment/easy-wallet?url_id=unpaid")));
        Set<String> sent = sentToDart(3);
        // Exactly three distinct messages: the early link added none.
        assertEquals(3, sent.size());
        assertTrue(sent.toString(), sent.contains(CHANNEL + " onIpassMoneyResult {status=0}"));
        assertTrue(sent.toString(), sent.contains(CHANNEL + " onEasyWalletResult {status=0}"));
        assertTrue(sent.toString(), sent.contains(
                CHANNEL + " onEasyWalletResult {errorMsg=Invalid data for parsing Easy Wallet Result., status=88035}"));
    }

    /**
     * Calls the card validator directly, each field wrapped in a StringBuffer.
     */
    private static TPDCardValidationResult validate(String number, String month, String year, String ccv) {
        return TPDCard.validate(new StringBuffer(number), new StringBuffer(month), new StringBuffer(year), new StringBuffer(ccv));
    }

    @Test
    public void cardValidationRules() {
        // Check digit and length (13 to 19 digits, nothing else).
        assertTrue(validate("4242424242424242", "12", YEAR, "123").isCardNumberValid());
        // Changing only the last digit breaks the check digit.
        assertFalse(validate("4242424242424241", "12", YEAR, "123").isCardNumberValid());
        // Twelve digits are below the 13-digit minimum.
        assertFalse(validate("424242424242", "12", YEAR, "123").isCardNumberValid());
        assertTrue(validate("4222222222222", "12", YEAR, "123").isCardNumberValid());
        // Leading zeros leave the check digit sum unchanged, so 19 digits pass and the same number
        // at 20 digits fails only on length.
        assertTrue(validate("0004242424242424242", "12", YEAR, "123").isCardNumberValid());
        assertFalse(validate("00004242424242424242", "12", YEAR, "123").isCardNumberValid());
        // Spaces are not accepted even between valid digit groups.
        assertFalse(validate("4242 4242 4242 4242", "12", YEAR, "123").isCardNumberValid());
        // Month range, year as 2 or 4 digits, and not before the current month.
        assertTrue(validate("", "1", YEAR, "").isExpiryDateValid());
        assertFalse(validate("", "0", YEAR, "").isExpiryDateValid());
        assertFalse(validate("", "13", YEAR, "").isExpiryDateValid());
        // substring(2) keeps the last two year digits, which pass; substring(1) keeps three, which
        // fail.
        assertTrue(validate("", "12", YEAR.substring(2), "").isExpiryDateValid());
        assertFalse(validate("", "12", YEAR.substring(1), "").isExpiryDateValid());
        Calendar now = Calendar.getInstance();
        String thisYear = String.valueOf(now.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1; the current month passes, and one month back
        // fails, with add() rolling January back to December of the previous year.
        assertTrue(validate("", String.valueOf(now.get(Calendar.MONTH) + 1), thisYear, "").isExpiryDateValid());
        now.add(Calendar.MONTH, -1);
        assertFalse(validate("", String.valueOf(now.get(Calendar.MONTH) + 1), String.valueOf(now.get(Calendar.YEAR)), "").isExpiryDateValid());
        // CCV: 3 or 4 digits.
        assertFalse(validate("", "", "", "12").isCCVValid());
        assertTrue(validate("", "", "", "123").isCCVValid());
        assertTrue(validate("", "", "", "1234").isCCVValid());
        assertFalse(validate("", "", "", "12345").isCCVValid());
        // A letter among three characters fails although the length fits.
        assertFalse(validate("", "", "", "12a").isCCVValid());
    }
}
