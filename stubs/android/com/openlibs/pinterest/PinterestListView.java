// Stand-in for the Pinterest-style waterfall list library: the concrete list used in layouts
// (one column; see PinterestAdapterView).
package com.openlibs.pinterest;

import android.content.Context;
import android.util.AttributeSet;

public class PinterestListView extends PinterestAdapterView {
    public PinterestListView(Context context) {
        super(context);
    }

    public PinterestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinterestListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
