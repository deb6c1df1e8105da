// Stand-in for the Sina Weibo share SDK: the reply Weibo sends back after a share.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** One of WBConstants.ErrorCode. */
    public int errCode;
}
