// Stand-in for the Sina Weibo share SDK: callbacks for replies coming back from Weibo.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse resp);
    }
}
