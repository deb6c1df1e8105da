/*
 * Base fragment that only declares state for subclasses to fill in: loading-footer views, list
 * buffers and image-loading setup. It has no methods of its own.
 */
package com.bt.base;

import android.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Fields are public so that callbacks and receivers in other packages can reach them.
 */
public class BaseFragment extends Fragment {
	public LinearLayout loadingLayout;
	public TextView loadingMoreText;
	public ProgressBar loadingProgress;
	public LinearLayout reloadingLayout;
	public TextView reloadingText;
	
	/**
	 * The lists start empty rather than null, so subclasses can add to them or read their size
	 * before any load. They are raw ArrayLists, so each subclass decides the element type.
	 */
	public ArrayList dataList = new ArrayList();
	public ArrayList products = new ArrayList();
	public ArrayList items = new ArrayList();
	
	/**
	 * These stay null until a subclass assigns them.
	 */
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public ImageLoadingListener loadingListener;
}
