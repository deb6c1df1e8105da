/*
 * Logs a user in with an SMS code instead of a password. The user types a phone number and presses
 * send to request a LOGIN_MSG code through PlatformApi.sendCheckCode. Meanwhile a one-second Timer
 * runs a task built on this activity, alongside the shared countdownSeconds value. The user then
 * submits phone and code to PlatformApi.messageLogin. Each request calls showLoading first and
 * hands its result to a callback built on this activity, and the two text fields get watchers
 * built on it too.
 */
package com.renrelin.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.JsonUtil;
import com.bt.util.StringUtil;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import org.json.JSONObject;

public class MessageLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private, unlike the views below, so same-package helpers given this activity can
     * reach the countdown state; countdownSeconds starts at 60.
     */
    MessageLoginCountdownHandler countdownHandler;
    Timer countdownTimer;
    Button sendCodeButton;
    int countdownSeconds = 60;

    private LinearLayout navBackLayout;
    private EditText mobliePhone;
    private EditText checkcode;
    private Button loginBtn;

    /**
     * Same endpoint as registration and password recovery; codeType LOGIN_MSG tells the server
     * which kind of code to send.
     */
    private void sendLoginCode(String phone) {
        JSONObject jObj = new JSONObject();
        JsonUtil.putSafely(jObj, "phoneNum", phone);
        JsonUtil.putSafely(jObj, "codeType", "LOGIN_MSG");
        StringEntity entity = null;
        try {
            // On encoding failure entity stays null and the request goes out without a body.
            entity = new StringEntity(jObj.toString());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        showLoading();
        PlatformApi.sendCheckCode(entity, new MessageLoginSendCodeCallback(this));
    }

    /**
     * Uses the same mobilePhone and phoneCheckNum keys as the password-recovery check but posts to
     * messageLogin.
     */
    private void login(String phone, String code) {
        JSONObject jObj = new JSONObject();
        JsonUtil.putSafely(jObj, "mobilePhone", phone);
        JsonUtil.putSafely(jObj, "phoneCheckNum", code);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jObj.toString());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        showLoading();
        PlatformApi.messageLogin(entity, new MessageLoginCallback(this));
    }

    /**
     * The first tick comes after 1 ms, then every 1000 ms, on the Timer's background thread; each
     * press makes a new Timer and replaces the field.
     */
    private void startCountdown(){
        countdownTimer = new Timer();
        countdownTimer.schedule(new MessageLoginCountdownTask(this), 1, 1*1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // 点击标题导航条返回，关闭当前页面
            case R.id.nav_back_linear_layout:
                finish();
                overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
                break;
            // 发送登录验证码
            case R.id.send_checkcode_btn:
                // The countdown starts before the request is made, so it runs whatever the send's
                // outcome; the phone text is sent as typed.
                if (sendCodeButton.isEnabled()) {
                    // 启动一个线程，60秒倒计时
                    startCountdown();
                    // 发送登录验证码
                    String phone = mobliePhone.getText().toString();
                    sendLoginCode(phone);
                }
                break;
            // 点击登录，使用验证码直接登录
            case R.id.login_btn:
                // 检测手机号码
                String phone = mobliePhone.getText().toString();
                // Phone first, then code; the first empty field shows its toast and nothing is
                // sent.
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(MessageLoginActivity.this, "请输入手机号").show();
                } else {
                    // 检测输入的验证码
                    String code = checkcode.getText().toString();
                    if (StringUtil.isEmpty(code)) {
                        Toast.makeText(MessageLoginActivity.this, "请输入验证码").show();
                    } else {
                        login(phone, code);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);

        // 获取导航条处的Title内容并显示
        Intent intent = getIntent();
        // A missing extra yields null, which TextView shows as empty text.
        String navTitle = intent.getStringExtra("NAV_BACK_TITLE");
        navBackTitleView = (TextView) findViewById(R.id.nav_back_title);
        navBackTitleView.setText(navTitle);
        // 展示导航条中央的标题内容
        String navCenterTitle = intent.getStringExtra("NAV_CENTER_TITLE");
        navCenterTitleView = (TextView) findViewById(R.id.nav_center_title);
        navCenterTitleView.setText(navCenterTitle);

        // 设置返回按钮点击事件
        navBackLayout = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
        navBackLayout.setOnClickListener(this);
        // 设置按钮点击事件监听器
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);

        sendCodeButton = (Button)findViewById(R.id.send_checkcode_btn);
        sendCodeButton.setOnClickListener(this);
        // Starts disabled, so the send-code case in onClick does nothing until something enables
        // the button.
        sendCodeButton.setEnabled(false);

        initLoadingView();

        mobliePhone = (EditText)findViewById(R.id.user_mobile_phone);
        mobliePhone.addTextChangedListener(new MessageLoginTextWatcher(this));
        // The code field uses the find_check_code id, the same id the password-recovery screen
        // uses for its code field.
        checkcode = (EditText)findViewById(R.id.find_check_code);
        checkcode.addTextChangedListener(new MessageLoginCodeWatcher(this));

        // Unlike the other screens, no close broadcast receiver is registered here, so onDestroy
        // only stops the countdown.
        countdownHandler = new MessageLoginCountdownHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (countdownTimer != null) countdownTimer.cancel();
    }
}
