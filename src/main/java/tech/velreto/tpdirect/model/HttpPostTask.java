package tech.velreto.tpdirect.model;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import tech.velreto.tpdirect.utils.SDKLog;

/**
 * One POST of a JSON body. startTask sends dto's request on a background thread and hands the
 * JSON answer to onPostExecute on the main thread. Subclasses turn that answer into events.
 */
public abstract class HttpPostTask {

    private static final String TAG = "HttpPostTask";

    /**
     * The result_code of the answer handed on when no JSON answer could be had. It is in no
     * success list.
     */
    private static final int CONNECTION_FAILED = -4;

    /**
     * Subclasses release it once the answer is handled, so startTask copies what the request needs
     * before it starts.
     */
    protected HttpPostTaskDto dto;

    public HttpPostTask(HttpPostTaskDto dto) {
        this.dto = dto;
    }

    public void startTask() {
        final String url = dto.getUrl();
        final Map<String, String> headers = dto.getHeaders();
        final String body = dto.getRequestJO().toString();
        final int connectTimeout = dto.getConnectTimeout();
        final int readTimeout = dto.getReadTimeout();
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject answer = post(url, headers, body, connectTimeout, readTimeout);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(answer);
                    }
                });
            }
        }, TAG + " " + dto.getTag()).start();
    }

    /**
     * Called on the main thread with the server's answer, or with a result_code -4 answer whose
     * message says what failed when the server could not be reached or answered no JSON.
     */
    public abstract void onPostExecute(JSONObject json);

    private static JSONObject post(String url, Map<String, String> headers, String body,
                                   int connectTimeout, int readTimeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }

            // An error status may still carry a JSON answer, which is read from the error stream.
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return failureAnswer("HTTP " + status + " with no answer from " + url);
            }
            return new JSONObject(readAll(in));
        } catch (IOException | JSONException e) {
            SDKLog.e(TAG, "POST " + url + " failed: " + e);
            return failureAnswer(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static JSONObject failureAnswer(String message) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("result_code", CONNECTION_FAILED);
            answer.put("message", message);
        } catch (JSONException ignored) {
            // put only throws for a null key or a non-finite number, neither of which occurs here.
        }
        return answer;
    }
}
