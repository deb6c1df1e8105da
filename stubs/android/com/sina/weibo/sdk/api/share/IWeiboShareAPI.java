// Stand-in for the Sina Weibo share SDK: the share API an app gets from WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    /**
     * If the intent is a Weibo reply (carries WBConstants.EXTRA_RESP_ERRCODE), passes it to the
     * handler as a BaseResponse and returns true; otherwise returns false without calling back.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
