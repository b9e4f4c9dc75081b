package com.evdenor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.push.PushService;

public class PushRulesTest extends PushTest {

    @Test
    public void endpointsComeFromTheSettingsUnlessTheBaseUrlIsOverridden() {
        EndpointProvider endpoints = EndpointProvider.INSTANCE;
        assertEquals(url + "/batch/", endpoints.getEndpointUrl(RequestType.TYPE_BATCH));
        System.clearProperty("evdenor.push.url");
        try {
            assertEquals("https://push.example/email_conversion/",
                    endpoints.getEndpointUrl(RequestType.TYPE_EMAIL_CONVERSION));
        } finally {
            System.setProperty("evdenor.push.url", url);
        }
        assertEquals("rhapps", CommonUtils.extractAppId(endpoints.getApiKey()));
    }

    @Test
    public void theConnectorSendsTheRequestAndReportsTheAnswer() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("httpRequestUrl", url + "/engagement/");
        params.put("httpRequestType", "POST");
        params.put("httpRequestContentType", "application/x-www-form-urlencoded");
        params.put("httpRequestHeaderAccept", "application/json");
        params.put("httpUserAgent", "agent/1");
        params.put("payload", "ak=key_android&di=device");
        List<ServerResponse> answers = new ArrayList<>();
        new ApiRequestSender().sendRequest(app, params, answers::add);
        params.put("payload", "ak=key_android");
        new ApiRequestSender().sendRequest(app, params, answers::add);
        try (ServerSocket closed = new ServerSocket(0)) {
            params.put("httpRequestUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/engagement/");
        }
        new ApiRequestSender().sendRequest(app, params, answers::add);
        settle();

        PushService.Request sent = received("/engagement/").get(0);
        assertEquals("POST ak=key_android&di=device", sent.method + " " + sent.body);
        assertEquals("application/x-www-form-urlencoded", sent.headers.getFirst("Content-Type"));
        assertEquals("application/json", sent.headers.getFirst("Accept"));
        assertEquals("agent/1", sent.headers.getFirst("User-Agent"));
        assertEquals(202, answers.get(0).getStatus());
        assertEquals(400, answers.get(1).getStatus());
        assertEquals("Bad Request", answers.get(1).getErrorMessage());
        assertEquals(-1, answers.get(2).getStatus());
        assertNotNull(answers.get(2).getErrorMessage());
    }
}
