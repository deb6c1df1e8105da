/*
 * Lets the user set a new password, with a switch that shows or masks what is typed. On submit,
 * onClick checks the network, then that the field isn't empty, then the length. Only a password of
 * 6 to 18 characters is hashed with MD5 and passed to submitPassword. submitPassword sends the
 * cached user's id and the hash to PlatformApi.updateUserInfo with a ChangePasswdCallback.
 */
package com.renrelin.mine.activitys;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.encrypt.Md5Util;
import com.bt.util.CommonUtil;
import com.bt.util.JsonUtil;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.sevenheaven.iosswitch.SwitchStateListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.login.model.UserModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Change password
 */
public class ChangePasswdActivity extends BaseActivity implements View.OnClickListener, SwitchStateListener {

	private EditText passwordEditText;
	private Button submitButton;
	private LinearLayout navBackLayout;
	private ShSwitchView switchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passwd);

		String navBack = this.getIntent().getStringExtra("NAV_BACK_TITLE");
		this.navBackTitleView = (TextView) this.findViewById(R.id.nav_back_title);
		this.navBackTitleView.setText(navBack);
		
		String navTitle = this.getIntent().getStringExtra("NAV_CENTER_TITLE");
		this.navCenterTitleView = (TextView) this.findViewById(R.id.nav_center_title);
		this.navCenterTitleView.setText(navTitle);
		
		this.passwordEditText = (EditText) this
				.findViewById(R.id.changed_user_passwd);
		
		this.navBackLayout = (LinearLayout) this
				.findViewById(R.id.nav_back_linear_layout);
		this.navBackLayout.setOnClickListener(this);
		
		this.submitButton = (Button) this.findViewById(R.id.change_user_pwd_btn);
		this.submitButton.setOnClickListener(this);
		
		this.switchView = (ShSwitchView) this.findViewById(R.id.switch_view);
	    // This activity is the listener, so every toggle lands in onStateChanged.
	    this.switchView.setOnSwitchStateChangeListener(this);
	}
	
	@Override
	public void onStateChanged(boolean switchState) {
		// On shows the text as typed; off masks it as password dots.
		if (switchState) {
			this.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
    }

	@Override
	public void onClick(final View view) {

		switch (view.getId()) {

		case R.id.nav_back_linear_layout:

			finish();
			this.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			break;
			
		case R.id.change_user_pwd_btn:
			
			// Read before the checks. The raw text is used only for the length test and for
			// hashing, and is never sent.
			String password = this.passwordEditText.getText().toString();
			
			if (CommonUtil.isNetworkAvailable(this)) {
				
				if (CommonUtil.isEmpty(this.passwordEditText)) {
					
					Toast.makeText(this, "密码不能为空").show();
				} else {
					
					// Length must be above 5 and at most 18: 5 characters is rejected, 6 and 18
					// are accepted, and 19 is rejected.
					if(password.length() > 5 && password.length() <= 18) {
						
						// Only the MD5 result leaves this method, so the server receives the hash
						// rather than the typed password.
						String changedPasswd = Md5Util.md5(password);
						submitPassword(changedPasswd);
					} else {
						
						Toast.makeText(this, "密码为6-18位").show();
					}
					
				}
			} else {
				
				Toast.makeText(this, "没有网络").show();
			}
			break;
		}
	}

	/**
	 * Expects the already-hashed value, because it sends whatever it is given. The body is
	 * {"userId", "password"} encoded as UTF-8.
	 */
	private void submitPassword(String password) {
		
		UserModel user = UserModel.getCachedUser();
		
		JSONObject json = new JSONObject();
		JsonUtil.putSafely(json, "userId", user.getUserId());
		JsonUtil.putSafely(json, "password", password);
		
		ByteArrayEntity requestEntity = null;
		try {
			requestEntity = new ByteArrayEntity(json.toString().getBytes(
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
		}
		PlatformApi.updateUserInfo(requestEntity, user.getUserId(), new ChangePasswdCallback(this));
	}
}
