// Stands in for the TapPay payment server: the get-prime and redirect confirm APIs the SDK posts to, on loopback.
package paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An HTTP server on 127.0.0.1 for one merchant. Get-prime answers with a prime made from the
 * request when app_id and app_key match the merchant; confirm answers paid only for the url_ids a
 * test marked paid.
 */
public class PaymentServer {

    private static PaymentServer running;

    private final HttpServer server;
    private final Set<String> paidUrlIds = ConcurrentHashMap.newKeySet();
    private final AtomicInteger primesMade = new AtomicInteger();
    private volatile int appId;
    private volatile String appKey;

    /**
     * Starts the server once; later calls return the running one, now serving the given merchant.
     * The port comes from the system property "payserver.port" (unset or 0: any free port).
     */
    public static synchronized PaymentServer startOnce(int appId, String appKey) {
        if (running == null) {
            running = new PaymentServer(Integer.getInteger("payserver.port", 0));
        }
        running.appId = appId;
        running.appKey = appKey;
        return running;
    }

    private PaymentServer(int port) {
        try {
            // Plain HTTP on the loopback address only, whereas the TapPay servers the SDK normally
            // posts to are reached over HTTPS.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    /** Afterwards a confirm of this url_id succeeds. */
    public void markPaid(String urlId) {
        paidUrlIds.add(urlId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (path.contains("get-prime")) {
                answer = getPrime(path, body);
            } else if (path.startsWith("/redirect/")) {
                answer = confirm(body);
            } else {
                answer = failure(404, "No such API: " + path);
            }
        } catch (JSONException e) {
            answer = failure(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject getPrime(String path, JSONObject body) throws JSONException {
        if (body.optInt("app_id", -1) != appId || !body.optString("app_key", "").equals(appKey)) {
            return failure(401, "Unauthorized: app_id and app_key do not match");
        }
        JSONObject content = new JSONObject();
        // The prime is built from a hash of the path and body plus a running count, ending in _1
        // for the first prime made, rather than being a token issued by TapPay that reveals
        // nothing of the request.
        content.put("prime", "pr_" + Integer.toHexString((path + body).hashCode()) + "_" + primesMade.incrementAndGet());

        String cardNumber = body.optString("card_number", null);
        String credentials = body.optString("samsung_pay_credentials", null);
        if (cardNumber != null) {
            content.put("card_info", cardInfo(cardNumber.substring(Math.max(0, cardNumber.length() - 4)),
                    cardNumber.substring(0, Math.min(6, cardNumber.length()))));
        } else if (credentials != null) {
            content.put("card_info", cardInfo(new JSONObject(credentials).getString("payment_last4_fpan"), ""));
        }
        return success(content);
    }

    private JSONObject confirm(JSONObject body) throws JSONException {
        String urlId = body.optString("url_id", null);
        if (urlId == null || !paidUrlIds.contains(urlId)) {
            return failure(10005, "unpaid");
        }
        JSONObject content = new JSONObject();
        content.put("status", 0);
        content.put("rec_trade_id", "RT" + urlId);
        content.put("bank_transaction_id", "BT" + urlId);
        content.put("order_number", "ON" + urlId);
        return success(content);
    }

    /**
     * Only last_four and bin_code are filled in; TapPay's card_info also carries fields such as
     * issuer, funding, type and country, which this stub leaves out.
     */
    private static JSONObject cardInfo(String lastFour, String binCode) throws JSONException {
        JSONObject cardInfo = new JSONObject();
        cardInfo.put("last_four", lastFour);
        cardInfo.put("bin_code", binCode);
        return cardInfo;
    }

    private static JSONObject success(JSONObject content) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("result_code", 0);
        answer.put("message", "Success");
        answer.put("content", content);
        return answer;
    }

    private static JSONObject failure(int resultCode, String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("result_code", resultCode);
            answer.put("message", message);
        } catch (JSONException ignored) {
            // Not thrown for a named key and an int or string value.
        }
        return answer;
    }
}
