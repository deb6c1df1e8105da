package com.renrelin.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt.base.BaseListAdapter;
import com.bt.base.ImageLoadListener;
import com.bt.customview.round.SelectableRoundedImageView;
import com.c.a.b.c.e;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.renrelin.R;
import com.renrelin.home.products.Product;

import java.util.ArrayList;

public class HomeListAdapter extends BaseListAdapter{

    public HomeListAdapter(ArrayList items){
        
        this.items = items;
        
        imageLoader = g_2.a();
        
        loadListener = new ImageLoadListener(this);
        
        e displayer = new e();
        
        displayOptions = new f_2().a(displayer)
        .a(R.mipmap.clear_color)
        .b(R.mipmap.clear_color)
        .c(R.mipmap.clear_color)
        .a(true).b(true).a();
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
        
        holder.imageView.setImageWidth(data.getWidth());
        holder.imageView.setImageHeight(data.getHeight());
        holder.contentText.setText(data.getName());
        
        String imageUrl = data.getImageUrl();

        imageLoader.a(imageUrl, holder.imageView,displayOptions, loadListener);
        if(data.getProductTypeName().equals("TEXT_TYPE")){

            holder.playIcon.setVisibility(View.GONE);

        }else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        return convertView;
    } 
}
