/*
 * A TimerTask that raises the soft keyboard for the feedback activity's edit text when its timer
 * fires.
 */
package com.renrelin.mine.activitys;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FeedBackFocusTask extends TimerTask{

	final FeedBackActivity activity;
	
	FeedBackFocusTask(FeedBackActivity aActivity){
		activity = aActivity;
	}
	@Override
	public void run() {
		// The InputMethodManager is fetched through the edit text's own context; flag 0 asks for
		// no extra show behaviour.
		InputMethodManager imm = (InputMethodManager) activity.feedbackEditText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.feedbackEditText, 0);
	}

}
