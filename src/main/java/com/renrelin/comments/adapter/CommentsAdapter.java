/*
 * Binds a list of CommentItem objects to cell_comments rows. The constructor keeps the caller's
 * list and sets up the image loader with one placeholder avatar and rounded corners. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag, then sets the avatar, user
 * name, relative time and URL-decoded message.
 */
package com.renrelin.comments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt.base.BaseListAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bt.crash.CrashHandler;
import com.bt.util.DateUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrelin.R;
import com.renrelin.comments.model.CommentItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class CommentsAdapter extends BaseListAdapter {

    private LayoutInflater inflater = null;

    public CommentsAdapter(Context context, ArrayList data) {
        // The list reference is stored directly, so whatever the activity adds to or clears from
        // its list appears here after notifyDataSetChanged.
        this.items = data;
        this.imageLoader = ImageLoader.getInstance();

        // IMAGE_CONFIG
        loadingListener = new SimpleImageLoadingListener();
        // One avatar image covers loading, an empty URI and a failed load. Images are cached in
        // memory and on disk and drawn with a corner radius of 10.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.mine_logout_avatar)
                .showImageForEmptyUri(R.mipmap.mine_logout_avatar)
                .showImageOnFail(R.mipmap.mine_logout_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when the list is cleared or
        // refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only when no recycled view is offered;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {

            holder = new ViewHolder(this);

            convertView = inflater.inflate(R.layout.cell_comments, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.comments_user_header);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name_text_view);
            holder.time = (TextView) convertView.findViewById(R.id.comments_time);
            holder.content = (TextView) convertView.findViewById(R.id.comments_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field set below is written on each call, because a recycled row still shows the
        // previous item's values.
        CommentItem item = (CommentItem) items.get(position);

        // Image Load
        imageLoader.displayImage(item.getImageUrl(), holder.avatar, displayOptions, loadingListener);
        holder.userName.setText(item.getUserName());
        // The raw createTime string goes to DateUtil for a relative display; the same raw value is
        // the load-more cursor in CommentsActivity.
        holder.time.setText(DateUtil.formatRelativeTime(item.getCreateTime()));

        try {
            // Reverses the URLEncoder step from WriteCommentsActivity, for example "a+b" is shown
            // as "a b".
            holder.content.setText(URLDecoder.decode(item.getMessage(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If decoding throws, the exception goes to CrashHandler and setText is skipped for
            // this row.
            CrashHandler.getInstance().handleException(e, "CommentsAdapter-->getView-->UnsupportedEncodingException");
        }

        return convertView;
    }
}
