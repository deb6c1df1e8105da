/*
 * Shows the second, repeat password field's text in plain form when its switch turns on and masks
 * it again when it turns off, by swapping that field's transformation method.
 */
package com.renrelin.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.sevenheaven.iosswitch.SwitchStateListener;

class ResetPwdSecondToggleListener implements SwitchStateListener {
    ResetPwdSecondToggleListener(ResetPwdActivity resetPwdActivity) {
		this.activity = resetPwdActivity;
	}

	final ResetPwdActivity activity;

	@Override
	public void onStateChanged(boolean arg0) {
		if (arg0) {
			activity.passwordTwoInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordTwoInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
	}
}
