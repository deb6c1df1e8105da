/*
 * Applies a category search result to CateFragment. It stops the refresh indicators, then replaces
 * the rows, appends to them or reports no data, depending on the error, the result size and what
 * is already shown.
 */
package com.renrelin.cate.activitys;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
import com.renrelin.cate.category.Category;

import java.util.ArrayList;

class CateListCallback extends ResultCallback {

	final CateFragment fragment;
	final String createTime;

	/**
	 * createTime is the request's; an empty value marks a fresh load.
	 */
	CateListCallback(CateFragment fragment, String createTime) {
		this.fragment = fragment;
		this.createTime = createTime;
	}

	@Override
	public void onResult(Object object, String error) {
		super.onResult(object, error);

		fragment.finishRefresh();
		// On error the empty view appears only when nothing is shown yet; existing rows stay and a
		// toast reports the failure.
		if(error != null){
			if (ListUtil.isEmpty(fragment.dataList)) {
				fragment.showEmpty();
			}
			Toast.makeText(fragment.getActivity(), "获取数据失败").show();
		}else{
				final ArrayList<Category> result = (ArrayList<Category>) object;
				if (ListUtil.isEmpty(result)) {
					if (ListUtil.isEmpty(fragment.dataList)) {
						fragment.showEmpty();
						Toast.makeText(fragment.getActivity(), "获取数据失败").show();
					} else {
						fragment.listView.showNoMoreData();
					}
				} else {
					// A fresh load (no createTime) drops the old rows before adding the new ones,
					// while a paged load appends.
					if (StringUtil.isEmpty(createTime) && ListUtil.isNotEmpty(fragment.dataList)) fragment.dataList.clear();
					fragment.dataList.addAll(result);
					fragment.showContent();
					fragment.adapter.notifyDataSetChanged();
				}
		}
	}
}
