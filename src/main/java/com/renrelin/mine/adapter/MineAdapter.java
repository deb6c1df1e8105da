/*
 * Feeds a ListView of settings rows and empty placeholder rows from a list of BaseModel items.
 * Each item's getType picks the row: 0 inflates mine_list_cell and shows a UserSettingItem's
 * value, and 1 inflates empty_list_cell with no data bound. Holders are stored as view tags, so
 * recycled views reuse the text views already looked up.
 */
package com.renrelin.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bt.base.BaseListAdapter;
import com.bt.base.BaseModel;
import com.renrelin.R;
import com.renrelin.mine.model.UserSettingItem;

import java.util.ArrayList;

/**
 * 个人中心 Adapter
 *
 */
public class MineAdapter extends BaseListAdapter {

	/**
	 * The dataset holds BaseModel items; getType decides the row layout.
	 */
	public MineAdapter(Context context, ArrayList dataset) {
		this.items = dataset;
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		// Values must stay between 0 and getViewTypeCount() - 1, here 0 or 1, as the list view
		// requires.
		return ((BaseModel) this.items.get(position)).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		int type = this.getItemViewType(position);

		MineHolder mineHolder = null;
		EmptyHolder emptyHolder = null;
		// With two view types, the list only hands back a recycled view of the same type, so the
		// tag cast below matches.
		if (null == convertView) {

			if (type == 0) {

				mineHolder = new MineHolder(this);
				convertView = this.inflater
						.inflate(R.layout.mine_list_cell, null);
				mineHolder.nameText = (TextView) convertView
						.findViewById(R.id.mine_name);
				convertView.setTag(mineHolder);
			} else if (type == 1) {

				emptyHolder = new EmptyHolder(this);

				convertView = this.inflater
						.inflate(R.layout.empty_list_cell, null);
				emptyHolder.emptyText = (TextView) convertView
						.findViewById(R.id.empty_textview);
				convertView.setTag(emptyHolder);
			}

		} else {

			if (type == 0) {

				mineHolder = (MineHolder) convertView.getTag();
			} else if (type == 1) {

				emptyHolder = (EmptyHolder) convertView.getTag();
			}
		}

		if (type == 0) {

			// Type 0 items must be UserSettingItem, or this cast fails.
			UserSettingItem userSettingItem = (UserSettingItem) this.items
					.get(position);
			mineHolder.nameText.setText(userSettingItem.getValue());
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
