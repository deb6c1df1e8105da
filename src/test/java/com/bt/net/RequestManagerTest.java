/*
 * Tests that a new RequestManager request cancels any unfinished earlier one, whichever start
 * method made it. Four requests to a socket that never answers are each cancelled by the next
 * call. The last, sent to the test backend, succeeds.
 */
package com.bt.net;

import static org.junit.Assert.*;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renrelin.TestBackend;
import com.renrelin.backend.BackendServer;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    /**
     * One slot per request. A slot stays null until its handler reports, which the wait condition
     * relies on.
     */
    private final String[] got = new String[5];

    /**
     * Stores "cancelled" or the response's code field in slot i. Any other outcome leaves the slot
     * null.
     */
    private JsonHttpResponseHandler into(final int i) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onCancel() {
                got[i] = "cancelled";
            }

            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                got[i] = response.optString("code");
            }
        };
    }

    @Test
    public void newRequestCancelsUnfinishedOne() throws Exception {
        BackendServer server = TestBackend.start();
        // accepts connections but never answers, so these requests stay unfinished
        try (ServerSocket silent = new ServerSocket(0)) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            RequestManager.startTaskWithCallback(url, new RequestParams(), into(0));
            RequestManager.startRequest(RuntimeEnvironment.getApplication(), url, new StringEntity("{}"), "application/json", into(1));
            RequestManager.startPersistentRequest(RuntimeEnvironment.getApplication(), url, new StringEntity("{}"), "application/json", into(2));
            RequestManager.startTask(url, new RequestParams(), into(3));
            RequestManager.startTaskWithCallback(server.baseUrl() + "mobile/cate/search", new RequestParams(), into(4));
            TestBackend.waitFor(() -> !Arrays.asList(got).contains(null));
            // Slots 0 to 3 were cancelled by the call after them. Slot 4 got code 200 from
            // mobile/cate/search.
            assertArrayEquals(new String[]{"cancelled", "cancelled", "cancelled", "cancelled", "200"}, got);
        } finally {
            // The backend is stopped even when an assertion fails.
            server.stop();
        }
    }
}
