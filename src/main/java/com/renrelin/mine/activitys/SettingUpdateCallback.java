/*
 * Handles the reply to a user-setting update for UserSettingActivity. On success it shows a toast,
 * redraws the header image from the cached user and broadcasts a refresh action. Any error only
 * shows a failure toast.
 */
package com.renrelin.mine.activitys;

import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.login.model.UserModel;

class SettingUpdateCallback extends ResultCallback {
	
	final UserSettingActivity activity;
	
	SettingUpdateCallback(UserSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		// A null error string is the only success signal; the result object itself is never
		// inspected.
		if (error == null) {
			Toast.makeText(activity, "修改成功").show();
			UserModel session = UserModel.getCachedUser();
			activity.imageLoader.displayImage(session.getHeaderUrl(), activity.headerImageView, activity.displayOptions, activity.imageLoadListener);
			Intent intent = new Intent();
	    	intent.setAction("LOGIN_REFRESH_NOTICE");
	    	activity.sendBroadcast(intent);
		} else {
			Toast.makeText(activity, "修改失败").show();
		}
	}
}
