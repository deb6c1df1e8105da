package com.renrelin.api;

import a.a.a.a.e_2;

import com.a.a.a.q;
import com.bt.net.ResultCallback;
import com.bt.util.JsonUtils;
import com.renrelin.config.AppConstants;
import com.renrelin.login.model.UserModel;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginHandler extends q {
    final ResultCallback callback;

    LoginHandler(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
        super.a(statusCode, headers, responseString, throwable);
        callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONArray errorResponse) {
        super.a(statusCode, headers, throwable, errorResponse);
        callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
    }

    @Override
    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
        super.a(statusCode, headers, throwable, errorResponse);
        callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
    }

    @Override
    public void a(int statusCode, e_2[] headers, JSONObject response) {
        super.a(statusCode, headers, response);
        String responseCode = JsonUtils.getString(response, "code");
        if (AppConstants.successCode.equals(responseCode)) {
            UserModel.parseUserResponse(response);

            callback.onResult(null, null);
        } else {
            String msg = JsonUtils.getString(response, "message");
            callback.onResult(null, msg);
        }
    }
}
