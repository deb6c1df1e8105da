/*
 * Shows the first password field's text in plain form when the switch turns on and masks it again
 * when it turns off, by swapping the field's transformation method. The switch state is the only
 * input.
 */
package com.renrelin.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.sevenheaven.iosswitch.SwitchStateListener;

class ResetPwdFirstToggleListener implements SwitchStateListener {
    ResetPwdFirstToggleListener(ResetPwdActivity resetPwdActivity) {
		this.activity = resetPwdActivity;
	}

	final ResetPwdActivity activity;

	@Override
	public void onStateChanged(boolean arg0) {
		if (arg0) {
			activity.passwordOneInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordOneInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
}
