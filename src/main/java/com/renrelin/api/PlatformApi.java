package com.renrelin.api;

import a.a.a.a.g.d;
import a.a.a.a.g.h;

import com.a.a.a.ag;
import com.bt.net.RequestManager;
import com.bt.net.ResultCallback;
import com.renrelin.RootApplication;

import java.io.File;
import java.io.FileNotFoundException;

public class PlatformApi {
    public static void loginByMobile(h params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/auth/mobile",
                params, "application/json;charset=utf-8", new LoginHandler(callback));
    }

    public static void getUserInfo(d params, String userId, ResultCallback callback) {
        String url = "http://server.example/platform/mobile/user/" + userId;
        RequestManager.startPersistentRequest(RootApplication.getInstance().getApplicationContext(), url,
                params, "application/json;charset=utf-8", new UserInfoHandler(callback));
    }

    public static void searchCategories(ag params, ResultCallback callback) {
        RequestManager.startTaskWithCallback("http://server.example/platform/mobile/cate/search", params, new CategorySearchHandler(callback));
    }

    public static void searchProducts(ag params, ResultCallback callback) {
        RequestManager.startTaskWithCallback("http://server.example/platform/mobile/product/search", params, new ProductSearchHandler(callback));
    }

    public static void searchComments(ag params, ResultCallback callback) {
        RequestManager.startTaskWithCallback("http://server.example/platform/mobile/comment/search", params, new CommentSearchHandler(callback));
    }

    public static void uploadImage(File image, ResultCallback callback) {
        ag params = new ag();
        try {
            params.a("imageName", image);
        } catch (FileNotFoundException e) {
            // the request is still sent, just without the image
        }

        RequestManager.startTask("http://server.example/platform/imageGM/upload", params, (com.a.a.a.g) new ImageUploadHandler(callback));
    }

    public static void registerByMobile(h params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/register/mobile",
                params, "application/json;charset=utf-8", new RegisterHandler(callback));
    }

    public static void addComment(d params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/mobile/comment",
                params, "application/json;charset=utf-8", new CommentPostHandler(callback));
    }

    public static void sendSmsMessage(h params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/auth/mobileMessage",
                params, "application/json;charset=utf-8", new SmsCodeHandler(callback));
    }

    public static void checkVerificationCode(h params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/mobile/checkCode",
                params, "application/json;charset=utf-8", new CheckCodeHandler(callback));
    }

    public static void findPassword(h params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/mobile/user/findPwd",
                params, "application/json;charset=utf-8", new FindPasswordHandler(callback));
    }

    public static void updatePassword(h params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/mobile/user/updatePwd",
                params, "application/json;charset=utf-8", new UpdatePasswordHandler(callback));
    }

    public static void submitFeedback(d params, ResultCallback callback) {
        RequestManager.startRequest(RootApplication.getInstance().getApplicationContext(), "http://server.example/platform/mobile/feedBack",
                params, "application/json;charset=utf-8", new FeedbackHandler(callback));
    }
}
