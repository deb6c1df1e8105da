/*
 * Handles the reply to a login by verification code. On success it closes this screen and sends
 * two broadcasts: one asks listeners to refresh the login state, and the other closes the password
 * login screen as well. On error it only toasts.
 */
package com.renrelin.login;

import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class MessageLoginCallback extends ResultCallback {
    MessageLoginCallback(MessageLoginActivity messageLoginActivity) {
		this.activity = messageLoginActivity;
	}

	final MessageLoginActivity activity;

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if(null == error){
			Toast.makeText(activity, "登录成功").show();
			activity.finish();
			activity.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			
			//发送广播通知刷新登录状态
			Intent intent = new Intent();
			intent.setAction("LOGIN_REFRESH_NOTICE");
			activity.sendBroadcast(intent);
			
			//发送广播通知登录页面关闭
			Intent intent2 = new Intent();
			// LoginCloseReceiver finishes LoginActivity on this action, so both login screens
			// close together.
			intent2.setAction("COLSE_LOGIN_VIEW_TAG");
			activity.sendBroadcast(intent2);
			
		}else{
			Toast.makeText(activity, error).show();
		}
	}
}
