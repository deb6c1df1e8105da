/*
 * Holds a settings row's name text view for reuse across recycled rows.
 */
package com.renrelin.mine.adapter;

import android.widget.TextView;

public class MineHolder {

	public TextView nameText;

	final MineAdapter adapter;

	public MineHolder(MineAdapter mineAdapter) {
		this.adapter = mineAdapter;
	}
}
