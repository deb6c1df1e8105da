/*
 * Registers a new account with phone number, SMS code and password. The user enters a phone number
 * and presses send to request a REGISTER_MSG code while a one-second Timer runs a task built on
 * this activity. The user then submits all three values to PlatformApi.register after checking
 * that none is empty. Both requests call showLoading first and pass a callback built on this
 * activity. The detail link opens a bundled privacy page in WebViewActivity, the switch toggles
 * password masking, and onDestroy cancels any running countdown.
 */
package com.renrelin.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.JsonUtil;
import com.bt.util.StringUtil;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.sevenheaven.iosswitch.SwitchStateListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.home.activitys.WebViewActivity;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Listens for both clicks and switch changes; the switch reports through onStateChanged.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, SwitchStateListener {

    private EditText phoneInput;                  // 手机号码输入框
    private EditText codeInput;                   // 验证码输入框
    private EditText passwordInput;               // 密码输入框
    private Button registerButton;                // 注册按钮
    private LinearLayout navBackLayout;           // 导航条，点击返回
    private LinearLayout registerDetailLayout;    // 注册详情，点击查看

    /**
     * Package-private, like the timer fields below, so same-package helpers given this activity
     * can reach them; countdownSeconds starts at 60.
     */
    Button sendCodeButton;

    Timer countdownTimer;
    RegisterCountdownHandler countdownHandler;
    int countdownSeconds = 60;

    /** 状态切换控件 */
    private ShSwitchView switchView;

    /**
     * 发送验证码
     * @param phoneNumber 手机号码
     */
    private void sendRegisterCode(String phoneNumber) {
        // Same sendCheckCode endpoint as the login and recovery screens; only codeType
        // REGISTER_MSG differs.
        JSONObject jObj = new JSONObject();
        JsonUtil.putSafely(jObj, "phoneNum", phoneNumber);
        JsonUtil.putSafely(jObj, "codeType", "REGISTER_MSG");
        StringEntity entity = null;
        try {
            // A failed encoding leaves entity null, and the request is still sent without a body.
            entity = new StringEntity(jObj.toString());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        showLoading();
        PlatformApi.sendCheckCode(entity, new RegisterSendCodeCallback(this));
    }

    /**
     * The password is sent as typed here, whereas the login screen sends it through
     * Md5Util.md5 first.
     */
    private void register(String phone, String code, String password) {
        JSONObject jObj = new JSONObject();
        JsonUtil.putSafely(jObj, "mobilePhone", phone);
        JsonUtil.putSafely(jObj, "phoneCheckNum", code);
        JsonUtil.putSafely(jObj, "password", password);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jObj.toString());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        showLoading();
        PlatformApi.register(entity, new RegisterCallback(this));
    }

    /**
     * The first tick comes after 1 ms, then every 1000 ms, on the Timer's own thread instead of
     * the UI thread; a second press builds a new Timer and replaces the field.
     */
    private void startCountdown(){
        countdownTimer = new Timer();
        countdownTimer.schedule(new RegisterCountdownTask(this), 1, 1*1000);
    }

    @Override
    public void onStateChanged(boolean b) {
        if (b) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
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
            // 发送验证码
            case R.id.send_checkcode_btn:
                // The countdown starts before the request is built, so it runs even if sending
                // fails; the phone is sent as typed.
                if (sendCodeButton.isEnabled()) {
                    // 启动一个线程，60秒倒计时
                    startCountdown();
                    // 使用输入框中的手机号码发送验证码
                    String phoneNumber = phoneInput.getText().toString();
                    // 使用API发送消息
                    sendRegisterCode(phoneNumber);
                }
                break;
            // 验证数据输入，使用API注册
            case R.id.register_btn:
                // Fields are checked in order phone, code, password; the first empty one shows its
                // toast and the chain stops, so register runs only when all three have text.
                String phone = phoneInput.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号").show();
                } else {
                    String code = codeInput.getText().toString();
                    if (StringUtil.isEmpty(code)) {
                        Toast.makeText(RegisterActivity.this, "请输入验证码").show();
                    } else {
                        String password = passwordInput.getText().toString();
                        if (StringUtil.isEmpty(password)) {
                            Toast.makeText(RegisterActivity.this, "请输入密码").show();
                        } else {
                            // API注册
                            register(phone, code, password);
                        }
                    }
                }
                break;
            // 用户协议或隐私条款点击事件
            case R.id.register_detail:
                Intent intent = new Intent();
                // 传递数据
                Bundle bundle = new Bundle();
                // Points at privacy.html packaged in the app's assets; PASS_WEBVIEW_IS_MODEL is
                // passed as true alongside the two title extras.
                bundle.putString("PASS_WEBVIEW_URL", "file:///android_asset/privacy.html");
                bundle.putString("NAV_BACK_TITLE", "注册");
                bundle.putString("NAV_CENTER_TITLE", "详情");
                bundle.putBoolean("PASS_WEBVIEW_IS_MODEL", true);
                intent.putExtras(bundle);
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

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

        // 设置状态切换控件
        switchView = (ShSwitchView)findViewById(R.id.switch_view);
        // 设置切换事件接口
        switchView.setOnSwitchStateChangeListener(this);

        // 设置返回按钮点击事件
        navBackLayout = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
        navBackLayout.setOnClickListener(this);
        // 设置注册详情点击监听器
        registerDetailLayout = (LinearLayout) findViewById(R.id.register_detail);
        registerDetailLayout.setOnClickListener(this);

        // 获取输入框对象
        phoneInput = (EditText) findViewById(R.id.register_user_phone);
        // Only the phone field gets a watcher; the code and password fields are read only when the
        // register button is clicked.
        phoneInput.addTextChangedListener(new RegisterTextWatcher(this));
        codeInput = (EditText) findViewById(R.id.register_check_code);
        passwordInput = (EditText) findViewById(R.id.register_user_passwd);

        sendCodeButton = (Button) findViewById(R.id.send_checkcode_btn);
        sendCodeButton.setOnClickListener(this);
        // Starts disabled, so the send-code case in onClick does nothing until something enables
        // the button.
        sendCodeButton.setEnabled(false);

        registerButton = (Button) findViewById(R.id.register_btn);
        registerButton.setOnClickListener(this);

        initLoadingView();
        // Created last in onCreate, after every view has been bound.
        countdownHandler = new RegisterCountdownHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        if (countdownTimer != null) countdownTimer.cancel();
    }
}
