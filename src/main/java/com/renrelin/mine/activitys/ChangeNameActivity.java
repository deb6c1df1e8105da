/*
 * Lets the user enter a new display name and sends it to the server for the cached user. onCreate
 * sets both title bars from intent extras and wires the back row and the submit button to onClick.
 * On submit, onClick checks the network first, then that the field isn't empty, and only then
 * calls submitName. submitName builds the JSON body and passes it to PlatformApi.updateUserInfo
 * with a ChangeNameCallback.
 */
package com.renrelin.mine.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.CommonUtil;
import com.bt.util.JsonUtil;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.login.model.UserModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Change username
 */
public class ChangeNameActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout navBackLayout = null;
	private EditText nameEditText = null;
	private Button submitButton = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_name);

		String navBack = this.getIntent().getStringExtra("NAV_BACK_TITLE");
		// navBackTitleView and navCenterTitleView are not declared here, so they come from
		// BaseActivity.
		this.navBackTitleView = (TextView) this
				.findViewById(R.id.nav_back_title);
		this.navBackTitleView.setText(navBack);
		
		String navTitle = this.getIntent().getStringExtra("NAV_CENTER_TITLE");
		this.navCenterTitleView = (TextView) this
				.findViewById(R.id.nav_center_title);
		this.navCenterTitleView.setText(navTitle);
		
		this.nameEditText = (EditText) this
				.findViewById(R.id.change_user_name_text);
		
		this.navBackLayout = (LinearLayout) this
				.findViewById(R.id.nav_back_linear_layout);
		this.navBackLayout.setOnClickListener(this);
		
		this.submitButton = (Button) this.findViewById(R.id.change_user_name_btn);
		this.submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {

		switch (view.getId()) {

			case R.id.nav_back_linear_layout:
	
				finish();
				this.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
				break;
				
			case R.id.change_user_name_btn:
	
				String changedName = this.nameEditText.getText().toString();
				
				// With no network the empty check never runs, so only the network toast shows.
				if (CommonUtil.isNetworkAvailable(this)) {
					
					if (CommonUtil.isEmpty(this.nameEditText)) {
						
						Toast.makeText(this, "名字不能为空").show();
					} else {
						
						submitName(changedName);
					}
				} else {
					
					Toast.makeText(this, "没有网络").show();
				}
				break;
		}
	}
	
	/**
	 * The body is {"userId": cached id, "name": name} encoded as UTF-8 bytes; the same user id
	 * also goes to updateUserInfo as a separate argument.
	 */
	private void submitName(String name) {
		
		UserModel user = UserModel.getCachedUser();
		
		JSONObject json = new JSONObject();
		JsonUtil.putSafely(json, "userId", user.getUserId());
		JsonUtil.putSafely(json, "name", name);
		
		ByteArrayEntity requestEntity = null;
		try {
			requestEntity = new ByteArrayEntity(json.toString().getBytes(
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported
		}
		// The result is handled by ChangeNameCallback; this method does not touch the cached
		// UserModel.
		PlatformApi.updateUserInfo(requestEntity, user.getUserId(), new ChangeNameCallback(this));
	}
}
