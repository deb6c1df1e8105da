/*
 * Shows products in a staggered pull-to-refresh grid and opens a detail screen for the tapped one.
 * The first load and pull-down ask for the first page. Pull-up asks again using the createTime of
 * the last product shown as the cursor. Each request builds a HomeLoadCallback, which writes into
 * the inherited dataList. The adapter reads that list by reference, and the callback switches
 * among the loading, empty and list views.
 */
package com.renrelin.home.activitys;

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
import com.bt.util.DateUtil;
import com.bt.util.ListUtil;
import com.bt.util.StringUtil;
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

public class HomeFragment extends BaseFragment implements View.OnClickListener, PinterestListViewListener,OnPinterestItemClickListener{


   /**
    * Public so HomeLoadCallback can stop the indicators and show the no-more-data footer.
    */
   public PinterestListView listView ;

    /**
     * Package-private so the callback can call notifyDataSetChanged after it changes dataList.
     */
    HomeListAdapter adapter;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_home, null);

        // The views are looked up once here, and showLoading, showEmpty and showList only toggle
        // their visibility. Those methods therefore depend on onCreateView having run.
        loadingLayout = (LinearLayout) v.findViewById(R.id.loading_aninamtion);
        loadingMoreText = (TextView) v.findViewById(R.id.loading_more);
        loadingProgress = (ProgressBar) v.findViewById(R.id.loading_progress);
        reloadingLayout = (LinearLayout) v.findViewById(R.id.reloading_aninamtion);
        reloadingText = (TextView) v.findViewById(R.id.reloading_text);

        reloadingLayout.setOnClickListener(this);

        listView = (PinterestListView) v.findViewById(R.id.center_list_view);

        listView.setVerticalScrollBarEnabled(false);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setRefreshTime(DateUtil.getCurrentTime());

        // The adapter keeps this same dataList reference, so changing the list and calling
        // notifyDataSetChanged is enough to update the grid.
        adapter = new HomeListAdapter(dataList);

        listView.setAdapter(adapter);

        return v;
    }

    /**
     * Ends both the pull-down and pull-up indicators and stamps the refresh time. It runs at the
     * start of onRefresh and again when each result arrives.
     */
    final void finishRefresh() {

        listView.stopRefresh();
        listView.setRefreshTime(DateUtil.getCurrentTime());
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {

        finishRefresh();

        loadProducts(null);
    }

    @Override
    public void onLoadMore() {

        // Passes the last product's createTime, so the callback appends the result instead of
        // replacing the list. This expects dataList to hold at least one product.
        loadProducts(((Product) dataList.get(dataList.size() - 1)).getCreateTime());
    }

    /**
     * A null or empty time sends no createTime, and the callback then replaces dataList. A
     * non-empty time is sent as createTime, and the callback appends. offset stays 0 and limit
     * stays 20 in both cases, so paging rests only on createTime.
     */
    private void loadProducts(String time) {

        RequestParams params = new RequestParams();
        if(StringUtil.isNotEmpty(time)){
            params.put("createTime", time);
        }
        params.put("offset", 0);
        params.put("limit", 20);
        PlatformApi.searchProducts(params, new HomeLoadCallback(this,time));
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

    public void showList() {

        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        reloadingLayout.setVisibility(View.INVISIBLE);
    }

    public void reload() {

        // Requests data only when nothing is shown yet. With products present, updates are left to
        // pull-to-refresh.
        if (ListUtil.isEmpty(dataList)) {

            showLoading();

            loadProducts(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reloading_aninamtion:
                showLoading();
                reload();
                break;
        }
    }

    @Override
    public void onItemClick(PinterestAdapterView parent, View view, int position, long id) {
        // The list position is shifted down by one and clamped at zero. Positions 0 and 1 both
        // open dataList[0], and position 5 opens dataList[4].
        int index = position - 1;
        if(index < 0) index = 0;
        Product data = (Product) dataList.get(index);
        // TEXT_TYPE products open the text screen and every other type opens the video screen.
        // Both send the product under the same serializable key, plus back and center titles, and
        // slide in with the same animations.
        if(data.getProductTypeName().equals("TEXT_TYPE")){//纯文字
            Intent intent = new Intent();
            intent.setClass(getActivity(), TextViewActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("com.shawanyi.ser",data);
            b.putString("NAV_BACK_TITLE","玩意");
            b.putString("NAV_CENTER_TITLE","玩意详情");
            intent.putExtras(b);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else{//视频
            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoDetailActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("com.shawanyi.ser",data);
            b.putString("NAV_BACK_TITLE","玩意");
            b.putString("NAV_CENTER_TITLE","视频详情");
            intent.putExtras(b);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

}
