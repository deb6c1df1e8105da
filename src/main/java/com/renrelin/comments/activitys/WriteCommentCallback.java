/*
 * Handles the result of posting a comment. When msg is null it broadcasts REFRESH_COMMENTS_TAG so
 * the open comment list reloads, then shows a toast and closes the writer. When msg is set it only
 * shows a failure toast and leaves the screen open with the typed text.
 */
package com.renrelin.comments.activitys;

import android.content.Intent;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.renrelin.R;

class WriteCommentCallback extends ResultCallback {

    final WriteCommentsActivity activity;

    WriteCommentCallback(WriteCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object responseObj, String msg) {
        super.onResult(responseObj, msg);
        if (msg == null) {
            // broadcast other activity.
            Intent intent = new Intent();
            intent.setAction("REFRESH_COMMENTS_TAG");
            // The broadcast is sent before finish, so the list screen's receiver is triggered
            // while the writer is still closing.
            activity.sendBroadcast(intent);

            Toast.makeText(activity, "提交成功").show();
            activity.finish();
            activity.overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
        } else {
            Toast.makeText(activity, "提交失败").show();
        }
    }
}
