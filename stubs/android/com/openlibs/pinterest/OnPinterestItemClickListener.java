// Stand-in for the Pinterest-style waterfall list library: item click callback of the list.
package com.openlibs.pinterest;

import android.view.View;

public interface OnPinterestItemClickListener {
    void onItemClick(PinterestAdapterView parent, View view, int position, long id);
}
