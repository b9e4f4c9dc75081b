/*
 * Checks the SDK's lower layers one at a time against the push service that PushTest starts:
 * endpoint URLs, the raw request sender with its answers and failures, stored-data migration and
 * the batch table, and query-string parsing. Each test calls these classes directly rather than
 * going through the manager.
 */
package com.evdenor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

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
        // With evdenor.push.url set by PushTest, each endpoint is that base URL followed by the
        // request type's path, here /batch/.
        assertEquals(url + "/batch/", endpoints.getEndpointUrl(RequestType.TYPE_BATCH));
        // Without the property, the host from the SDK's settings is used. It is restored in
        // finally so the later tests still reach the service.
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
        // The same map is changed between calls, so the assertions below expect each send to take
        // its values when it is called.
        new ApiRequestSender().sendRequest(app, params, answers::add);
        // Without di in the payload, the service answers 400, reported with the status text "Bad
        // Request".
        params.put("payload", "ak=key_android");
        new ApiRequestSender().sendRequest(app, params, answers::add);
        // Port 0 gives a free port. Closing the socket at once leaves nothing listening there, so
        // the third send fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            params.put("httpRequestUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/engagement/");
        }
        new ApiRequestSender().sendRequest(app, params, answers::add);
        settle();

        // Only the first send reaches the service's /engagement/ path; the third goes to the
        // closed port.
        PushService.Request sent = received("/engagement/").get(0);
        assertEquals("POST ak=key_android&di=device", sent.method + " " + sent.body);
        assertEquals("application/x-www-form-urlencoded", sent.headers.getFirst("Content-Type"));
        assertEquals("application/json", sent.headers.getFirst("Accept"));
        assertEquals("agent/1", sent.headers.getFirst("User-Agent"));
        // Answers arrive through the callback after settle, in sending order. A connection that
        // fails yields status -1 with a non-null error message.
        assertEquals(202, answers.get(0).getStatus());
        assertEquals(400, answers.get(1).getStatus());
        assertEquals("Bad Request", answers.get(1).getErrorMessage());
        assertEquals(-1, answers.get(2).getStatus());
        assertNotNull(answers.get(2).getErrorMessage());
    }

    @Test
    public void storedDataIsMigratedRebuiltAndDeleted() {
        // "publisher." entries of the legacy preferences are migrated by prefix.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("publisher.P1", "yes").commit();
        AppStorage storage = new AppStorage(app);
        // Removing evdenor_data_migrated lets migrateLegacyData run in this test as on a first
        // start.
        storage.remove("evdenor_data_migrated");
        storage.migrateLegacyData(app);
        assertEquals("yes", storage.getString("publisher.P1"));

        // A stored batch is saved again with its whole event range.
        PushDatabase database = PushDatabase.getInstance(app);
        ContentValues batch = new ContentValues();
        batch.put("batchID", 7);
        batch.put("retryCount", 1);
        batch.put("sendTimestamp", 0);
        batch.put("startEventID", "10001");
        batch.put("endEventID", "10003");
        database.insertRow("batches", batch);
        // getBatch works on the stored batch 7, which spans events 10001 to 10003. Afterwards its
        // row must still end at 10003, not at a narrower range.
        EventManager.INSTANCE.getBatch();
        assertEquals("10003", database.queryRows("batches", 1).get(0).getAsString("endEventID"));

        // The raw delete binds its arguments.
        assertTrue(database.executeRawDelete("DELETE FROM batches WHERE batchID = ?", new String[] {"7"}));
        assertTrue(database.queryRows("batches", 1).isEmpty());
    }

    @Test
    public void aQueryParameterMayStandWithoutAValue() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("flag", null);
        // The value must be a Long, because HashMap equality compares Long 2 and Integer 2 as
        // different.
        attributes.put("n", 2L);
        // A key with no "=" maps to null; "n=2" gives the number 2.
        assertEquals(attributes, CommonUtils.parseQueryString("flag&n=2"));
    }
}
