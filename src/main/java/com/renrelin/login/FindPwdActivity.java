/*
 * Drives the password-recovery screen: the user enters a phone number, requests an SMS code, then
 * submits phone plus code for verification. Both requests are JSON bodies sent through PlatformApi
 * with a callback built on this activity, and showLoading is called before each. Pressing send
 * starts a one-second Timer whose task is built on this activity, alongside the shared
 * countdownSeconds value. A close broadcast registered in onCreate lets other code finish this
 * screen, and onDestroy unregisters it and cancels any running timer.
 */
package com.renrelin.login;

import android.content.Intent;
import android.content.IntentFilter;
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

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private, unlike the views below, so same-package helpers given this activity can
     * reach the countdown state; countdownSeconds starts at 60.
     */
    FindPwdCountdownHandler countdownHandler;
    Timer countdownTimer;
    Button sendCodeButton;
    int countdownSeconds = 60;

    private LinearLayout navBackLayout;
    private EditText mobliePhone;
    private EditText checkcode;
    private Button nextBtn;
    private FindPwdCloseReceiver closeReceiver;

    /**
     * Requests a code of type FIND_PWD_MSG; the register and SMS-login screens use the same
     * sendCheckCode endpoint and differ only in codeType.
     */
    private void sendCheckCode(String phone) {
        JSONObject jObj = new JSONObject();
        JsonUtil.putSafely(jObj, "phoneNum", phone);
        JsonUtil.putSafely(jObj, "codeType", "FIND_PWD_MSG");
        StringEntity entity = null;
        try {
            // If encoding fails, entity stays null and the call below still goes out without a body.
            entity = new StringEntity(jObj.toString());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        showLoading();
        PlatformApi.sendCheckCode(entity, new FindPwdSendCodeCallback(this));
    }

    /**
     * Sends only phone and code to checkFindPwdCode, no new password; the callback receives the
     * phone as well as this activity.
     */
    private void resetPassword(String phone, String code) {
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
        PlatformApi.checkFindPwdCode(entity, new FindPwdVerifyCallback(this, phone));
    }

    /**
     * The action must match the broadcast sender's string exactly, spelling included; the receiver
     * stored here is the one onDestroy unregisters.
     */
    private void registerCloseReceiver(){
        closeReceiver = new FindPwdCloseReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COLSE_FIND_PWD_VIEW_TAG");
        registerReceiver(closeReceiver, intentFilter);
    }

    /**
     * The first run comes 1 ms after scheduling, then every 1000 ms, on the Timer's own background
     * thread rather than the UI thread; each call makes a new Timer and replaces the field.
     */
    private void startCountdown(){
        countdownTimer = new Timer();
        countdownTimer.schedule(new FindPwdCountdownTask(this), 1, 1*1000);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // 点击标题导航条返回，关闭当前页面
            case R.id.nav_back_linear_layout:
                finish();
                overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
                break;
            // 重置密码，发送验证码
            case R.id.send_checkcode_btn:
                // The countdown starts before the request is built, so it runs whatever the send's
                // outcome; the phone text is sent exactly as typed.
                if (sendCodeButton.isEnabled()) {
                    // 启动一个线程，60秒倒计时
                    startCountdown();
                    // 重置密码，发送验证码
                    String phone = mobliePhone.getText().toString();
                    sendCheckCode(phone);
                }
                break;
            // 点击下一步，验证验证码
            case R.id.find_pwd_next_btn:
                // 检测手机号码
                String phone = mobliePhone.getText().toString();
                // Phone is checked before code; the first empty field shows its toast and nothing
                // is sent.
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号").show();
                } else {
                    // 检测输入的验证码
                    String code = checkcode.getText().toString();
                    if (StringUtil.isEmpty(code)) {
                        Toast.makeText(this, "请输入验证码").show();
                    } else {
                        // 验证验证码
                        resetPassword(phone, code);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);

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
        nextBtn = (Button) findViewById(R.id.find_pwd_next_btn);
        nextBtn.setOnClickListener(this);

        sendCodeButton = (Button)findViewById(R.id.send_checkcode_btn);
        sendCodeButton.setOnClickListener(this);
        // Starts disabled, so the send-code case in onClick does nothing until something enables
        // the button.
        sendCodeButton.setEnabled(false);

        initLoadingView();

        mobliePhone = (EditText)findViewById(R.id.user_mobile_phone);
        mobliePhone.addTextChangedListener(new FindPwdTextWatcher(this));
        checkcode = (EditText) findViewById(R.id.find_check_code);
        checkcode.addTextChangedListener(new FindPwdCodeWatcher(this));
        // 注册关闭当前活动广播
        registerCloseReceiver();
        countdownHandler = new FindPwdCountdownHandler(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        // The timer is null when send was never pressed, hence the check.
        if (countdownTimer != null) countdownTimer.cancel();
    }
}
