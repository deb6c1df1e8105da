/*
 * Handles a tap on a PopupMenu row: it passes the item at the tapped position to the menu's
 * listener, if one is set, then dismisses the dialog whether or not a listener exists.
 */
package com.bt.customview.dialog;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener
{

	final PopupMenu menu;
	final StyledDialog dialog;

	PopupItemClickListener(PopupMenu menu, StyledDialog dialog)
	{
		this.menu = menu;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if(menu.listener != null)
			menu.listener.onItemSelected((MenuItem) menu.items.get(position));
		dialog.dismiss();
	}
}
