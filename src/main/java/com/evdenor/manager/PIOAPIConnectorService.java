/*
 * Runs one HTTP request per job from a parameter map in the intent, and answers through the
 * intent's ResultReceiver once the connection is closed. The URL, method, optional headers and
 * payload are read from fixed keys. The body comes from the input stream for statuses below 400
 * and from the error stream otherwise.
 */
package com.evdenor.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Performs the HTTP request that ApiRequestSender enqueues (job 3000) and answers through its
 * result receiver: the HTTP status as the result code, the body under "httpResultData", and an
 * error text under "httpRequestContentType", the key ApiResultReceiver reads it from. A request
 * that gets no answer gives -1.
 */
public class PIOAPIConnectorService extends JobIntentService {

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleWork(Intent intent) {
        Map<String, String> params = (Map<String, String>) intent.getSerializableExtra("requestParams");
        ResultReceiver resultReceiver = intent.getParcelableExtra("resultReceiver");
        Bundle result = new Bundle();
        // Stays -1 when an IOException is thrown before getResponseCode returns, for example when
        // the host cannot be reached.
        int status = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params.get("httpRequestUrl")).openConnection();
            connection.setRequestMethod(params.get("httpRequestType"));
            setHeader(connection, "Content-Type", params.get("httpRequestContentType"));
            setHeader(connection, "Accept", params.get("httpRequestHeaderAccept"));
            setHeader(connection, "User-Agent", params.get("httpUserAgent"));
            String payload = params.get("payload");
            // A GET never sends the payload; HttpURLConnection would switch a GET with output
            // enabled to POST.
            if (payload != null && !"GET".equals(params.get("httpRequestType"))) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(payload.getBytes("UTF-8"));
                out.close();
            }
            status = connection.getResponseCode();
            // getInputStream throws for codes of 400 and above, so those are read from
            // getErrorStream, which may be null when the server sent no body.
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            result.putString("httpResultData", body != null ? CommonUtils.readStream(body) : null);
            if (status >= 400) {
                result.putString("httpRequestContentType", connection.getResponseMessage());
            }
        } catch (IOException e) {
            Logger.warn("PIOAPIC oHW " + e.getMessage());
            result.putString("httpRequestContentType", e.toString());
        } finally {
            // connection stays null if opening the URL throws, hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached on success and on IOException alike, so the caller is answered either way; with
        // -1 the bundle carries the exception text.
        resultReceiver.send(status, result);
    }

    private void setHeader(HttpURLConnection connection, String name, String value) {
        // Null or empty values leave the header unset rather than sending an empty one.
        if (!TextUtils.isEmpty(value)) {
            connection.setRequestProperty(name, value);
        }
    }
}
