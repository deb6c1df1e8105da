// Stand-in for the XListView pull-to-refresh library: a ListView whose header (list position 0)
// refreshes on a pull-down at the top and whose footer loads more when tapped or scrolled to.
// Header and footer are plain TextViews built in code.
package com.openlibs.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    private TextView header, footer;
    private XListViewListener listener;
    private boolean refreshEnabled = true, loadEnabled = false;
    private boolean refreshing, loading, noMoreData, readyToRefresh;
    private int scrollState = SCROLL_STATE_IDLE;
    private float downY = -1;
    private String refreshTime;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = newRow(context);
        addHeaderView(header, null, false);
        footer = newRow(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
        updateHeader();
        updateFooter();
    }

    private static TextView newRow(Context context) {
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        updateHeader();
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        if (enable) noMoreData = false;
        updateFooter();
    }

    public void setXListViewListener(XListViewListener l) {
        listener = l;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        updateHeader();
    }

    public void stopRefresh() {
        refreshing = false;
        updateHeader();
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** Footer says there is no more data; load-more stays off until a refresh or setPullLoadEnable(true). */
    public void showNoMoreData() {
        noMoreData = true;
        loading = false;
        updateFooter();
    }

    private void updateHeader() {
        header.setVisibility(refreshEnabled ? VISIBLE : GONE);
        String label = refreshing ? "正在刷新..." : readyToRefresh ? "松开刷新数据" : "下拉刷新";
        header.setText(refreshTime == null ? label : label + "\n最近更新: " + refreshTime);
    }

    private void updateFooter() {
        footer.setVisibility(loadEnabled ? VISIBLE : GONE);
        footer.setText(noMoreData ? "没有更多数据了" : loading ? "正在加载..." : "加载更多");
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        updateHeader();
        updateFooter();
        if (listener != null) listener.onRefresh();
    }

    private void startLoadMore() {
        if (!loadEnabled || loading || noMoreData || refreshing) return;
        loading = true;
        updateFooter();
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = ev.getRawY();
                float threshold = 50 * getResources().getDisplayMetrics().density;
                boolean ready = refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && ev.getRawY() - downY > threshold;
                if (ready != readyToRefresh) {
                    readyToRefresh = ready;
                    updateHeader();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean refresh = readyToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP;
                readyToRefresh = false;
                downY = -1;
                if (refresh) startRefresh(); else updateHeader();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) { scrollState = state; }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Only a user scroll that reaches the footer loads more; layout passes do not.
        boolean hasData = total > getHeaderViewsCount() + getFooterViewsCount();
        if (scrollState != SCROLL_STATE_IDLE && hasData && first + visible >= total) startLoadMore();
    }
}
