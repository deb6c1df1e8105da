/*
 * Reloads the downloading list and redraws the adapter when it gets message code 0, the code that
 * PauseClickListener and DeleteTask post; other codes are ignored.
 */
package com.renrelin.video.activitys;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler{
	final CachingActivity activity;
	

	RefreshHandler(CachingActivity activity) {
		this.activity = activity;
		
	}


	@Override
    public void handleMessage(Message msg) {
        if (msg.what==0) {
        	activity.loadDownloading();
            activity.adapter.notifyDataSetChanged();
        }
     }


	
}
