/*
 * Handles the reply to a password change. A null error means success: it toasts, then closes
 * ChangePasswdActivity with the pop animation. Any error shows the failure toast and leaves the
 * screen open.
 */
package com.renrelin.mine.activitys;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class ChangePasswdCallback extends ResultCallback {


	final ChangePasswdActivity activity;
	
	ChangePasswdCallback(ChangePasswdActivity aActivity){
		activity = aActivity;
	}
	
	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		if(null==error){
			Toast.makeText(activity, "修改成功").show();
			activity.finish();
			activity.overridePendingTransition(R.anim.pop_left_in,
					R.anim.pop_left_out);
		}else{
			Toast.makeText(activity, "修改失败").show();
		}
	}

}
