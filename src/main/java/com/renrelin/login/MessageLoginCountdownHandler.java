/*
 * Counts down the message-login send-code button on the handler's thread. Each what-1 tick shows
 * the remaining seconds and keeps the button disabled, and the last tick stops the timer and
 * restores the button.
 */
package com.renrelin.login;

import android.os.Handler;
import android.os.Message;

import com.renrelin.R;

// 倒计时
class MessageLoginCountdownHandler extends Handler {
    MessageLoginCountdownHandler(MessageLoginActivity messageLoginActivity) {
		this.activity = messageLoginActivity;
	}

	final MessageLoginActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			// Uses the value before decrementing, so a field of 60 shows 60s and leaves 59; once
			// it reads 0 the else branch sets it back to 60.
			int seconds = activity.countdownSeconds--;
			if (seconds > 0) {
				String countdownText = "已发送(" + seconds
						+ "s)";
				if (activity.sendCodeButton.isEnabled()) {
					activity.sendCodeButton.setEnabled(false);
					activity.sendCodeButton
							.setBackgroundResource(R.drawable.selector_gray_corners_button);
				}
				activity.sendCodeButton.setText(countdownText);
			} else {
				activity.sendCodeButton.setText("发送验证码");
				activity.countdownTimer.cancel();
				activity.countdownTimer = null;
				activity.countdownSeconds = 60;
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.selector_bule_corners_button);
			}
		}
	}
}
