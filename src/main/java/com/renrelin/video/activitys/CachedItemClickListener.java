/*
 * Opens PlayerActivity for the tapped downloaded item, with isFromLocal set to true and the item's
 * videoid sent as video_id; the click position indexes downloadedItems directly, the same indexing
 * CachedAdapter uses for its rows.
 */
package com.renrelin.video.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.youku.service.download.DownloadInfo;

class CachedItemClickListener implements AdapterView.OnItemClickListener {
	final CachedActivity activity;

	CachedItemClickListener(CachedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		DownloadInfo downloadInfo = activity.downloadedItems.get(position);
		Intent intent = new Intent(activity,PlayerActivity.class);
		intent.putExtra("isFromLocal", true);
		intent.putExtra("video_id", downloadInfo.videoid);
		activity.startActivity(intent);
	}
	
	
}
