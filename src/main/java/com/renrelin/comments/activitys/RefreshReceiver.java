/*
 * Reloads the first page of its CommentsActivity whenever the REFRESH_COMMENTS_TAG broadcast
 * arrives, which WriteCommentCallback sends after a comment is posted.
 */
package com.renrelin.comments.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshReceiver extends BroadcastReceiver {

    final CommentsActivity activity;

    public RefreshReceiver(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("REFRESH_COMMENTS_TAG")){
            // A null cursor makes the callback replace the current list rather than append to it.
            activity.loadComments(null);
        }
    }
}
