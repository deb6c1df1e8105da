package com.renrelin.api;

import a.a.a.a.e_2;

import com.a.a.a.q;
import com.bt.net.ResultCallback;
import com.bt.util.JsonUtils;
import com.renrelin.comments.model.CommentItem;
import com.renrelin.config.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class CommentSearchHandler extends q {
    final ResultCallback callback;

    CommentSearchHandler(ResultCallback callback) {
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
            ArrayList list = CommentItem.parseList(response);
            callback.onResult(list, null);
        } else {
            String msg = JsonUtils.getString(response, "message");
            callback.onResult(null, msg);
        }
    }
}
