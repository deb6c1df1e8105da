package com.bt.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.util.SdkManager;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * Shares a title, description and link by handing a text send intent to the platform's app.
 * Types: 0 Weibo, 1 QQ, 2 WeChat chat, 3 WeChat moments (the WeChat app offers both targets).
 */
public class ShareManager {
	/**
	 * Indexed by the share type, with 2 and 3 both going to the WeChat package. A type outside 0
	 * to 3 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] PACKAGES = {"com.sina.weibo", "com.tencent.mobileqq", "com.tencent.mm", "com.tencent.mm"};
	
	private static ShareManager shareManager = new ShareManager();
	
	private ShareManager(){
		
	}
	
	public static ShareManager getInstance() {
		return shareManager;
	}
	
	/**
	 * The API SdkManager set up at start; it reads Weibo's reply to a share.
	 */
	public IWeiboShareAPI getWeiboShareApi(Activity activity) {
		return SdkManager.getInstance().getWeiboShareApi();
	}
	
	/**
	 * imageUrl is not sent: the text intent carries only title, description and link, skipping
	 * null parts. Without the platform's app a toast says so.
	 */
	public void share(Activity activity, String imageUrl, String title, String description, String url, int type) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[]{title, description, url}) {
			// Joins the non-null parts with line breaks. Title "A", a null description and link
			// "u" give "A\nu".
			if (part != null) text.append(text.length() > 0 ? "\n" : "").append(part);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		// setPackage sends the intent only to that app, with no chooser. If the app is missing,
		// startActivity throws ActivityNotFoundException.
		intent.setPackage(PACKAGES[type]);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "没有安装可分享的应用").show();
		}
	}
}
