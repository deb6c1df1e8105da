/*
 * Lets the user set a new password for the phone number handed over by the find-password flow.
 * onCreate reads the titles and phone number from the intent extras, wires the back and submit
 * buttons to onClick, and wires the two switches to the show/hide listeners. Submitting checks
 * that both fields are filled and equal, then MD5-hashes the password and posts it with the phone
 * number. ResetPwdCallback handles the reply.
 */
package com.renrelin.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.encrypt.Md5Util;
import com.bt.util.JsonUtil;
import com.bt.util.StringUtil;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/*

Activity
		重置密码

 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Phone number from the USER_MOBILE_PHONE extra, sent together with the new password.
	 */
	private String mobilePhone;

	private LinearLayout backLinearLayout;
	
	private Button resetPwdButton;
	
	/**
	 * Package-private so the toggle listeners can change how each field shows its text.
	 */
	EditText passwordOneInput;
	EditText passwordTwoInput;
	
	private ShSwitchView switchViewOne;
	private ShSwitchView switchViewTwo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		
		// Both titles come from the launching intent's extras, as set by FindPwdVerifyCallback.
		String navBackTitle = getIntent().getStringExtra("NAV_BACK_TITLE");
		navBackTitleView = (TextView) findViewById(R.id.nav_back_title);
		navBackTitleView.setText(navBackTitle);
		
		String navCenterTitle = getIntent().getStringExtra("NAV_CENTER_TITLE");
		navCenterTitleView = (TextView) findViewById(R.id.nav_center_title);
		navCenterTitleView.setText(navCenterTitle);
		
		backLinearLayout = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
        backLinearLayout.setOnClickListener(this);

        resetPwdButton = (Button) findViewById(R.id.reset_pwd_btn);
        resetPwdButton.setOnClickListener(this);
        
        mobilePhone = getIntent().getStringExtra("USER_MOBILE_PHONE");
        
        passwordOneInput = (EditText) findViewById(R.id.reset_user_pwd_one);
        passwordTwoInput = (EditText) findViewById(R.id.reset_user_pwd_two);
        
        switchViewOne = (ShSwitchView) findViewById(R.id.switch_view_one);
		switchViewOne.setOnSwitchStateChangeListener(new ResetPwdFirstToggleListener(this));
		
		switchViewTwo = (ShSwitchView) findViewById(R.id.switch_view_two);
		switchViewTwo.setOnSwitchStateChangeListener(new ResetPwdSecondToggleListener(this));
		
		initLoadingView();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nav_back_linear_layout:
			finish();
			overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			break;
		case R.id.reset_pwd_btn:
			// Checks run in order and stop at the first failure: first field empty, then second
			// field empty, then a mismatch. For example, "abc" and "abd" pass the first two checks
			// and reach only the mismatch toast.
			String passwordOne = passwordOneInput.getText().toString();
			if(StringUtil.isEmpty(passwordOne)){
				Toast.makeText(this, "请输入密码").show();
				return;
			}
			if(StringUtil.isEmpty(passwordTwoInput.getText().toString())){
				Toast.makeText(this, "请再次输入密码").show();
				return;
			}
			if(!passwordOne.equals(passwordTwoInput.getText().toString())){
				Toast.makeText(this, "两次输入的密码不一致").show();
				return;
			}
			//用户忘记密码-重置密码 接口 
			String md5Password = Md5Util.md5(passwordOne);
			submitNewPassword(md5Password);
			break;
		}
	}
	//用户忘记密码-重置密码 接口 
	private void submitNewPassword(String md5Password) {
		// Builds a body of the form {"password": hash, "mobilePhone": phone} and shows loading
		// before the request; ResetPwdCallback hides it again.
		JSONObject jsonObject = new JSONObject();
		JsonUtil.putSafely(jsonObject, "password", md5Password);
		JsonUtil.putSafely(jsonObject, "mobilePhone", mobilePhone);
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonObject.toString());
		} catch (UnsupportedEncodingException e) {}
		showLoading();
		PlatformApi.updatePassword(entity, new ResetPwdCallback(this));
	}
}
