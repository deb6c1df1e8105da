/*
 * Applies a comments reply to VideoDetailActivity. On success the old dataList is cleared, then
 * either an empty-comment entry is added or the reviews are copied in and the more-comments text
 * is shown. On error only the empty entry is added.
 */
package com.renrelin.video.activitys;

import java.util.ArrayList;

import android.view.View;

import com.bt.net.ResultCallback;
import com.bt.util.ListUtil;

class CommentsCallback extends ResultCallback {
	
	final VideoDetailActivity activity;

	CommentsCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		if (error == null) {
			ArrayList reviews = (ArrayList) result;
			if (ListUtil.isNotEmpty(activity.dataList)) {
				activity.dataList.clear();
			}
			if (ListUtil.isEmpty(reviews)) {
				activity.addEmptyComment();
			}else {
				activity.dataList.addAll(reviews);
				activity.moreCommentsText.setVisibility(View.VISIBLE);
			}
		}else {
			activity.addEmptyComment();
		}
		// This runs on every path, so the list redraws after each reply.
		activity.commentsAdapter.notifyDataSetChanged();
	}

	
}
