/*
 * Gives thirteen JsonHttpResponseHandler subclasses the same three onFailure calls and a refused
 * reply. Every handler must pass 请求错误 to its ResultCallback on each failure form. For an HTTP 200
 * reply whose body has code 400, it must pass the server's message instead.
 */
package com.renrelin.api;

import static org.junit.Assert.*;

import com.bt.net.ResultCallback;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ApiHandlersTest {
    /**
     * A one-slot array the anonymous callback can write into, since an inner class cannot assign a
     * local variable.
     */
    private final String[] got = new String[1];

    /**
     * Builds a callback that keeps only the message, in got[i]; the result object is ignored.
     */
    private ResultCallback into(final int i) {
        return new ResultCallback() {
            @Override
            public void onResult(Object result, String msg) {
                got[i] = msg;
            }
        };
    }

    @Test
    public void everyHandlerMapsFailuresAndNon200Codes() throws Exception {
        ResultCallback cb = into(0);
        JsonHttpResponseHandler[] handlers = {new CategorySearchHandler(cb), new CheckCodeHandler(cb),
                new CommentPostHandler(cb), new CommentSearchHandler(cb), new FeedbackHandler(cb),
                new FindPasswordHandler(cb), new ImageUploadHandler(cb), new LoginHandler(cb),
                new ProductSearchHandler(cb), new RegisterHandler(cb), new SmsCodeHandler(cb),
                new UpdatePasswordHandler(cb), new UserInfoHandler(cb)};
        JSONObject refused = new JSONObject().put("code", "400").put("message", "服务器的话");
        for (JsonHttpResponseHandler h : handlers) {
            // The class name labels each assertion, so a failure names the handler that broke.
            String name = h.getClass().getSimpleName();
            // Cleared before every call, so a message left from the previous call or handler
            // cannot pass the check.
            got[0] = null;
            h.onFailure(500, null, "boom", new IOException());
            assertEquals(name, "请求错误", got[0]);
            got[0] = null;
            h.onFailure(500, null, new IOException(), (JSONObject) null);
            assertEquals(name, "请求错误", got[0]);
            got[0] = null;
            h.onFailure(500, null, new IOException(), (JSONArray) null);
            assertEquals(name, "请求错误", got[0]);
            got[0] = null;
            // HTTP status 200 alone is not success: the body's code of 400 must still be treated
            // as a refusal.
            h.onSuccess(200, null, refused);
            assertEquals(name, "服务器的话", got[0]);
        }
    }
}
