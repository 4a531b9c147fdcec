/*
 * Final fields are copied once from a Builder: a task's start method chains the setters, build()
 * fixes the values, and HttpPostTask and its subclasses read them through the getters when the
 * request starts and when its answer arrives. The header map, request object and success list are
 * kept as the same objects the Builder was given, not copies.
 */
package tech.velreto.tpdirect.model;

import android.content.Context;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Everything one POST request needs: where it goes, what it carries, how long it may take, and
 * which result codes of the answer count as success. Built once through the Builder and read by
 * HttpPostTask and its subclasses.
 */
public class HttpPostTaskDto {
    /**
     * HttpPostTask names its worker thread "HttpPostTask " plus this tag, for example
     * "HttpPostTask GetSamsungPayPrimeTask".
     */
    private final String tag;
    /**
     * Held weakly, so a request still waiting on the network does not keep the Context from being
     * collected.
     */
    private final WeakReference<Context> weakContext;
    private final String url;
    private final Map<String, String> headers;
    /**
     * startTask turns this into text with toString before its thread starts, so changes made to it
     * afterwards are never sent.
     */
    private final JSONObject requestJO;
    /**
     * GetSamsungPayPrimeTask passes a list holding only 0, and its onPostExecute calls contains on
     * it with the answer's result_code.
     */
    private final List<Integer> successStatus;
    private final int connectTimeout;
    private final int readTimeout;

    private HttpPostTaskDto(Builder builder) {
        this.tag = builder.tag;
        this.weakContext = builder.weakContext;
        this.url = builder.url;
        this.headers = builder.headers;
        this.requestJO = builder.requestJO;
        this.successStatus = builder.successStatus;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public JSONObject getRequestJO() {
        return requestJO;
    }

    /**
     * The result codes that count as success. Null accepts any code.
     */
    public List<Integer> getSuccessStatus() {
        return successStatus;
    }

    /**
     * In milliseconds.
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * In milliseconds.
     */
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Nothing is checked or filled in: an unset timeout stays 0, which HttpURLConnection reads as
     * waiting forever, and an unset reference stays null.
     */
    public static class Builder {
        private String tag;
        private WeakReference<Context> weakContext;
        private String url;
        private Map<String, String> headers;
        private JSONObject requestJO;
        private List<Integer> successStatus;
        private int connectTimeout;
        private int readTimeout;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder weakContext(WeakReference<Context> weakContext) {
            this.weakContext = weakContext;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder requestJO(JSONObject requestJO) {
            this.requestJO = requestJO;
            return this;
        }

        public Builder successStatus(List<Integer> successStatus) {
            this.successStatus = successStatus;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpPostTaskDto build() {
            return new HttpPostTaskDto(this);
        }
    }
}
