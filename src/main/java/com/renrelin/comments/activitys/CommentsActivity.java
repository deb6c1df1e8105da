/*
 * Three mutually exclusive states (loading, error, list) are switched by showLoading, showError
 * and showList, and only the list state shows the XListView. loadComments sends a search request,
 * and its CommentsListCallback fills the shared dataList and picks the state. Load-more pages by
 * the createTime of the last shown item, not by offset. The refresh receiver is registered in
 * onCreate and unregistered in onDestroy. Writing a comment needs a cached user; otherwise the
 * login screen opens.
 */
package com.renrelin.comments.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.DateUtil;
import com.bt.util.StringUtil;
import com.openlibs.refresh.XListView;
import com.openlibs.refresh.XListViewListener;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.comments.adapter.CommentsAdapter;
import com.renrelin.comments.model.CommentItem;
import com.renrelin.home.products.Product;
import com.renrelin.login.LoginActivity;
import com.renrelin.login.model.UserModel;

/**
 * Lists comments for the product passed in the intent. It pulls to refresh via onRefresh, loads
 * more via onLoadMore, and reloads when a REFRESH_COMMENTS_TAG broadcast arrives.
 */
public class CommentsActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
    /**
     * Read once from the intent; when it is null, every loadComments call stops with a toast and
     * sends no request.
     */
    private Product product;

    /**
     * Package-private so CommentsListCallback, in the same package, can notify it after changing
     * dataList.
     */
    CommentsAdapter commentsAdapter;
    XListView listView;
    /**
     * Kept so onDestroy unregisters the same instance that registerRefreshReceiver registered.
     */
    private RefreshReceiver refreshReceiver;

    private LinearLayout navBackLayout;
    private RelativeLayout navWriteLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        product = (Product) getIntent().getSerializableExtra("com.video.ser");

        // =================== nav back title =====================
        String navBackTitle = getIntent().getStringExtra("NAV_BACK_TITLE");
        navBackTitleView = (TextView) findViewById(R.id.nav_back_title);
        navBackTitleView.setText(navBackTitle);

        // ================== nav center title ==================
        String navCenterTitle = getIntent().getStringExtra("NAV_CENTER_TITLE");
        navCenterTitleView = (TextView) findViewById(R.id.nav_center_title);
        navCenterTitleView.setText(navCenterTitle);

        // ================== widgets ===========================
        loadingLayout = (LinearLayout) findViewById(R.id.loading_aninamtion);
        loadingMoreText = (TextView) findViewById(R.id.loading_more);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        reloadingLayout = (LinearLayout) findViewById(R.id.reloading_aninamtion);
        reloadingText = (TextView) findViewById(R.id.reloading_text);

        navBackLayout = (LinearLayout) findViewById(R.id.nav_back_linear_layout);
        navBackLayout.setOnClickListener(this);

        navWriteLayout = (RelativeLayout) findViewById(R.id.nav_write_linear_layout);
        navWriteLayout.setOnClickListener(this);

        // ===================== Comments ============================
        commentsAdapter = new CommentsAdapter(this, dataList);

        listView = (XListView) findViewById(R.id.comments_list_view);
        // Enabling pull-load shows the footer whose use triggers onLoadMore.
        listView. setPullLoadEnable(true);
        listView.setXListViewListener(this);

        // The adapter holds the same dataList object that the callback clears and appends to, so
        // notifyDataSetChanged is enough to show new rows.
        listView.setAdapter(commentsAdapter);

        // The receiver is registered before the first load, and showLoading hides the list until
        // the callback calls showList or showError.
        registerRefreshReceiver();
        showLoading();
        loadComments(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; unregistering a receiver that was never registered
        // would throw.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRefresh() {
        loadComments(null);
    }

    @Override
    public void onLoadMore() {
        // Requires dataList to hold at least one item. The last item's createTime is the cursor,
        // and because it is non-empty the callback appends the result instead of replacing the
        // list.
        loadComments(((CommentItem) dataList.get(dataList.size() - 1)).getCreateTime());
    }

    public void showLoading() {
        listView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        reloadingLayout.setVisibility(View.INVISIBLE);
    }

    public void showError() {
        listView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        reloadingLayout.setVisibility(View.VISIBLE);
        // The same message is shown for an empty first response and for a failed request, since
        // the callback calls showError in both cases.
        reloadingText.setText(R.string.alert_not_data);
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.INVISIBLE);
        reloadingLayout.setVisibility(View.INVISIBLE);
    }

    public void startLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.present_up_in, R.anim.present_up_out);
    }

    /**
     * Methods to override Activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the pop animation and still returns false. Menu and Home also return
        // false without reaching super, and only other keys fall through to the default handling.
        boolean isHandledEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
        } else if ((keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_HOME)) {
            isHandledEvent = super.onKeyDown(keyCode, event);
        }
        return isHandledEvent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back_linear_layout:
                finish();
                overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
                break;
            case R.id.nav_write_linear_layout:
                // The productId extra set here is the one WriteCommentsActivity reads in its
                // onCreate.
                if (UserModel.hasCachedUser()) {
                    Intent intent = new Intent();
                    intent.setClass(this, WriteCommentsActivity.class);
                    intent.putExtra("productId", product.getProductId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.present_up_in, R.anim.present_up_out);
                } else {
                    startLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Methods to private.
     */
    void loadComments(final String minCreateTime) {
        if (product == null) {
            Toast.makeText(this, "数据错误").show();
            return;
        }

        RequestParams params = new RequestParams();

        // A null or empty cursor sends no createTime, which asks for the newest page; a refresh
        // and the broadcast reload both pass null.
        if (StringUtil.isNotEmpty(minCreateTime)) {
            params.put("createTime", minCreateTime);
        }
        params.put("extType", "PRODUCT_TEXT_VIDEO");
        params.put("commentType", "TEXT_COMMENT");
        params.put("extId", product.getProductId());
        // Offset stays 0 even when loading more, so paging depends only on the createTime filter;
        // each request asks for at most 15 comments.
        params.put("offset", 0);
        params.put("limit", 15);

        // minCreateTime is passed to the callback, so the callback can tell a refresh from an
        // append.
        PlatformApi.searchComments(params, new CommentsListCallback(this, minCreateTime));
    }

    /**
     * Stops the refresh header and the load-more footer together, because the callback does not
     * know which one started the request; the callback calls it first on every response.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.setRefreshTime(DateUtil.getCurrentTime());
        listView.stopLoadMore();
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        // This action string must match the one WriteCommentCallback broadcasts after a successful
        // post.
        filter.addAction("REFRESH_COMMENTS_TAG");
        this.registerReceiver(refreshReceiver, filter);
    }
}
