/*
 * A builder gathers the method, URL, headers and an optional JSON body, and build() hands them to
 * the request, which shares the builder's header map. getObjectSingle runs execute() anew on each
 * subscription, reads the error stream from 400 up, and turns the body into the type with Gson.
 */
package com.rx2androidnetworking;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Single;

/**
 * Stand-in for Fast Android Networking's Rx2 request (not served here): one HTTP request over
 * HttpURLConnection, JSON in and out with Gson, run when the Single is subscribed. A failed
 * connection or a non-2xx answer fails the Single with an {@link ANError}.
 */
public class Rx2ANRequest {

    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final String jsonBody;

    private Rx2ANRequest(RequestBuilder builder, String jsonBody) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.jsonBody = jsonBody;
    }

    public <T> Single<T> getObjectSingle(final Class<T> type) {
        return Single.fromCallable(() -> GSON.fromJson(execute(), type));
    }

    private String execute() throws ANError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(jsonBody.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            String body = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            // Unlike the library, which fails only from 400 up, this stub also fails any 1xx or
            // 3xx answer that the connection hands back.
            if (code < 200 || code >= 300) {
                throw new ANError(code, body, ANError.RESPONSE_FROM_SERVER_ERROR, null);
            }
            return body;
        } catch (IOException e) {
            throw new ANError(0, null, ANError.CONNECTION_ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static class RequestBuilder {

        private final String method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        RequestBuilder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        /**
         * Each field of the object, as Gson names it, becomes a header.
         */
        public RequestBuilder addHeaders(Object object) {
            for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(object).getAsJsonObject().entrySet()) {
                headers.put(field.getKey(), field.getValue().getAsString());
            }
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest(this, null);
        }
    }

    public static class PostRequestBuilder extends RequestBuilder {

        private String jsonBody;

        PostRequestBuilder(String url) {
            super("POST", url);
        }

        @Override
        public PostRequestBuilder addHeaders(Object object) {
            super.addHeaders(object);
            return this;
        }

        public PostRequestBuilder addApplicationJsonBody(Object body) {
            this.jsonBody = GSON.toJson(body);
            return this;
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this, jsonBody);
        }
    }
}
