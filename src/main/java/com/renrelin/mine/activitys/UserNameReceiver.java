/*
 * Listens for the user-name setting broadcast. On a match it reads the cached user and posts a
 * UserNameUpdater to the activity's name view, so the text changes through that view's message
 * queue.
 */
package com.renrelin.mine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrelin.login.model.UserModel;

class UserNameReceiver extends BroadcastReceiver {
	
	final UserSettingActivity activity;
	
	UserNameReceiver(UserSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("SETTING_USER_NAME_TAG")) {
			UserModel session = UserModel.getCachedUser();
			activity.userNameView.post(new UserNameUpdater(this,session));
		}
		
	}
}
