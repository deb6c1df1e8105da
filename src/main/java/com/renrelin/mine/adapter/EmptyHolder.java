/*
 * Holds an empty-row cell's text view so recycled rows skip lookups.
 */
package com.renrelin.mine.adapter;

import android.widget.TextView;

public class EmptyHolder {

	public TextView emptyText;

	final MineAdapter adapter;

	public EmptyHolder(MineAdapter mineAdapter) {
		this.adapter = mineAdapter;
	}
}
