package com.renrelin.comments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt.base.BaseListAdapter;
import com.bt.base.ImageDisplayListener;
import com.bt.crash.CrashHandler;
import com.bt.util.DateUtil;
import com.c.a.b.c.c;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.renrelin.R;
import com.renrelin.comments.model.CommentItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * List adapter for comment rows; the list passed in is shared with the activity and is read
 * directly, so changes must be followed by notifyDataSetChanged.
 */
public class CommentsAdapter extends BaseListAdapter {

    private LayoutInflater inflater = null;

    public CommentsAdapter(Context context, ArrayList data) {
        this.list = data;
        this.imageLoader = g_2.a();
        this.imageLoader = g_2.a();

        // IMAGE_CONFIG
        imageListener = new ImageDisplayListener(this);
        // Display options for the avatar image, with the same mipmap used for every placeholder
        // slot.
        imageOptions = new f_2()
                .a(R.mipmap.mine_logout_avatar)
                .b(R.mipmap.mine_logout_avatar)
                .c(R.mipmap.mine_logout_avatar)
                .a(true)
                .b(true)
                .a(new c(10))
                .a();

        // The inflater is resolved once here; getView depends on it being non-null.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a holder is created and tagged only when convertView is null,
        // otherwise it is read back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {

            holder = new ViewHolder(this);

            // Inflated with a null parent, so the row's root layout params are not applied against
            // the list.
            convertView = inflater.inflate(R.layout.cell_comments, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.comments_user_header);
            holder.userName = (TextView) convertView.findViewById(R.id.user_name_text_view);
            holder.time = (TextView) convertView.findViewById(R.id.comments_time);
            holder.content = (TextView) convertView.findViewById(R.id.comments_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentItem item = (CommentItem) list.get(position);

        // Image Load
        imageLoader.a(item.getImageUrl(), holder.avatar, imageOptions, imageListener);
        holder.userName.setText(item.getUserName());
        // The raw createTime string is shown as a relative time rather than printed as is.
        holder.time.setText(DateUtil.formatRelativeTime(item.getCreateTime()));

        try {
            // Messages are stored URL-encoded by WriteCommentsActivity, so they are decoded here.
            // On an encoding exception the text is left unset, and a recycled row keeps its
            // previous content.
            holder.content.setText(URLDecoder.decode(item.getMessage(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            CrashHandler.getInstance().handleException(e, "CommentsAdapter-->getView-->UnsupportedEncodingException");
        }

        return convertView;
    }
}
