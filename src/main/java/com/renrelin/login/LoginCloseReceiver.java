/*
 * Closes the login screen with the dismiss animation when a COLSE_LOGIN_VIEW_TAG broadcast
 * arrives; the message-login and register callbacks send that broadcast after they succeed.
 */
package com.renrelin.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrelin.R;

//关闭登录页面的广播
class LoginCloseReceiver extends BroadcastReceiver {
	 LoginCloseReceiver(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	final LoginActivity activity;

	@Override
	 public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("COLSE_LOGIN_VIEW_TAG")){
			activity.finish();
			activity.overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
		}
	 }
}
