/*
 * Shows finished downloads in a list. Every onResume rebuilds downloadedItems from the download
 * manager's downloaded map and notifies the adapter, so items that change while the screen is
 * hidden appear on return. onCreate only wires the adapter and the item click listener, so the
 * list is first filled in the onResume that follows.
 */
package com.renrelin.video.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrelin.R;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class CachedActivity extends Activity {
	
	private ListView listView;
	
	private DownloadManager downloadManager;
	
	private CachedAdapter adapter;
	
	private AdapterView.OnItemClickListener itemClickListener = new CachedItemClickListener(this); 

	/**
	 * Package-visible list shared with same-package classes. Its order is the iteration order of
	 * the manager's map, and each load replaces its contents wholesale.
	 */
	ArrayList<DownloadInfo> downloadedItems = new ArrayList<DownloadInfo>();// 已经下载
	
	/**
	 * 已缓存的视频列表
	 */
	private void loadDownloaded() {
		// Clearing first keeps repeated resumes from appending duplicates of the same entries.
		downloadedItems.clear();
		downloadManager = DownloadManager.getInstance();
		Set<Entry<String, DownloadInfo>> set = downloadManager
				.getDownloadedData().entrySet();
		Iterator<Entry<String, DownloadInfo>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Entry<String, DownloadInfo> entry = iterator.next();
			DownloadInfo downloadInfo = entry.getValue();
			downloadedItems.add(downloadInfo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cache_activity);
		
		listView = (ListView) findViewById(R.id.list);
		
		adapter = new CachedAdapter(this, this);
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onDestroy() {
		downloadedItems.clear();
		finish();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadDownloaded();
		adapter.notifyDataSetChanged();
	}
}
