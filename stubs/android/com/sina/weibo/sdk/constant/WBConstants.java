// Stand-in for the Sina Weibo share SDK: its constants (reply extra key and reply error codes).
package com.sina.weibo.sdk.constant;

public final class WBConstants {
    /** Int extra of a Weibo reply intent holding the ErrorCode. */
    public static final String EXTRA_RESP_ERRCODE = "_weibo_resp_errcode";

    public static final class ErrorCode {
        public static final int ERR_OK = 0;
        public static final int ERR_CANCEL = 1;
        public static final int ERR_FAIL = 2;
    }
}
