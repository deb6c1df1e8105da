/*
 * Turns the PopupMenu's MenuItem list into list rows, reusing recycled rows and their cached child
 * views.
 */
package com.bt.customview.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrelin.R;

import java.util.List;

class MenuAdapter extends ArrayAdapter
{

	/**
	 * Supplies the inflater, which PopupMenu.create sets before it builds this adapter.
	 */
	final PopupMenu menu;

	public MenuAdapter(PopupMenu menu, Context context, List menus)
	{
		// Resource id 0 is passed because getView inflates its own row layout instead of using
		// ArrayAdapter's default one.
		super(context, 0, menus);
		this.menu = menu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		ViewHolder holder;
		// A new row stores its looked-up views in a ViewHolder tag, so recycled rows skip
		// findViewById.
		if (convertView == null)
		{
			convertView = menu.inflater.inflate(R.layout.bt_popup_center_listviewcell, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		MenuItem item = (MenuItem) getItem(position);

		if (item.getIcon() != null)
		{

			holder.icon.setImageDrawable(item.getIcon());
			holder.icon.setVisibility(View.VISIBLE);
		}
		else
		{
			// Hiding is needed because a recycled row may still show the previous item's icon.
			holder.icon.setVisibility(View.GONE);
		}
		holder.title.setText(item.getTitle());

		return convertView;
	}

}
