/*
 * Reacts to the server's reply to a name change. On success (a null error) it sends two broadcasts
 * and closes the activity. SETTING_USER_NAME_TAG reaches UserSettingActivity's receiver, and
 * LOGIN_REFRESH_NOTICE reaches MineFragment's LoginRefreshReceiver, so both screens can show the
 * new name. On failure it only shows a toast.
 */
package com.renrelin.mine.activitys;

import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class ChangeNameCallback extends ResultCallback {

	final ChangeNameActivity activity;

	ChangeNameCallback(ChangeNameActivity aActivity) {
		activity = aActivity;
	}

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		// A null error is the only success test; the result object is not read.
		if (null == error) {
			Toast.makeText(activity, "修改成功").show();
			Intent intent = new Intent();
			intent.setAction("SETTING_USER_NAME_TAG");
			activity.sendBroadcast(intent);
			Intent loginIntent = new Intent();
			loginIntent.setAction("LOGIN_REFRESH_NOTICE");
			activity.sendBroadcast(loginIntent);
			activity.finish();
			activity.overridePendingTransition(R.anim.pop_left_in,
					R.anim.pop_left_out);
		} else {
			Toast.makeText(activity, "修改失败").show();
		}
	}

}
