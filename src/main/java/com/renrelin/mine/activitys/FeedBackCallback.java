/*
 * Handles the reply to a feedback submission. The loading indicator is hidden for both outcomes.
 * On success it toasts and posts a FeedBackFinishTask, which closes the activity 500 ms later.
 */
package com.renrelin.mine.activitys;

import android.os.Handler;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;

class FeedBackCallback extends ResultCallback {

	final FeedBackActivity activity;

	FeedBackCallback(FeedBackActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		activity.hideLoading();
		if (null == error) {
			Toast.makeText(activity, "反馈成功").show();
			// new Handler() binds to the calling thread's Looper, so this callback must run on a
			// thread that has one.
			Handler handler = new Handler();
			Runnable r = new FeedBackFinishTask(this);
			handler.postDelayed(r, 500);
		} else {
			Toast.makeText(activity, "反馈失败").show();
		}
	}

}
