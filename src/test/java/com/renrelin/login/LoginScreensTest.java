/*
 * Drives the login, registration, SMS-login and password-reset screens end to end in Robolectric,
 * against a local BackendServer started for each test. Each test clicks real views, reads the
 * resulting toast text and follows started intents into the next screen. It then checks both the
 * UI and the server's stored state, such as the cached UserModel or the hashed password in
 * usersByPhone.
 */
package com.renrelin.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrelin.R;
import com.renrelin.RootFragmentActivity;
import com.renrelin.TestBackend;
import com.renrelin.backend.BackendServer;
import com.renrelin.home.activitys.WebViewActivity;
import com.renrelin.login.model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * A fresh backend for each test; its usersByPhone map, code lookup and md5 helper are read to
     * check what the app sent.
     */
    private BackendServer server;
    /** Screens a test opened; closed after it, as a device destroys finished screens, so no countdown outlives its test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        screens.forEach(ActivityController::close);
        server.stop();
    }

    /** Text of the toast now shown on the activity; then lets it expire so the next one can show. */
    private static String toast(Activity a) {
        // The toast appears only after the request's reply is handled, so this polls for the
        // message view rather than reading it at once.
        TestBackend.waitFor(() -> a.findViewById(android.R.id.message) != null);
        String text = ((TextView) a.findViewById(android.R.id.message)).getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return text;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Takes the intent the previous screen actually started, checks that it targets the expected
     * class and builds the new screen from it, so the extras the app put in reach the next screen.
     */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return show(Robolectric.buildActivity(type, next));
    }

    /**
     * The controller is registered before setup so tearDown closes it; screens built directly with
     * buildActivity in the tests are not on this list.
     */
    private <T extends Activity> T show(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    @Test
    public void passwordLoginFromMineHeaderCachesUserAndShowsName() {
        // The mine header sits in the root activity, so a successful login must reach it as well
        // as the cache.
        RootFragmentActivity root = Robolectric.buildActivity(RootFragmentActivity.class).setup().get();
        TextView header = root.findViewById(R.id.user_name);
        assertEquals("登录/注册", header.getText().toString());
        root.findViewById(R.id.header_view).performClick();
        LoginActivity login = open(root, LoginActivity.class);
        type(login, R.id.login_user_name, "13800138000");
        type(login, R.id.login_user_passwd, "654321");
        login.findViewById(R.id.login_btn).performClick();
        // A wrong password only shows a toast and leaves the login screen open for another try.
        assertEquals("密码错误", toast(login));
        assertFalse(login.isFinishing());
        type(login, R.id.login_user_passwd, "123456");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("登录成功", toast(login));
        assertTrue(login.isFinishing());
        assertEquals("小明", UserModel.getCachedUser().getName());
        assertEquals("小明", header.getText().toString());
    }

    @Test
    public void loginChecksInputTogglesPasswordAndOpensLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", toast(login));
        type(login, R.id.login_user_name, "13800138000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", toast(login));
        EditText pwd = login.findViewById(R.id.login_user_passwd);
        View sw = login.findViewById(R.id.switch_view);
        // Each pass sends a press at (5, 5) and a release 50 ms later; the first pass shows the
        // password in plain text and the second hides it again.
        for (int i = 0; i < 2; i++) {
            sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            sw.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
            assertTrue(i == 0 ? pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod
                    : pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        // These three buttons are checked only by the class their intent names; the screens
        // themselves are not built.
        login.findViewById(R.id.login_register_btn).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_find_pwd_btn).performClick();
        assertEquals(FindPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.message_login_btn).performClick();
        assertEquals(MessageLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithSmsCodeLogsInAndClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_btn).performClick();
        RegisterActivity reg = open(login, RegisterActivity.class);
        reg.findViewById(R.id.register_detail).performClick();
        WebViewActivity web = open(reg, WebViewActivity.class);
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        Button send = reg.findViewById(R.id.send_checkcode_btn);
        // The send button stays disabled until a phone number is entered.
        assertFalse(send.isEnabled());
        type(reg, R.id.register_user_phone, "13700137000");
        assertTrue(send.isEnabled());
        send.performClick();
        assertEquals("发送成功", toast(reg));
        // After a successful send the button switches to its countdown label and stays disabled.
        TestBackend.waitFor(() -> send.getText().toString().startsWith("已发送("));
        assertFalse(send.isEnabled());
        type(reg, R.id.register_check_code, "12345");
        type(reg, R.id.register_user_passwd, "abc123");
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals("验证码错误", toast(reg));
        // server.code returns the code the backend issued for this phone and message type, so the
        // second attempt carries the right one.
        type(reg, R.id.register_check_code, server.code("13700137000", BackendServer.REGISTER_MSG));
        reg.findViewById(R.id.register_btn).performClick();
        assertEquals("注册成功", toast(reg));
        assertTrue(reg.isFinishing());
        // Registering also finishes the login screen that opened the register screen.
        assertTrue(login.isFinishing());
        // The server stores the md5 of the password, not the password itself.
        assertEquals(BackendServer.md5("abc123"), server.usersByPhone.get("13700137000").optString("password"));
        // The new account's default name ends with the last four digits of the phone, here 7000
        // from 13700137000.
        assertEquals("用户7000", UserModel.getCachedUser().getName());
    }

    @Test
    public void smsCodeLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.message_login_btn).performClick();
        MessageLoginActivity sms = open(login, MessageLoginActivity.class);
        type(sms, R.id.user_mobile_phone, "13900139000");
        sms.findViewById(R.id.send_checkcode_btn).performClick();
        assertEquals("发送成功", toast(sms));
        // Same code flow as registration, but with the login message type and no password.
        type(sms, R.id.find_check_code, server.code("13900139000", BackendServer.LOGIN_MSG));
        sms.findViewById(R.id.login_btn).performClick();
        assertEquals("登录成功", toast(sms));
        assertTrue(sms.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("阿花", UserModel.getCachedUser().getName());
    }

    @Test
    public void findPwdCodeOpensResetAndSetsNewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_find_pwd_btn).performClick();
        FindPwdActivity find = open(login, FindPwdActivity.class);
        type(find, R.id.user_mobile_phone, "13800138000");
        find.findViewById(R.id.send_checkcode_btn).performClick();
        assertEquals("发送成功", toast(find));
        type(find, R.id.find_check_code, server.code("13800138000", BackendServer.FIND_PWD_MSG));
        find.findViewById(R.id.find_pwd_next_btn).performClick();
        // The reset screen starts only after the backend accepts the code, so the test waits for
        // the intent before opening it.
        TestBackend.waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        ResetPwdActivity reset = open(find, ResetPwdActivity.class);
        reset.findViewById(R.id.reset_pwd_btn).performClick();
        // The reset screen checks for an empty password, then for two entries that differ, before
        // sending anything.
        assertEquals("请输入密码", toast(reset));
        type(reset, R.id.reset_user_pwd_one, "654321");
        type(reset, R.id.reset_user_pwd_two, "654320");
        reset.findViewById(R.id.reset_pwd_btn).performClick();
        assertEquals("两次输入的密码不一致", toast(reset));
        type(reset, R.id.reset_user_pwd_two, "654321");
        reset.findViewById(R.id.reset_pwd_btn).performClick();
        // The reset screen finishes once the server has saved the new password, and the find
        // screen is closed along with it.
        TestBackend.waitFor(reset::isFinishing);
        assertEquals(BackendServer.md5("654321"), server.usersByPhone.get("13800138000").optString("password"));
        assertTrue(find.isFinishing());
    }

    @Test
    public void countdownResetsWhenSendFailsAndAtZero() {
        // Built through show so that tearDown closes it together with its running countdown.
        FindPwdActivity find = show(Robolectric.buildActivity(FindPwdActivity.class));
        Button send = find.findViewById(R.id.send_checkcode_btn);
        type(find, R.id.user_mobile_phone, "13700137000");
        send.performClick();
        // A send the server refuses, here for an unknown phone, puts the button back to enabled
        // with its original label.
        assertEquals("用户不存在", toast(find));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());
        type(find, R.id.user_mobile_phone, "13800138000");
        send.performClick();
        TestBackend.waitFor(() -> send.getText().toString().startsWith("已发送("));
        assertEquals("已发送(60s)", send.getText().toString());
        assertFalse(send.isEnabled());
        // countdownSeconds is reachable because the test shares the activity's package; a value of
        // 1 makes the next tick the last.
        find.countdownSeconds = 1; // skip to the end of the 60 s countdown
        TestBackend.waitFor(send::isEnabled);
        assertEquals("发送验证码", send.getText().toString());
        // Once the countdown has reached zero, a new send restarts it from 60.
        send.performClick();
        TestBackend.waitFor(() -> send.getText().toString().startsWith("已发送("));
        assertEquals("已发送(60s)", send.getText().toString());
    }
}
