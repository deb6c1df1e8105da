package com.renrelin.video.activitys;

import android.view.View;

import com.youku.service.download.DownloadInfo;

class DeleteClickListener implements View.OnClickListener {
	final DownloadingAdapter adapter;
	final DownloadInfo info;

	DeleteClickListener(DownloadingAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The delete runs off the main thread, and the 100 ms refresh is not tied to when it
		// finishes.
		new DeleteTask(this).execute();
		adapter.handler.sendEmptyMessageDelayed(0, 100);
	}
	
}
