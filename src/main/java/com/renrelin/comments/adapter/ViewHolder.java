/*
 * Holds the four views of one comment row so that CommentsAdapter.getView can rebind a recycled
 * row without looking its views up again.
 */
package com.renrelin.comments.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public ImageView avatar;
    public TextView userName;
    public TextView time;
    public TextView content;

    final CommentsAdapter adapter;

    public ViewHolder(CommentsAdapter adapter) {
        this.adapter = adapter;
    }
}
