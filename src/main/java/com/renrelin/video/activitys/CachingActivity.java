/*
 * Lists downloads still in progress. onCreate fills downloadingItems from the download manager's
 * in-progress map before setting the layout, then passes the activity and a RefreshHandler to
 * DownloadingAdapter. Unlike the finished-downloads screen, nothing here reloads the list on
 * resume.
 */
package com.renrelin.video.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.renrelin.R;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class CachingActivity extends Activity {

	private ListView listView;

	DownloadManager downloadManager;

	DownloadingAdapter adapter;

	ArrayList<DownloadInfo> downloadingItems = new ArrayList<DownloadInfo>();// 正在下载

	private Handler handler = new RefreshHandler(this);

	/**
	 * 正在缓存的视频列表
	 */
	final void loadDownloading() {
		// The method is package-visible, so same-package classes may call it. Clearing first means
		// each call leaves exactly the manager's current entries, with no duplicates.
		downloadingItems.clear();
		downloadManager = DownloadManager.getInstance();
		Set<Entry<String, DownloadInfo>> set = downloadManager
				.getDownloadingData().entrySet();
		Iterator<Entry<String, DownloadInfo>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry<String, DownloadInfo> entry = iterator.next();
			DownloadInfo downloadInfo = entry.getValue();
			downloadingItems.add(downloadInfo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		loadDownloading();
		
		setContentView(R.layout.caching_activity);
		listView = (ListView) findViewById(R.id.list);
		adapter = new DownloadingAdapter(this, this, handler);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}
}
