/*
 * Holds one category row's image and two text views so getView can reach them without searching
 * again.
 */
package com.renrelin.cate.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	final CateAdapter adapter;
	public ViewHolder(final CateAdapter cateAdapter)
	{
		super();
		this.adapter = cateAdapter;

		}

	public ImageView icon;
	public TextView name;
	public TextView count;
}
