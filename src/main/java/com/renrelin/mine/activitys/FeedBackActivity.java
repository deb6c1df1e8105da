/*
 * One screen with two modes, chosen by the ISF_FEED_BACK extra: feedback, or content suggestion.
 * The modes differ only in hint, button label and title. onCreate wires the views and schedules a
 * one-shot timer task. submitFeedback checks the text, adds device info, shows the loading view
 * and posts through PlatformApi.submitFeedback. onDestroy cancels the timer.
 */
package com.renrelin.mine.activitys;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.JsonUtil;
import com.bt.util.StringUtil;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Feed back
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Defaults to false when the extra is missing, which selects the content-suggestion texts.
	 */
	private boolean feedBackMode;
	private Button submitButton;
	private LinearLayout navBackLayout;
	
	EditText feedbackEditText;
	private Timer showKeyboardTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		// 是否是反馈模式
		this.feedBackMode = this.getIntent().getBooleanExtra("ISF_FEED_BACK", false);
		
		// nav back title
		String navBack = this.getIntent().getStringExtra("NAV_BACK_TITLE");
		this.navBackTitleView = (TextView) this
				.findViewById(R.id.nav_back_title);
		this.navBackTitleView.setText(navBack);
		
		// nav title
		String navTitle = this.getIntent().getStringExtra("NAV_CENTER_TITLE");
		// The title set here from NAV_CENTER_TITLE is replaced in both branches below, so the
		// extra never shows.
		this.navCenterTitleView = (TextView) this
				.findViewById(R.id.nav_center_title);
		this.navCenterTitleView.setText(navTitle);
		
		// back
		this.navBackLayout = (LinearLayout) this
				.findViewById(R.id.nav_back_linear_layout);
		this.navBackLayout.setOnClickListener(this);
		
		// submitButton
		this.submitButton = (Button) this.findViewById(R.id.write_comments_btn);
		this.submitButton.setOnClickListener(this);
		
		this.initLoadingView();
		
		feedbackEditText = (EditText) this.findViewById(R.id.write_comments_edit_text);
		// The field takes focus at once. FeedBackFocusTask, given this activity, runs once after
		// 998 ms on the Timer's own background thread.
		feedbackEditText.requestFocus();	
		
		if (this.feedBackMode) {
			
			feedbackEditText.setHint("请写反馈");
			submitButton.setText("反馈");
			navCenterTitleView.setText("反馈");
		} else {
			
			feedbackEditText.setHint("内容关键字、内容网页地址、您的邮箱");
			submitButton.setText("提交");
			navCenterTitleView.setText("内容提供");
		}
		
		showKeyboardTimer = new Timer();
		showKeyboardTimer.schedule(new FeedBackFocusTask(this), 998);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the task if it has not run yet, so it cannot fire after the activity is
		// gone.
		showKeyboardTimer.cancel();
	}

	/**
	 * 提交反馈
	 */
	private void submitFeedback() {
		
		String message = feedbackEditText.getText().toString();
		
		// Empty input only shows a toast; no request is sent.
		if(StringUtil.isEmpty(message)) {
			
			Toast.makeText(this, "请填写反馈").show();
		}
		else {
			
			JSONObject json = new JSONObject();
			
			// The model name, a space, then the Android release string.
			String device =Build.MODEL + " " + Build.VERSION.RELEASE;
			JsonUtil.putSafely(json, "deviceInfo", device);
			JsonUtil.putSafely(json, "message", message);
			
			ByteArrayEntity requestEntity = null;
			try {
				requestEntity = new ByteArrayEntity(json.toString().getBytes(
						"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported
			}
			this.showLoading();
			PlatformApi.submitFeedback(requestEntity, new FeedBackCallback(this));
		}
	}
	
	@Override
	public void onClick(final View view) {

		switch (view.getId()) {

		case R.id.nav_back_linear_layout:

			finish();
			this.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			break;
			
		case R.id.write_comments_btn:
			
			submitFeedback();
			break;
		}
	}
}
