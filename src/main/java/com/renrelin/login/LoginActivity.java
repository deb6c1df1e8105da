/*
 * Runs the password login screen and routes to the register, password-recovery and SMS-login
 * screens. On login, phone and password are checked for emptiness, the password is hashed with
 * Md5Util.md5, and both go as a JSON body to PlatformApi.login with a LoginCallback built on this
 * activity. Each navigation passes NAV_BACK_TITLE and NAV_CENTER_TITLE extras, which those target
 * screens read in onCreate to fill their title bar. A switch toggles password masking, and a
 * broadcast receiver registered in onCreate and removed in onDestroy lets other code close this
 * screen.
 */
package com.renrelin.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.encrypt.Md5Util;
import com.bt.util.JsonUtil;
import com.bt.util.StringUtil;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.sevenheaven.iosswitch.SwitchStateListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Listens for both button clicks and switch changes; the switch reports through onStateChanged.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, SwitchStateListener {

    private Button closeButton;                // 关闭当前活动按钮
    private Button registerButton;             // 注册按钮
    private Button loginButton;                // 登录按钮
    private Button findPwdButton;              // 找回密码按钮
    private Button messageLoginButton;         // 短信登录按钮
    private EditText phoneInput;               // 用户名输入框
    private EditText passwordInput;            // 密码输入框
    /**
     * Its state-change listener is this activity, so toggling it runs onStateChanged.
     */
    private ShSwitchView switchView;           // 状态切换控件
    private LoginCloseReceiver closeReceiver;  // 登录页面关闭广播接收器

    /**
     * Sends phone and the already encrypted password; a failed body encoding leaves entity null and
     * the request still goes out.
     */
    private void login(String phone, String password) {

        JSONObject jObj = new JSONObject();
        JsonUtil.putSafely(jObj, "mobilePhone", phone);
        JsonUtil.putSafely(jObj, "password", password);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jObj.toString());
        } catch (UnsupportedEncodingException e) {
            // the request is sent without a body
        }
        showLoading();
        PlatformApi.login(entity, new LoginCallback(this));
    }

    /**
     * 注册视图关闭广播
     */
    private void registerCloseReceiver(){
        // The action must match the broadcast sender's string exactly, spelling included;
        // onDestroy unregisters the receiver stored in this field.
        closeReceiver = new LoginCloseReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COLSE_LOGIN_VIEW_TAG");
        registerReceiver(closeReceiver, intentFilter);
    }

    /**
     * true shows the password as plain text, false masks it again.
     */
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
            // 点击"X"时，关闭登录页面
            case R.id.login_close_btn:
                finish();
                overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
                break;
            // 点击"注册"时判断，进入注册页面
            case R.id.login_register_btn:
                // intent and bundle declared in this case stay in scope for the later cases of the
                // switch, which is why those cases assign them without a type; each case assigns
                // fresh objects before use.
                Intent intent = new Intent(); // 跳转方法
                // 传递数据
                Bundle bundle = new Bundle();
                bundle.putString("NAV_BACK_TITLE", "登录");
                bundle.putString("NAV_CENTER_TITLE", "注册");
                intent.putExtras(bundle);
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                // The push-left animation pairs with the pop-left animation the target screens use
                // when their back bar is tapped.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // 验证输入，使用API登录
            case R.id.login_btn:
                // Checked in order phone then password; the first empty one shows a toast and no
                // request is made.
                String phone = phoneInput.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入手机号").show();
                } else {
                    String password = passwordInput.getText().toString();
                    if (StringUtil.isEmpty(password)) {
                        Toast.makeText(LoginActivity.this, "请输入密码").show();
                    } else {
                        // 加密密码
                        String encodedPwd = Md5Util.md5(password);
                        // 使用用户名和密码登录
                        login(phone, encodedPwd);
                    }
                }
                break;
            // 点击"找回密码"时，进入密码找回页面
            case R.id.login_find_pwd_btn:
                intent = new Intent(); // 跳转方法
                // 传递数据
                bundle = new Bundle();
                bundle.putString("NAV_BACK_TITLE", "登录");
                bundle.putString("NAV_CENTER_TITLE", "找回密码");
                intent.putExtras(bundle);
                intent.setClass(this, FindPwdActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // 短信登录按钮点击事件
            case R.id.message_login_btn:
                intent = new Intent();
                // 传递数据
                bundle = new Bundle();
                bundle.putString("NAV_BACK_TITLE", "登录");
                bundle.putString("NAV_CENTER_TITLE", "短信登录");
                intent.putExtras(bundle);
                intent.setClass(this, MessageLoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 设置关闭按钮点击事件监听器
        closeButton = (Button)findViewById(R.id.login_close_btn);
        closeButton.setOnClickListener(this);
        // 设置注册按钮点击事件监听器
        registerButton = (Button)findViewById(R.id.login_register_btn);
        registerButton.setOnClickListener(this);
        // 设置登录按钮点击事件监听器
        loginButton = (Button)findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        // 设置找回密码按钮点击事件监听器
        findPwdButton = (Button)findViewById(R.id.login_find_pwd_btn);
        findPwdButton.setOnClickListener(this);
        // 设置短信登录按钮点击事件监听器
        messageLoginButton = (Button)findViewById(R.id.message_login_btn);
        messageLoginButton.setOnClickListener(this);
        // 获取状态切换控件对象
        switchView = (ShSwitchView)findViewById(R.id.switch_view);
        switchView.setOnSwitchStateChangeListener(this);
        // 获取输入框对象
        phoneInput = (EditText) findViewById(R.id.login_user_name);
        // No text watchers are attached here; both fields are read only when the login button is
        // clicked.
        passwordInput = (EditText) findViewById(R.id.login_user_passwd);
        initLoadingView();
        // 注册关闭登录视图广播
        registerCloseReceiver();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with registerCloseReceiver in onCreate; this screen runs no countdown, so there is
        // no timer to cancel.
        unregisterReceiver(closeReceiver);
    }

    /**
     * Back closes the screen with the same dismiss animation as the X button. Menu and Home return
     * false without calling the base handler, so they skip base handling. Every other key goes to
     * the base class unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
            ret = false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            ret = false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
