/*
 * Product video detail screen: a header with image, name and short description sits above a
 * comment list, with a footer link to all comments. onCreate reads the product extra, builds the
 * adapter over the inherited dataList and adds the header and footer. It then loads the image with
 * rounded corners, registers a receiver for the comment-refresh broadcast and requests the first
 * ten comments through PlatformApi with CommentsCallback. Tapping the image opens PlayerActivity
 * with the play id. The write button opens WriteCommentsActivity, or login when no user is cached.
 */
package com.renrelin.video.activitys;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bt.base.BaseActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bt.customview.dialog.PopupMenu;
import com.bt.customview.dialog.OnMenuItemSelectedListener;
import com.bt.customview.dialog.MenuItem;
import com.bt.social.ShareManager;
import com.bt.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.comments.activitys.CommentsActivity;
import com.renrelin.comments.activitys.WriteCommentsActivity;
import com.renrelin.comments.adapter.CommentsAdapter;
import com.renrelin.comments.model.CommentItem;
import com.renrelin.home.products.Product;
import com.renrelin.login.LoginActivity;
import com.renrelin.login.model.UserModel;

public class VideoDetailActivity extends BaseActivity 
		implements View.OnClickListener, OnMenuItemSelectedListener {
	
	private Product productInfo;
	
	private TextView productName;
	
	private TextView productDesc;
	
	private ImageView productImage;
	
	private RelativeLayout productImageLayout;
	
	private ImageView shareButton;
	
	private ImageView writeButton;
	
	private LinearLayout backLayout;
	
	private ListView commentsListView;
	
	/**
	 * Package-visible footer link. addEmptyComment hides it when the placeholder comment is added.
	 */
	TextView moreCommentsText;
	
	private CommentsReceiver commentReceiver;

	CommentsAdapter commentsAdapter;
	
	/**
	 * Asks for TEXT_COMMENT comments on this product under extension type PRODUCT_TEXT_VIDEO, from
	 * offset 0 with limit 10, so only the first page of up to ten is requested. The reply goes to
	 * CommentsCallback built with this activity, and productInfo must be non-null here.
	 */
	final void loadComments()  {
		RequestParams params = new RequestParams();
		params.put("extType", "PRODUCT_TEXT_VIDEO");
		params.put("commentType", "TEXT_COMMENT");
		params.put("extId", productInfo.getProductId());
		params.put("offset", 0);
		params.put("limit", 10);
		PlatformApi.searchComments(params,
				new CommentsCallback(this));
	}


	/**
	 * Builds a local placeholder comment stamped with the current time and appends it to dataList
	 * without notifying the adapter. The caller must call notifyDataSetChanged for it to appear.
	 */
	final void addEmptyComment() {
		CommentItem comment = new CommentItem();
		comment.setMessage("还没有评论，来做第一个评论的吧～");
		comment.setUserName("啥玩意儿");
		comment.setCreateTime(DateUtil.getCurrentTime());
		moreCommentsText.setVisibility(View.GONE);
		dataList.add(comment);
	}
	
	/**
	 * 注册评论刷新广播，用于刷新视频评论数据
	 */
	private void registerCommentReceiver() {
		// Each call creates a new receiver and overwrites the field, so it must run exactly once
		// to match the single unregisterReceiver in onDestroy.
		commentReceiver = new CommentsReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("REFRESH_COMMENTS_TAG");
		registerReceiver(commentReceiver, filter);
	}
	
	/**
	 * Same item ids and order as the share menu in TextViewActivity; the dialog goes into the
	 * inherited field that onItemSelected dismisses.
	 */
	private void showShareDialog() {     
        PopupMenu builder = new PopupMenu(this);  
        builder.setOnItemSelectedListener(this);  
        builder.addItem(2, R.string.wx_session_share)  
        .setIcon(this.getResources().getDrawable(R.mipmap.share_wx_session));  
        builder.addItem(3, R.string.wx_friends_share)  
        .setIcon(this.getResources().getDrawable(R.mipmap.share_wx_timeline));  
        builder.addItem(1, R.string.qq_share)  
        .setIcon(this.getResources().getDrawable(R.mipmap.share_qq));  
        builder.addItem(0, R.string.sina_share)  
        .setIcon(this.getResources().getDrawable(R.mipmap.share_sina));  
        dialog = builder.create();  
        dialog.show();   
    } 
	
    @Override  
    public void onItemSelected(MenuItem item) {  
        dialog.dismiss();         
        // The ids are appended as they are, while the name and creation time are URI-encoded.
        // Example: id 7, play id v1, name "a b" gives extId=7&vid=v1&name=a%20b, followed by the
        // encoded time.
        String url = "http://share.example/video.html?extId=" + productInfo.getProductId() + "&vid=" 
        		+ productInfo.getPlayId() + "&name=" + Uri.encode(productInfo.getName()) 
        			+ "&createTime=" + Uri.encode(productInfo.getCreateTime());
            
        switch (item.getId()) {  
            // Id 0 passes the product and link to SinaShareActivity under the keys it reads; ids 1
            // to 3 pass the id itself as the ShareManager channel.
            case 0:  
                /** sina weibo */  
            	Intent intent = new Intent();
                intent.setClass(VideoDetailActivity.this, SinaShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.video.ser", productInfo);  
                bundle.putString("VIDEO_PLAY_URL", url); 
                intent.putExtras(bundle);  
                startActivity(intent);
                break;  
            case 1:  
                /** qq */  
            	ShareManager.getInstance().share(VideoDetailActivity.this, productInfo.getImageUrl(), productInfo.getName(),  productInfo.getShortDes(), url , 1);
                break;  
            case 2:  
                /** wechat */  
            	ShareManager.getInstance().share(VideoDetailActivity.this, productInfo.getImageUrl(), productInfo.getName(),  productInfo.getShortDes(), url, 2);
                break;  
            case 3:  
                /** wechat moments */ 
            	ShareManager.getInstance().share(VideoDetailActivity.this, productInfo.getImageUrl(), productInfo.getName(),  productInfo.getShortDes(), url, 3);
                break;  
        
        }  
    }
	
	public void  openLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.present_up_in, R.anim.present_up_out);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back_linear_layout:
			finish();
			overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			break;
		case R.id.detail_share_btn:
			showShareDialog();
			break;
		case R.id.detail_write_btn:
			
			// Only a cached user reaches the comment editor, which receives just the product id
			// under "productId". Without one, the login screen opens instead.
			if (UserModel.hasCachedUser() == true) {
				Intent intent = new Intent();
				intent.setClass(VideoDetailActivity.this, WriteCommentsActivity.class);
				intent.putExtra("productId", productInfo.getProductId());
				startActivity(intent);
				overridePendingTransition(R.anim.present_up_in, R.anim.present_up_out);
			} else {
				openLogin();
			}
			break;
		// The footer link opens the full comment list, with this product under com.video.ser and
		// fixed navigation titles.
		case R.id.video_more_text_view:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.video.ser", productInfo);
			bundle.putString("NAV_BACK_TITLE", "玩意");
			bundle.putString("NAV_CENTER_TITLE", "玩意详情");
			intent.putExtras(bundle);  
			intent.setClass(VideoDetailActivity.this, CommentsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// Passes the product's play id as the "vid" extra that PlayerActivity reads for online
		// playback. This branch then runs on into default, which only breaks.
		case R.id.product_image_layout:
			Intent intent0 = new Intent();
			intent0.putExtra("vid",productInfo.getPlayId());
			intent0.setClass(VideoDetailActivity.this, PlayerActivity.class);
			startActivity(intent0);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_video_detail);
		
		// The product arrives under com.shawanyi.ser and is required, since the rest of onCreate
		// dereferences it without a null check.
		productInfo = (Product) getIntent().getSerializableExtra("com.shawanyi.ser");
		
		String backTitle = getIntent().getStringExtra("NAV_BACK_TITLE");
		navBackTitleView = (TextView)findViewById(R.id.nav_back_title);
		navBackTitleView.setText(backTitle);
		
		String centerTitle = getIntent().getStringExtra("NAV_CENTER_TITLE");
		navCenterTitleView = (TextView)findViewById(R.id.nav_center_title);
		navCenterTitleView.setText(centerTitle);
		
		backLayout = (LinearLayout)findViewById(R.id.nav_back_linear_layout);
		backLayout.setOnClickListener(this);
		
		shareButton = (ImageView) findViewById(R.id.detail_share_btn);
		shareButton.setOnClickListener(this);
		
		writeButton = (ImageView) findViewById(R.id.detail_write_btn);
		writeButton.setOnClickListener(this);
		
		
		// The adapter shares the inherited dataList, so later additions such as addEmptyComment
		// show once the adapter is notified.
		commentsAdapter = new CommentsAdapter(this, dataList);
		
		commentsListView = (ListView) findViewById(R.id.comments_list_view);
        commentsListView.setAdapter(commentsAdapter);
        
        // Inflating with the list as parent but attachToRoot false gives the header the list's
        // layout params without attaching it twice. Passing false to addHeaderView keeps it from
        // being selectable as a list item.
        LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.video_detail_header_view, commentsListView, false);
        commentsListView.addHeaderView(headerView, null, false);
        
        productImage = (ImageView) headerView.findViewById(R.id.product_image_view);
        
        productName = (TextView) headerView.findViewById(R.id.product_name_text_view);
        
        productDesc = (TextView) headerView.findViewById(R.id.product_des_text_view);
        
        productImageLayout = (RelativeLayout) headerView.findViewById(R.id.product_image_layout);
        productImageLayout.setOnClickListener(this);
        
        LinearLayout footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.video_detail_footer_view, commentsListView, false);
        // The footer is also non-selectable; the more-comments text is the only part of it wired
        // to a click.
        commentsListView.addFooterView(footerView, null, false);
        
        moreCommentsText = (TextView) footerView.findViewById(R.id.video_more_text_view);
        moreCommentsText.setOnClickListener(this);
		
		imageLoader = ImageLoader.getInstance();
		imageLoadListener = new SimpleImageLoadingListener();
		// One placeholder image covers loading, an empty URI and failure. Images are cached in
		// memory and on disk and drawn with a corner radius of 10 px.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.clear_color)
				.showImageForEmptyUri(R.mipmap.clear_color)
				.showImageOnFail(R.mipmap.clear_color) 
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		
		imageLoader.displayImage(productInfo.getImageUrl(), 
        		productImage, displayOptions, imageLoadListener);
        
        productName.setText(productInfo.getName());
        
        productDesc.setText(productInfo.getShortDes());
		
        // Registered once here, and paired with the single unregisterReceiver in onDestroy.
        registerCommentReceiver();
		
		loadComments();
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate; without this the activity would still hold a
        // registered receiver after it is destroyed.
        unregisterReceiver(commentReceiver);
    }
}
