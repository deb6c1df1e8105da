/*
 * Toggles one download between pausing and resuming through the activity's download manager, then
 * asks the adapter's handler to reload the list 200 ms later.
 */
package com.renrelin.video.activitys;

import android.view.View;

import com.youku.service.download.DownloadInfo;

class PauseClickListener implements View.OnClickListener {
	final DownloadingAdapter adapter;
	final DownloadInfo info;

	
	PauseClickListener(DownloadingAdapter adapter, DownloadInfo info) {
		this.adapter = adapter;
		this.info = info;
	}


	@Override
	public void onClick(View v) {
		// States 0, 5, -1 and 2 are paused and state 3 is resumed; any other state changes nothing
		// but still triggers the refresh.
		if (info.state == 0 || info.state == 5 || info.state == -1 || info.state == 2) {
			adapter.activity.downloadManager.pauseDownload(info.taskId);
		}else if (info.state == 3) {
			adapter.activity.downloadManager.startDownload(info.taskId);
		}
		adapter.handler.sendEmptyMessageDelayed(0, 200);
	}
	
}
