package com.bt.base;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bt.customview.dialog.ProgressDialogBuilder;
import com.bt.customview.dialog.StyledDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * Fields are public so that callbacks in other packages can reach them. The progress dialog is
 * kept apart from dialog, which screens use for their own dialogs and sheets.
 */
public class BaseActivity extends Activity {
	public StyledDialog dialog;
	
	public TextView navBackTitleView;
	public TextView navCenterTitleView;
	
	public LinearLayout loadingLayout;
	public TextView loadingMoreText;
	public ProgressBar loadingProgress;
	public LinearLayout reloadingLayout;
	public TextView reloadingText;
	
	/**
	 * Both lists start empty rather than null, so a subclass can add to them without a null check.
	 */
	public ArrayList dataList = new ArrayList();
	public ArrayList products = new ArrayList();
	
	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public ImageLoadingListener imageLoadListener;
	
	/**
	 * Stays null until the first initLoadingView or showLoading. After that the same dialog is
	 * reused.
	 */
	private StyledDialog loadingDialog;
	
	/**
	 * Builds the progress dialog once; showLoading calls it too, so calling it first is optional.
	 */
	public void initLoadingView() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialogBuilder(this).create();
		}
	}
	
	public void showLoading() {
		initLoadingView();
		loadingDialog.show();
	}
	
	public void hideLoading() {
		// Calling hideLoading before any showLoading does nothing, because the dialog is only
		// built on demand.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
