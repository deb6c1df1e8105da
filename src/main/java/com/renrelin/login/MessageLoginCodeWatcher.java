/*
 * Text watcher for MessageLoginActivity's code field. Only afterTextChanged acts: on each edit it
 * looks up the login button and restyles it from the field's new length.
 */
package com.renrelin.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.renrelin.R;

/**
 * Enables the login button, blue, while the code field has text; disabled and gray when empty.
 */
class MessageLoginCodeWatcher implements TextWatcher {
    MessageLoginCodeWatcher(MessageLoginActivity messageLoginActivity) {
		this.activity = messageLoginActivity;
	}

	final MessageLoginActivity activity;

	@Override
	public void afterTextChanged(Editable et) {
		// The button is looked up on every edit, so the activity's layout must contain login_btn.
		// Deleting the last character gives length 0 and disables it again.
		Button loginButton = (Button) activity.findViewById(R.id.login_btn);
		if (et.length() > 0) {
			loginButton.setEnabled(true);
			loginButton.setBackgroundResource(R.drawable.selector_bule_corners_button);
		} else {
			loginButton.setEnabled(false);
			loginButton.setBackgroundResource(R.drawable.selector_gray_corners_button);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
