// Stand-in for the Pinterest-style waterfall list library: the base view, here a one-column
// XListView (same refresh header at position 0 and load-more footer) with a pinterest item click.
package com.openlibs.pinterest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.openlibs.refresh.XListView;

public abstract class PinterestAdapterView extends XListView {
    public PinterestAdapterView(Context context) {
        super(context);
    }

    public PinterestAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinterestAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Forwards the list's item clicks (positions include the header at 0). */
    public void setOnItemClickListener(final OnPinterestItemClickListener l) {
        super.setOnItemClickListener(l == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                l.onItemClick(PinterestAdapterView.this, view, position, id);
            }
        });
    }
}
