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
		// The delete runs off the main thread; DeleteTask refreshes the list once it finishes.
		new DeleteTask(this).execute();
	}
	
}
