/*
 * Enables the send-code button with the blue background only while the phone field passes
 * PhoneUtil.isValidPhone, and disables it with the gray background otherwise. The check runs after
 * every edit.
 */
package com.renrelin.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.bt.util.PhoneUtil;
import com.renrelin.R;

class MessageLoginTextWatcher implements TextWatcher {
    MessageLoginTextWatcher(MessageLoginActivity messageLoginActivity) {
		this.activity = messageLoginActivity;
	}

	final MessageLoginActivity activity;

	@Override
	public void afterTextChanged(Editable et) {
		String phone = et.toString();
		boolean isValidPhone = PhoneUtil.isValidPhone(phone);
		if (isValidPhone) {
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.selector_bule_corners_button);
		} else {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton
					.setBackgroundResource(R.drawable.selector_gray_corners_button);
		}
	}

	/**
	 * Required by TextWatcher but left empty; the check happens only in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
