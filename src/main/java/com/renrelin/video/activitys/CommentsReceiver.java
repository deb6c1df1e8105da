/*
 * Reloads the detail screen's comments when a broadcast with the action REFRESH_COMMENTS_TAG
 * arrives; any other action is ignored.
 */
package com.renrelin.video.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommentsReceiver extends BroadcastReceiver {

	final VideoDetailActivity activity;

	public CommentsReceiver(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("REFRESH_COMMENTS_TAG")) {
			activity.loadComments();
		}
	}
	
}
