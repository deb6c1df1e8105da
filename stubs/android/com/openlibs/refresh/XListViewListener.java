// Stand-in for the XListView pull-to-refresh library: the listener the list calls back when the
// user pulls down at the top (refresh) or reaches/taps the footer (load more).
package com.openlibs.refresh;

public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
}
