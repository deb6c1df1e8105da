/*
 * A delayed runnable that FeedBackCallback posts after a successful submit. It closes the feedback
 * activity, which it reaches through the callback's field, with the pop animation.
 */
package com.renrelin.mine.activitys;

import com.renrelin.R;

class FeedBackFinishTask implements Runnable {

	final FeedBackCallback callback;

	FeedBackFinishTask(FeedBackCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.finish();
		callback.activity.overridePendingTransition(R.anim.pop_left_in,
				R.anim.pop_left_out);
	}
}
