/*
 * Handles the reply to the find-password send-code request. It hides the loading view and toasts
 * success; on error it shows the message and undoes the countdown so the user can ask for a code
 * again.
 */
package com.renrelin.login;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class FindPwdSendCodeCallback extends ResultCallback {
    FindPwdSendCodeCallback(FindPwdActivity findPwdActivity) {
		this.activity = findPwdActivity;
	}

	final FindPwdActivity activity;

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if(null == error){
			Toast.makeText(activity, "发送成功").show();
		}else{
			Toast.makeText(activity, error).show();
			activity.sendCodeButton.setText("发送验证码");
			// Restores the same timer, counter and button state that the countdown handler's last
			// tick leaves.
			activity.countdownTimer.cancel();
			activity.countdownTimer = null;
			activity.countdownSeconds = 60;
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.selector_bule_corners_button);
		}
	}
}
