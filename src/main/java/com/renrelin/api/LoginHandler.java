/*
 * Handles the reply to a login request. Any failure form reports null with a fixed error string
 * after the superclass has run. For a JSON object reply, a "code" equal to
 * AppConstants.successCode makes the handler pass the whole reply to UserModel.parseUserResponse
 * and then signal success with null data and a null error. Any other code reports the reply's
 * "message".
 */
package com.renrelin.api;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.bt.net.ResultCallback;
import com.bt.util.CommonUtil;
import com.renrelin.config.AppConstants;
import com.renrelin.login.model.UserModel;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginHandler extends JsonHttpResponseHandler {
    final ResultCallback callback;

    LoginHandler(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The same fixed text is used for all three failure overloads, so callers cannot tell the
        // failures apart.
        callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        String responseCode = CommonUtil.getString(response, "code");
        // equals is called on the constant, so a missing code gives the message branch rather than
        // an exception.
        if (AppConstants.successCode.equals(responseCode)) {
            // This runs before the callback, so whatever UserModel records from the reply is
            // already done when the caller is notified.
            UserModel.parseUserResponse(response);

            // The user data is not passed back; a caller that needs it must get it from UserModel.
            callback.onResult(null, null);
        } else {
            String msg = CommonUtil.getString(response, "message");
            callback.onResult(null, msg);
        }
    }
}
