/*
 * Shows a pull-to-refresh, load-more list of video products and opens a detail screen when one is
 * tapped. Every load goes through loadVideos, which asks PlatformApi for up to 20 video products
 * and passes the reply to VideoListCallback. That callback fills the products list the adapter is
 * built from and chooses whether the list, the loading view or the reload view is shown. A null
 * createTime starts from the first page, while onLoadMore passes the last item's createTime to get
 * the page after it.
 */
package com.renrelin.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bt.base.BaseFragment;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
import com.bt.util.DateUtil;
import com.openlibs.pinterest.OnPinterestItemClickListener;
import com.openlibs.pinterest.PinterestAdapterView;
import com.openlibs.pinterest.PinterestListView;
import com.openlibs.pinterest.PinterestListViewListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.home.adapter.HomeListAdapter;
import com.renrelin.home.products.Product;

public class VideoFragment extends BaseFragment implements View.OnClickListener,PinterestListViewListener,OnPinterestItemClickListener {
	
	public PinterestListView listView;
	HomeListAdapter adapter;
	
	@Override
	public void onRefresh() {
		// The indicators stop at once instead of waiting for the reply; the callback calls
		// stopRefreshing again when the reply arrives.
		stopRefreshing();
		loadVideos(null);
		
	}

	@Override
	public void onItemClick(PinterestAdapterView parent, View view, int position, long id) {
		// shift by one row, clamped at the first item
		int index = position - 1;
		// For example, position 0 or 1 both give index 0, and position 4 gives index 3.
		index = index < 0 ? 0 : index;
		Product product = (Product) products.get(index);
		// TEXT_TYPE products open TextViewActivity and every other type opens VideoDetailActivity.
		// Both get the product serialized under com.shawanyi.ser and the same back title.
		if (product.getProductTypeName().equals("TEXT_TYPE")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), TextViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.shawanyi.ser", product);
			bundle.putString("NAV_BACK_TITLE", "玩意");
			bundle.putString("NAV_CENTER_TITLE", "玩意详情");
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), VideoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.shawanyi.ser", product);
			bundle.putString("NAV_BACK_TITLE", "玩意");
			bundle.putString("NAV_CENTER_TITLE", "视频详情");
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		
	}

	@Override
	public void onLoadMore() {
		// The last loaded product's createTime becomes the cursor for the next request.
		Product product = (Product) products.get(products.size() - 1);
		loadVideos(product.getCreateTime());
	}

	private void loadVideos(String createTime){
		RequestParams params = new RequestParams();
		// With no createTime the request carries none, and VideoListCallback then replaces
		// products instead of appending; offset is always 0, so only createTime differs between
		// pages.
		if (StringUtil.isNotEmpty(createTime)) {
			params.put("createTime", createTime);
		}
		params.put("offset", 0);
		params.put("limit", 20);
		params.put("productType", "VIDEO_TYPE");
		PlatformApi.searchProducts(params, new VideoListCallback(this,createTime));
		
	}
	
	final void stopRefreshing(){
		listView.stopRefresh();
		listView.setRefreshTime(DateUtil.getCurrentTime());
		listView.stopLoadMore();
	}
	
	/**
	 * showLoading, showEmpty and showList each leave exactly one of the list, the loading layout
	 * and the reload layout visible.
	 */
	public void showLoading(){
		listView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		reloadingLayout.setVisibility(View.INVISIBLE);
	}
	
	public void showEmpty(){
		listView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
		reloadingLayout.setVisibility(View.VISIBLE);
		reloadingText.setText(R.string.alert_not_data);
	}

	public void showList(){
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
		reloadingLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Reloads from the first page only when nothing has been loaded yet.
	 */
	public void retryIfEmpty(){
		if (ListUtil.isEmpty(products)) {
			showLoading();
			loadVideos(null);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reloading_aninamtion:
			// Tapping the reload view shows the loading state, and retryIfEmpty then fetches only
			// if products is still empty.
			showLoading();
			retryIfEmpty();
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_video,null);
		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_aninamtion);
		loadingMoreText = (TextView) view.findViewById(R.id.loading_more);
		loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);
		reloadingLayout = (LinearLayout) view.findViewById(R.id.reloading_aninamtion);
		reloadingText  = (TextView) view.findViewById(R.id.reloading_text);
		reloadingLayout.setOnClickListener(this);

		listView = (PinterestListView) view.findViewById(R.id.center_list_view);
		listView.setVerticalScrollBarEnabled(false);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setRefreshTime(DateUtil.getCurrentTime());
		// The adapter is built from products, which VideoListCallback clears and extends before
		// calling notifyDataSetChanged.
		adapter = new HomeListAdapter(products);
		listView.setAdapter(adapter);
		return view;
	}
	
}
