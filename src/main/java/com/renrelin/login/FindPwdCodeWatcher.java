/*
 * Text watcher for FindPwdActivity's code field. Only afterTextChanged acts: on each edit it looks
 * up the next button and restyles it from the field's new length.
 */
package com.renrelin.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.renrelin.R;

/**
 * Enables the next button, blue, while the code field has text; disabled and gray when empty.
 */
class FindPwdCodeWatcher implements TextWatcher {
    FindPwdCodeWatcher(FindPwdActivity findPwdActivity) {
		this.activity = findPwdActivity;
	}

	final FindPwdActivity activity;

	@Override
	public void afterTextChanged(Editable et) {
		// The button is looked up on every edit, so the activity's layout must contain
		// find_pwd_next_btn. Deleting the last character gives length 0 and disables it.
		Button nextButton = (Button) activity.findViewById(R.id.find_pwd_next_btn);
		if (et.length() > 0) {
			nextButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.selector_bule_corners_button);
		} else {
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.selector_gray_corners_button);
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
