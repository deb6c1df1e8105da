/*
 * Finishes the given SinaShareActivity when run.
 */
package com.renrelin.video.activitys;

class FinishRunnable implements Runnable {
	final SinaShareActivity activity;

	FinishRunnable(SinaShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();		
	}
	
}
