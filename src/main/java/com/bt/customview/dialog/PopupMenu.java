/*
 * Holds the MenuItems added through addItem and, in create(), shows them in a ListView inside a
 * StyledDialog. The inflater, item list and listener are package-visible, so MenuAdapter and
 * PopupItemClickListener read them directly. create() must run before the adapter draws any rows
 * because it is what sets the inflater.
 */
package com.bt.customview.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.renrelin.R;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu
{

	private Context context;

	private ListView listView;

	LayoutInflater inflater;

	List items = new ArrayList();

	OnMenuItemSelectedListener listener;

	public PopupMenu(Context context)
	{
		this.context = context;

	}

	public StyledDialog create()
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final StyledDialog dialog = new StyledDialog(context, R.style.Dialog);
		View centerViewLayout = inflater.inflate(R.layout.bt_popup_center_listview, null);
		listView = (ListView) centerViewLayout.findViewById(R.id.items);
		dialog.addContentView(centerViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// An empty menu is rejected with IllegalStateException, after the layout is inflated but
		// before the adapter is attached.
		if (items.size() == 0)
		{
			throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
		}
		MenuAdapter adapter = new MenuAdapter(this, context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PopupItemClickListener(this, dialog));
		dialog.setContentView(centerViewLayout);
		return dialog;
	}

	/**
	 * titleId is a string resource resolved at once through the context; the returned item can be
	 * given an icon afterwards.
	 */
	public MenuItem addItem(int id, int titleId)
	{
		MenuItem item = new MenuItem();
		item.setId(id);
		item.setTitle(context.getString(titleId));
		items.add(item);
		return item;
	}

	public void setOnItemSelectedListener(OnMenuItemSelectedListener listener)
	{
		this.listener = listener;
	}
}
