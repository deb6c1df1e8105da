/*
 * Shows the activity's downloadingItems as rows, each with a title, a pause button and a cancel
 * button. Every row gets its own listeners, bound to that row's DownloadInfo. The handler passed
 * in is shared with those listeners, which post message 0 to it after a pause, resume or delete so
 * the list can be reloaded.
 */
package com.renrelin.video.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renrelin.R;
import com.youku.service.download.DownloadInfo;

class DownloadingAdapter extends BaseAdapter {
	final CachingActivity activity;
    private LayoutInflater inflater;
    Handler handler;

    public DownloadingAdapter(CachingActivity activity,Context context,Handler handler) {
    	this.activity = activity;
    	this.inflater = LayoutInflater.from(context);  
    	this.handler = handler;
    }

	@Override
	public int getCount() {
		return activity.downloadingItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the DownloadInfo; code that needs the entry reads
		// downloadingItems.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final DownloadInfo downloadInfo = activity.downloadingItems.get(pos);
		convertView = inflater.inflate(R.layout.downloading_item, null);
		TextView title = (TextView)convertView.findViewById(R.id.title);
		Button pause_btn = (Button)convertView.findViewById(R.id.pause);
		Button delete_btn = (Button)convertView.findViewById(R.id.cancel);
		title.setText(downloadInfo.title);
		
		// The pause button's label follows the state: 0 gets one text, 3 another, and -1, 2 or 5 a
		// third. Any other state keeps the text from the layout.
		if (downloadInfo.state == 0) {
			pause_btn.setText("正在下载");
		}else if (downloadInfo.state == 3) {
			pause_btn.setText("暂停中");
		}else if(downloadInfo.state == -1 || downloadInfo.state == 2 || downloadInfo.state == 5){
			pause_btn.setText("等待中");
		}
		
		pause_btn.setOnClickListener(new PauseClickListener(this,downloadInfo));
		
		delete_btn.setOnClickListener(new DeleteClickListener(this,downloadInfo));
		
		return convertView;
	}
	
}
