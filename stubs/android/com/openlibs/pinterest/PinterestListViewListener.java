// Stand-in for the Pinterest-style waterfall list library: its refresh / load-more listener,
// the same two callbacks as the XListView listener.
package com.openlibs.pinterest;

import com.openlibs.refresh.XListViewListener;

public interface PinterestListViewListener extends XListViewListener {
    void onRefresh();

    void onLoadMore();
}
