package com.bt.util;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Sets up the third-party share SDK once, from the application; ShareManager reads the result.
 */
public class SdkManager {
	/**
	 * Placeholder key; the Weibo stand-in does not check it.
	 */
	private static final String WEIBO_APP_KEY = "0000000000";
	
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static SdkManager sdkManager = new SdkManager();
	
	private IWeiboShareAPI weiboShareApi;
	
	private SdkManager(){
		
	}
	
	public static SdkManager getInstance() {
		return sdkManager;
	}
	
	public void init(Context context) {
		// A second call replaces the earlier API object.
		weiboShareApi = WeiboShareSDK.createWeiboAPI(context, WEIBO_APP_KEY);
	}
	
	/**
	 * Null until init has run.
	 */
	public IWeiboShareAPI getWeiboShareApi() {
		return weiboShareApi;
	}
}
