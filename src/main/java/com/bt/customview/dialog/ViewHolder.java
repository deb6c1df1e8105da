/*
 * Caches one menu row's icon and title views for MenuAdapter.
 */
package com.bt.customview.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	ImageView icon;
	TextView title;
}
