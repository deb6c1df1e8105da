/*
 * Holds the image, name text and play icon of one grid cell, stored in the cell's tag, plus the
 * adapter that made it.
 */
package com.renrelin.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bt.customview.round.SelectableRoundedImageView;

class ItemViewHolder {
    
    SelectableRoundedImageView imageView;

    TextView contentText;

    ImageView	playIcon;
    
    final HomeListAdapter adapter;
    
    ItemViewHolder(HomeListAdapter adapter){
        
        this.adapter = adapter;
    }
    
}
