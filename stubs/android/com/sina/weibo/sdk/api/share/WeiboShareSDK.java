// Stand-in for the Sina Weibo share SDK: factory for the share API. Replies are read from the
// intent extra WBConstants.EXTRA_RESP_ERRCODE.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent == null || !intent.hasExtra(WBConstants.EXTRA_RESP_ERRCODE)) return false;
                BaseResponse resp = new BaseResponse();
                resp.errCode = intent.getIntExtra(WBConstants.EXTRA_RESP_ERRCODE, WBConstants.ErrorCode.ERR_FAIL);
                if (handler != null) handler.onResponse(resp);
                return true;
            }
        };
    }
}
