/*
 * Lists the products of the category whose ID arrives in the launching intent, with pull-down
 * refresh and pull-up paging. onCreate reads the titles and cateId, wires the views and an adapter
 * over the shared products list, then calls reload for the first page. loadData sends each query
 * with a ProductListCallback, which updates products and switches among the loading, empty and
 * content views. Tapping a row opens a text or video detail screen.
 */
package com.renrelin.cate.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bt.base.BaseActivity;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
import com.bt.util.DateUtil;
import com.openlibs.pinterest.PinterestListView;
import com.openlibs.pinterest.PinterestListViewListener;
import com.openlibs.pinterest.PinterestAdapterView;
import com.openlibs.pinterest.OnPinterestItemClickListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.home.adapter.HomeListAdapter;
import com.renrelin.home.products.Product;
import com.renrelin.video.activitys.TextViewActivity;
import com.renrelin.video.activitys.VideoDetailActivity;

public class CateProductActivity extends BaseActivity implements View.OnClickListener, PinterestListViewListener, OnPinterestItemClickListener {

	private LinearLayout navBackLayout;

	/*分类ID*/
	private String cateId;
	public PinterestListView listView;
	HomeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cate_product);
		// Both titles come from the extras that CateFragment puts in its intent.
		String navBackTitleString = getIntent().getStringExtra("NAV_BACK_TITLE");
		navBackTitleView = (TextView) findViewById(R.id.nav_back_title);
		navBackTitleView.setText(navBackTitleString);


		String navCenterTitleString = getIntent().getStringExtra("NAV_CENTER_TITLE");
		navCenterTitleView = (TextView) findViewById(R.id.nav_center_title);
		navCenterTitleView.setText(navCenterTitleString);

		navBackLayout = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
		navBackLayout.setOnClickListener(this);

		// cateId goes into every product query, so it has to be read before reload runs below.
		cateId =  getIntent().getStringExtra("PASS_CATE_ID");


		loadingLayout = (LinearLayout) findViewById(R.id.loading_aninamtion);
		loadingMoreText = (TextView) findViewById(R.id.loading_more);
		loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

		reloadingLayout = (LinearLayout) findViewById(R.id.reloading_aninamtion);
		reloadingText = (TextView) findViewById(R.id.reloading_text);
		// Tapping the empty/retry view reaches onClick, which shows the loading view and calls
		// reload.
		reloadingLayout.setOnClickListener(this);

		listView = (PinterestListView) findViewById(R.id.center_list_view);
		listView.setVerticalScrollBarEnabled(false);
		// Both directions are enabled: onRefresh refreshes from the start, onLoadMore pages on
		// from the last product.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setRefreshTime(DateUtil.getCurrentTime());

		adapter = new HomeListAdapter(products);
		listView.setAdapter(adapter);

		// Starts the first load only when products is empty, showing the loading view in the
		// meantime.
		reload();
	}
	final void finishRefresh() {
		listView.stopRefresh();
		listView.setRefreshTime(DateUtil.getCurrentTime());
		listView.stopLoadMore();
	}

	/**
	 * Every query asks for offset 0 and up to 20 products of cateId. Paging relies on createTime,
	 * which is sent only when non-empty, rather than on the offset.
	 */
	private void loadData(String createTime) {
		RequestParams params = new RequestParams();
		if (StringUtil.isNotEmpty(createTime)) {
			params.put("createTime", createTime);
		}

		params.put("offset", 0);
		params.put("limit", 20);
		params.put("cateId",cateId);

		// The callback's createTime decides between replacing and appending results.
		PlatformApi.searchProducts(params, new ProductListCallback(this, createTime));
	}

	@Override
	public void onRefresh() {
		finishRefresh();
		loadData(null);
	}

	@Override
	public void onItemClick(PinterestAdapterView parent, View view, int position, long id) {
		// Position 1 maps to products index 0, and position 0 is clamped to index 0 as well, so
		// both open the first product.
		Product item = (Product) products.get(position - 1 < 0 ? 0 : position - 1);
		// The product type name picks the screen: the TEXT_TYPE value opens TextViewActivity and
		// any other value opens VideoDetailActivity. Both screens get the product as a
		// Serializable extra.
		if (item.getProductTypeName().equals("TEXT_TYPE")) {
			Intent intent = new Intent();
			intent.setClass(this, TextViewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.shawanyi.ser", item);
			bundle.putString("NAV_BACK_TITLE", "玩意");
			bundle.putString("NAV_CENTER_TITLE", "玩意详情");
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, VideoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.shawanyi.ser", item);
			bundle.putString("NAV_BACK_TITLE", "玩意");
			bundle.putString("NAV_CENTER_TITLE", "视频详情");
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onLoadMore() {
		// Uses the last product's createTime as the cursor. For example, with 20 products shown,
		// the request carries the 20th product's createTime and the callback appends whatever page
		// comes back.
		final String createTime = ((Product) products.get(products.size() - 1)).getCreateTime();
		loadData(createTime);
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

	public void reload() {
		if (ListUtil.isEmpty(products)) {
			showLoading();
			loadData(null);
		}
	}


	@Override
	public void onClick(View view) {
		// The back bar closes the screen with the reverse slide; the retry view shows loading and
		// refetches if the list is still empty.
		switch (view.getId()) {
			case R.id.nav_back_linear_layout:
				finish();
				overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
				break;
			case R.id.reloading_aninamtion:
				showLoading();
				reload();
				break;
		}
	}

}
