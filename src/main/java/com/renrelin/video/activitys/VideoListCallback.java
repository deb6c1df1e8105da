/*
 * Applies a video list reply to VideoFragment. The indicators stop first. An empty reply shows the
 * empty view and a toast when nothing is loaded, and a no-more-data footer otherwise. A non-empty
 * reply replaces products when createTime is empty and is appended otherwise, then the list is
 * shown.
 */
package com.renrelin.video.activitys;

import java.util.ArrayList;

import com.bt.customview.toast.Toast;
import com.bt.net.ResultCallback;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
import com.renrelin.home.products.Product;

class VideoListCallback extends ResultCallback {
	
	final VideoFragment fragment;
	final String createTime;

	VideoListCallback(VideoFragment fragment,String createTime) {
		
		this.fragment = fragment;
		this.createTime = createTime;
	}

	@Override
	public void onResult(Object result, String error) {
		super.onResult(result, error);
		fragment.stopRefreshing();
		if (error == null) {
			ArrayList<Product> videos = (ArrayList<Product>) result;
			if (ListUtil.isEmpty(videos)) {
				if (ListUtil.isEmpty(fragment.products)) {
					fragment.showEmpty();
					Toast.makeText(fragment.getActivity(), "获取数据失败").show();
				}else {
					fragment.listView.showNoMoreData();
				}
			}else {
				if (StringUtil.isEmpty(createTime)) {
					if (ListUtil.isNotEmpty(fragment.products)) {
						fragment.products.clear();
					}
				}
				fragment.products.addAll(videos);
				fragment.showList();
				fragment.adapter.notifyDataSetChanged();
			}
		}else {
			// On error the items already loaded stay on screen; the empty view appears only if
			// there are none, but the toast always shows.
			if (ListUtil.isEmpty(fragment.products)) {
				fragment.showEmpty();
			}
			Toast.makeText(fragment.getActivity(), "获取数据失败").show();
		}
	}

	
}
