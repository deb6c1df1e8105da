/*
 * Closes the find-password screen with the pop-left animation when a broadcast with action
 * COLSE_FIND_PWD_VIEW_TAG arrives; ResetPwdCallback sends that broadcast after a successful reset.
 */
package com.renrelin.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrelin.R;

//关闭找回密码页面的广播
class FindPwdCloseReceiver extends BroadcastReceiver {
	 FindPwdCloseReceiver(FindPwdActivity findPwdActivity) {
		this.activity = findPwdActivity;
	}

	final FindPwdActivity activity;

	@Override
	 public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("COLSE_FIND_PWD_VIEW_TAG")) {
			activity.finish();
			activity.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
		}
	 }
}
