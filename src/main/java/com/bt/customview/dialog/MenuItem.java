/*
 * Plain value object holding an id, an optional icon and a title for one PopupMenu row; when the
 * icon is null, MenuAdapter hides the icon view.
 */
package com.bt.customview.dialog;

import android.graphics.drawable.Drawable;

public class MenuItem 
{
	private int id;
	
	private Drawable icon;
	
	private String title;
	
	public MenuItem()
	{
	}
	
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setIcon(Drawable icon) 
	{
		this.icon = icon;
	}

	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public Drawable getIcon()
	{
		return icon;
	}
}
