/*
 * Binds rows for the category list: each row shows the category image, name and short description.
 * Rows are reused through a ViewHolder stored in the row's tag.
 */
package com.renrelin.cate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt.base.BaseListAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrelin.R;
import com.renrelin.cate.category.Category;

import java.util.ArrayList;

public class CateAdapter  extends BaseListAdapter {
	
	public CateAdapter(Context context, ArrayList categoryList) {
		// The list is kept by reference, so changes the callback makes show up after
		// notifyDataSetChanged without a new adapter.
		items = categoryList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		loadingListener = new SimpleImageLoadingListener();
		// One placeholder image stands in while loading, for an empty URL and on failure. Images
		// are cached in memory and on disk and drawn with corners rounded by 10.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.mine_logout_avatar)
		.showImageForEmptyUri(R.mipmap.mine_logout_avatar)
		.showImageOnFail(R.mipmap.mine_logout_avatar)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(10))
		.build();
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
		// The ID is just the position, so it changes when rows are cleared or shifted.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.cate_list_cell, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image_view);
			holder.name = (TextView) convertView.findViewById(R.id.icon_name_text_view);
			holder.count = (TextView) convertView.findViewById(R.id.icon_all_count_text_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Category item = (Category) items.get(position);
		imageLoader.displayImage(item.getImageUrl(), holder.icon, displayOptions, loadingListener);
		holder.name.setText(item.getName());
		holder.count.setText(item.getShortDes());
		return convertView;
	}
}
