/*
 * Handles the reset-password reply. On success it closes the reset screen and broadcasts
 * COLSE_FIND_PWD_VIEW_TAG so FindPwdCloseReceiver closes the find-password screen too. On error it
 * toasts the message and stays.
 */
package com.renrelin.login;

import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class ResetPwdCallback extends ResultCallback {
    ResetPwdCallback(ResetPwdActivity resetPwdActivity) {
		this.activity = resetPwdActivity;
	}

	final ResetPwdActivity activity;

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if(null == error){
			activity.finish();
			activity.overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
			//发送广播通知找回密码页面关闭
			Intent intent2 = new Intent();
			intent2.setAction("COLSE_FIND_PWD_VIEW_TAG");
			activity.sendBroadcast(intent2);
		}else{
			Toast.makeText(activity, error).show();
		}
	}
}
