/*
 * Applies a product search result to CateProductActivity in the same way as the category callback.
 * It stops the indicators, then shows the empty view, reports no more data, or replaces or appends
 * products.
 */
package com.renrelin.cate.activitys;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
import com.renrelin.home.products.Product;

import java.util.ArrayList;

class ProductListCallback extends ResultCallback {

	final CateProductActivity activity;
	final String createTime;

	/**
	 * createTime is the request's; empty means the first page.
	 */
	ProductListCallback(CateProductActivity activity, String createTime) {
		this.activity = activity;
		this.createTime = createTime;
	}

	@Override
	public void onResult(Object object, String error) {
		super.onResult(object, error);

		activity.finishRefresh();
		if(error != null){
			if (ListUtil.isEmpty(activity.products)) {
				activity.showEmpty();
			}
			Toast.makeText(activity, "获取数据失败").show();
		}else{
			final ArrayList<Product> result = (ArrayList<Product>) object;
			if (ListUtil.isEmpty(result)) {
				if (ListUtil.isEmpty(activity.products)) {
					activity.showEmpty();
					Toast.makeText(activity, "获取数据失败").show();
				} else {
					// An empty page after rows are already shown means paging has reached the end,
					// so the list shows no more data instead of the empty view.
					activity.listView.showNoMoreData();
				}
			} else {
				// A refresh (empty createTime) replaces the list; a load-more keeps it and
				// appends.
				if (StringUtil.isEmpty(createTime) && ListUtil.isNotEmpty(activity.products)) activity.products.clear();
				activity.products.addAll(result);
				activity.showContent();
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
