/*
 * Fills a list with the titles of the activity's downloaded items. Every call reads
 * activity.downloadedItems afresh, so the row count and text follow that list whenever the adapter
 * is notified. Each row is a newly inflated cached_item layout whose video_title shows the entry's
 * title. The item for a position is that title string.
 */
package com.renrelin.video.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrelin.R;
import com.youku.service.download.DownloadInfo;

class CachedAdapter extends BaseAdapter {
	final CachedActivity activity;
    LayoutInflater inflater; 

    public CachedAdapter(CachedActivity activity,Context context) {
    	this.activity = activity;
        // Cache the LayoutInflate to avoid asking for a new one each time.  
    	this.inflater = LayoutInflater.from(context);  
    }

	@Override
	public int getCount() {
		return activity.downloadedItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.downloadedItems.get(position).title;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the id of an item changes when an earlier entry is removed.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.cached_item, null);
		TextView videoTitle = (TextView)convertView.findViewById(R.id.video_title);
		videoTitle.setText(activity.downloadedItems.get(position).title);
		return convertView;
	}
	
}
