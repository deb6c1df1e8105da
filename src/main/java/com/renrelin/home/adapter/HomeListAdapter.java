/*
 * Fills the staggered grid with product cells. Each cell gets the product's image sized to its
 * stored width and height, its name, and a play icon unless it is a text product. Cell views are
 * reused through ItemViewHolder, and images come from the shared Universal Image Loader instance.
 */
package com.renrelin.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt.base.BaseListAdapter;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bt.customview.round.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrelin.R;
import com.renrelin.home.products.Product;

import java.util.ArrayList;

public class HomeListAdapter extends BaseListAdapter{

    public HomeListAdapter(ArrayList items){
        
        // The list is kept by reference, so items the owner adds or clears appear after
        // notifyDataSetChanged.
        this.items = items;
        
        imageLoader = ImageLoader.getInstance();
        
        loadingListener = new SimpleImageLoadingListener();
        
        SimpleBitmapDisplayer displayer = new SimpleBitmapDisplayer();
        
        // One blank placeholder covers loading, an empty URL and a failed download. Memory and
        // disk caching avoid refetching images when cells scroll back into view.
        displayOptions = new DisplayImageOptions.Builder().displayer(displayer)
        .showImageOnLoading(R.mipmap.clear_color)
        .showImageForEmptyUri(R.mipmap.clear_color)
        .showImageOnFail(R.mipmap.clear_color)
        .cacheInMemory(true).cacheOnDisk(true).build();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Product data = (Product) items.get(position);
        
        ItemViewHolder holder;
        
        // A cell is inflated and its three views looked up only when no recycled view is given. A
        // recycled view carries its holder in its tag.
        if(convertView == null){
            
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_pinterest_cell, null);
            
            holder = new ItemViewHolder(this);
            
            holder.imageView = (SelectableRoundedImageView) convertView.findViewById(R.id.images_images);
            holder.contentText = (TextView) convertView.findViewById(R.id.images_content);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.play_video_image);
            convertView.setTag(holder);
        }else{
            holder = (ItemViewHolder) convertView.getTag();
        }
        
        // The image view's size comes from the product's stored width and height and is set before
        // the download starts.
        holder.imageView.setImageWidth(data.getWidth());
        holder.imageView.setImageHeight(data.getHeight());
        holder.contentText.setText(data.getName());
        
        String imageUrl = data.getImageUrl();

        imageLoader.displayImage(imageUrl, holder.imageView,displayOptions, loadingListener);
        // Visibility is set in both branches because a recycled cell keeps whatever the previous
        // product left.
        if(data.getProductTypeName().equals("TEXT_TYPE")){

            holder.playIcon.setVisibility(View.GONE);

        }else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    } 
}
