package com.bt.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Holds what the list adapters share; each subclass sets the fields it needs in its constructor
 * and implements the BaseAdapter methods itself.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	/**
	 * Nothing is assigned here. Every field stays null until the subclass constructor sets it, and
	 * getCount and getView rely on that.
	 */
	public ArrayList items;
	public LayoutInflater inflater;
	public Context context;
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public ImageLoadingListener loadingListener;
}
