/*
 * Handles the reply to the find-password verification request. On success it opens
 * ResetPwdActivity for the same phone number with a push-left animation; on error it toasts the
 * message and stays on this screen.
 */
package com.renrelin.login;

import android.content.Intent;
import android.os.Bundle;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class FindPwdVerifyCallback extends ResultCallback {
    FindPwdVerifyCallback(FindPwdActivity findPwdActivity, String mobilePhone) {
		this.activity = findPwdActivity;
		this.mobilePhone = mobilePhone;
	}

	final FindPwdActivity activity;
	final String mobilePhone;

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if(null == error){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// ResetPwdActivity reads these three keys for its back title, its centre title and the
			// phone number it submits.
			bundle.putString("NAV_BACK_TITLE", "找回密码");
			bundle.putString("NAV_CENTER_TITLE", "重置密码");
			bundle.putString("USER_MOBILE_PHONE", mobilePhone);
			intent.putExtras(bundle);
			intent.setClass(activity, ResetPwdActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else{
			Toast.makeText(activity, error).show();
		}
	}
}
