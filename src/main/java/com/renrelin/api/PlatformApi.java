/*
 * Static entry points for the app's server calls. Each method builds a URL from
 * AppConstants.serverBaseUrl plus a fixed path and hands the request body and a new handler to
 * RequestManager. Entity-bodied calls go through startRequest (or startPersistentRequest for user
 * info) with the application context and a JSON UTF-8 content type. Searches use
 * startTaskWithCallback with RequestParams, and the image upload uses startTask. The
 * ResultCallback is reached only through the handler, so results arrive there and not as return
 * values.
 */
package com.renrelin.api;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import com.loopj.android.http.RequestParams;
import com.bt.net.RequestManager;
import com.bt.net.ResultCallback;
import com.renrelin.RootApplication;
import com.renrelin.config.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Holds no state, and each call creates its own handler, so concurrent requests do not share
 * callbacks.
 */
public class PlatformApi {
    public static void login(StringEntity params, ResultCallback callback) {
        // The application context is used, not a caller's context, so the request holds no
        // reference to a screen.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "auth/mobile",
                params, "application/json;charset=utf-8", new LoginHandler(callback));
    }

    public static void messageLogin(StringEntity params, ResultCallback callback) {
        // Delegates to login, so both use the "auth/mobile" path and LoginHandler, and they differ
        // only in the entity the caller builds.
        login(params, callback);
    }

    public static void updateUserInfo(ByteArrayEntity params, String userId, ResultCallback callback) {
        // userId is concatenated unchecked into the path. For example, "42" gives serverBaseUrl +
        // "mobile/user/42", and null gives "mobile/user/null".
        String url = AppConstants.serverBaseUrl + "mobile/user/" + userId;
        // This is the only call that uses startPersistentRequest, and its handler caches the
        // returned user data.
        RequestManager.startPersistentRequest(RootApplication.getInstance().getApplicationContext(), url,
                params, "application/json;charset=utf-8", new UserInfoHandler(callback));
    }

    public static void searchCategories(RequestParams params, ResultCallback callback) {
        // Search calls take RequestParams rather than a JSON entity and pass no context or content
        // type.
        RequestManager.startTaskWithCallback(AppConstants.serverBaseUrl + "mobile/cate/search", params, new CategorySearchHandler(callback));
    }

    public static void searchProducts(RequestParams params, ResultCallback callback) {
        RequestManager.startTaskWithCallback(AppConstants.serverBaseUrl + "mobile/product/search", params, new ProductSearchHandler(callback));
    }

    public static void searchComments(RequestParams params, ResultCallback callback) {
        RequestManager.startTaskWithCallback(AppConstants.serverBaseUrl + "mobile/comment/search", params, new CommentSearchHandler(callback));
    }

    public static void uploadImage(File image, ResultCallback callback) {
        RequestParams params = new RequestParams();
        try {
            // put throws FileNotFoundException for an unreadable file, and the file goes under the
            // "imageName" key.
            params.put("imageName", image);
        } catch (FileNotFoundException e) {
            // An unreadable file is reported with the same fixed error string as a network
            // failure, and the early return means no request is started.
            callback.onResult(null, "\u8bf7\u6c42\u9519\u8bef");
            return;
        }

        // Uses startTask, unlike the searches' startTaskWithCallback, and sends the
        // multipart-capable RequestParams built above.
        RequestManager.startTask(AppConstants.serverBaseUrl + "imageGM/upload", params, new ImageUploadHandler(callback));
    }

    public static void register(StringEntity params, ResultCallback callback) {
        // On success RegisterHandler passes the reply to UserModel.parseUserResponse, just as
        // LoginHandler does.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "register/mobile",
                params, "application/json;charset=utf-8", new RegisterHandler(callback));
    }

    public static void addComment(ByteArrayEntity params, ResultCallback callback) {
        // Takes a ByteArrayEntity, so the caller supplies already-encoded JSON bytes.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "mobile/comment",
                params, "application/json;charset=utf-8", new CommentPostHandler(callback));
    }

    public static void sendCheckCode(StringEntity params, ResultCallback callback) {
        // Paired with SmsCodeHandler, which also passes a successful reply to
        // UserModel.parseUserResponse.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "auth/mobileMessage",
                params, "application/json;charset=utf-8", new SmsCodeHandler(callback));
    }

    public static void checkFindPwdCode(StringEntity params, ResultCallback callback) {
        // On success CheckCodeHandler returns only a null error and no data.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "mobile/checkCode",
                params, "application/json;charset=utf-8", new CheckCodeHandler(callback));
    }

    public static void findPassword(StringEntity params, ResultCallback callback) {
        // The success path of FindPasswordHandler carries no data.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "mobile/user/findPwd",
                params, "application/json;charset=utf-8", new FindPasswordHandler(callback));
    }

    public static void updatePassword(StringEntity params, ResultCallback callback) {
        // UpdatePasswordHandler reports success only as a null error.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "mobile/user/updatePwd",
                params, "application/json;charset=utf-8", new UpdatePasswordHandler(callback));
    }

    public static void submitFeedback(ByteArrayEntity params, ResultCallback callback) {
        // As with addComment, the body is pre-encoded bytes, and the reply is reduced to success
        // or a message.
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), AppConstants.serverBaseUrl + "mobile/feedBack",
                params, "application/json;charset=utf-8", new FeedbackHandler(callback));
    }
}
