/*
 * Handles the result of the avatar image upload. On success it treats the result as the image's
 * URL and hands it to UserSettingActivity.uploadHeaderUrl, which saves it on the user's profile.
 */
package com.renrelin.mine.activitys;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;

class UploadCallback extends ResultCallback {
		
		
		final UserSettingActivity activity;
		
		UploadCallback(UserSettingActivity aActivity){
			activity = aActivity;
		}
		
		@Override
		public void onResult(Object result, String error) {
			super.onResult(result, error);
			if(null==error){    //上传成功
				Toast.makeText(activity,"上传成功").show();
				// The cast assumes a successful upload always yields a String; any other type
				// throws ClassCastException.
				String url = (String)result;
				activity.uploadHeaderUrl(url);
			}else{
				Toast.makeText(activity,"上传失败").show();
			}
		}

}
