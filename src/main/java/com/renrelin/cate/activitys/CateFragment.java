/*
 * Shows a pull-to-refresh list of categories and opens a category's products when a row is tapped.
 * onCreateView wires the views and an adapter over the shared dataList. A pull-down or reload
 * calls loadData, which posts a search with a CateListCallback. That callback fills dataList and
 * switches among the loading, empty and content views. Both load paths pass no createTime, so each
 * request is the first page of up to 20 categories.
 */
package com.renrelin.cate.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bt.base.BaseFragment;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
import com.bt.util.DateUtil;
import com.openlibs.refresh.XListView;
import com.openlibs.refresh.XListViewListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.cate.adapter.CateAdapter;
import com.renrelin.cate.category.Category;

public class CateFragment  extends BaseFragment  implements AdapterView.OnItemClickListener, XListViewListener {
	
	CateAdapter adapter;
	XListView listView;
	
	/**
	 * Builds the query: createTime is sent only when non-empty, while offset stays 0 and limit 20,
	 * so each call asks for one page of up to 20 categories.
	 */
	private void loadData(String createTime){
		RequestParams params = new RequestParams();
		if(StringUtil.isNotEmpty(createTime)){
			params.put("createTime", createTime);
		}
		params.put("offset", 0);
		params.put("limit", 20);

		// An empty createTime means the list is replaced, not appended.
		PlatformApi.searchCategories(params, new CateListCallback(this,createTime));
	}
	
	/**
	 * Ends both the pull-down and the load-more indicators and records the current time as the
	 * last refresh; the callback calls it on every result.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.setRefreshTime(DateUtil.getCurrentTime());
		listView.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		finishRefresh();
		loadData(null);
	}
	
	@Override
	public void onLoadMore() {
	}
	
	public void showLoading() {
		listView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		reloadingLayout.setVisibility(View.INVISIBLE);
	}
	
	public void showEmpty() {
		listView.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
		reloadingLayout.setVisibility(View.VISIBLE);
		reloadingText.setText(R.string.alert_not_data);
	}
	
	public void showContent() {
		listView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
		reloadingLayout.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Fetches only while dataList is empty, so once rows are shown it does nothing.
	 */
	public void reload() {
		if (ListUtil.isEmpty(dataList)) {
			showLoading();
			loadData( null);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		View view = layoutInflater.inflate(R.layout.fragment_cate, null);

		loadingLayout = (LinearLayout) view.findViewById(R.id.loading_aninamtion);
		loadingMoreText = (TextView) view.findViewById(R.id.loading_more);
		loadingProgress = (ProgressBar) view.findViewById(R.id.loading_progress);

		reloadingLayout = (LinearLayout) view.findViewById(R.id.reloading_aninamtion);
		reloadingText = (TextView) view.findViewById(R.id.reloading_text);

		// The adapter wraps the same dataList the callback changes, so notifyDataSetChanged is
		// enough to show new rows.
		adapter = new CateAdapter(getActivity(),dataList);

		listView = (XListView) view.findViewById(R.id.life_list_view);
		// Pull-up loading is turned off; only a pull-down reaches onRefresh and reloads the first
		// page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setRefreshTime(DateUtil.getCurrentTime());

		// Content is shown straight away, and nothing in this method starts a load.
		showContent();
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Subtracting one maps the list position to a dataList index, on the basis that the list's
		// first row is its refresh header.
		final Category item = (Category) dataList.get(position - 1);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// The category's name and ID travel as extras, which CateProductActivity reads under the
		// same keys.
		bundle.putString("NAV_BACK_TITLE", "分类");
		bundle.putString("NAV_CENTER_TITLE", item.getName());
		bundle.putString("PASS_CATE_ID", item.getCateId());


		intent.putExtras(bundle);
		intent.setClass(getActivity(), CateProductActivity.class);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
