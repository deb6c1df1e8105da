package com.renrelin.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.sevenheaven.iosswitch.h;

class ResetPwdSecondToggleListener implements h {
    ResetPwdSecondToggleListener(ResetPwdActivity resetPwdActivity) {
		this.activity = resetPwdActivity;
	}

	final ResetPwdActivity activity;

	@Override
	public void a_(boolean arg0) {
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
