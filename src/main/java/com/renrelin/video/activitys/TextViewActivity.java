/*
 * Shows a product's text article in a WebView, with back, share and comment buttons. onCreate
 * fills the asset template with the product's HTML-escaped name and creation time and its
 * unescaped long description, then loads the result; without a product it loads a bundled error
 * page. The share button opens a PopupMenu: item id 0 routes to SinaShareActivity, and ids 1 to 3
 * go to ShareManager with the same number as the channel. The write button opens the comments
 * screen when a user is cached and the login screen otherwise.
 */
package com.renrelin.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt.base.BaseActivity;
import com.bt.customview.dialog.PopupMenu;
import com.bt.customview.dialog.OnMenuItemSelectedListener;
import com.bt.customview.dialog.MenuItem;
import com.bt.social.ShareManager;
import com.renrelin.R;
import com.renrelin.comments.activitys.CommentsActivity;
import com.renrelin.home.products.Product;
import com.renrelin.login.LoginActivity;
import com.renrelin.login.model.UserModel;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextViewActivity extends BaseActivity 
	implements View.OnClickListener, OnMenuItemSelectedListener {
	
	private Product productInfo;
	
	private ImageView shareButton;
	
	private ImageView writeButton;
	
	private LinearLayout backLayout;
	
	WebView webView;
	
	/**
	 * Items are added in display order WeChat session (2), moments (3), QQ (1), Weibo (0);
	 * onItemSelected branches on these ids, not on positions. The dialog goes into an inherited
	 * field so onItemSelected can dismiss it.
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
	
	
	/**
	 * 读取asset的文件内容为字符串返回
	 */
	public String readAsset(String fileName) {
		// readLine strips line terminators, so lines are joined with nothing between them: lines
		// "<p>a" and "b</p>" yield "<p>ab</p>".
		String result = "";
		try (InputStream is = this.getResources().getAssets().open(fileName)) {
			// The reader uses the platform default charset, since none is given.
			InputStreamReader inputStreamReader = new InputStreamReader(is);
			BufferedReader bf = new BufferedReader(inputStreamReader);
			String line = null;
			while ((line = bf.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, even partway through, discards the text read so far. try-with-resources
			// still closes the stream.
			result = "";
		}
		return result;
	}

    @Override  
    public void onItemSelected(MenuItem item) {  
        // The menu is dismissed before the null check, so a missing product closes the dialog and
        // shares nothing.
        dialog.dismiss();  
        if (productInfo == null) return;
        
      // The article link carries only the product id as its query parameter, and every channel
      // below shares this same link.
      String url = "http://share.example/article.html?productId=" + productInfo.getProductId();
      
        switch (item.getId()) {  
            // The product goes under the com.video.ser key and the link under VIDEO_PLAY_URL, the
            // keys SinaShareActivity reads.
            case 0:  
                /** sina weibo */  
            	Intent intent = new Intent();
                intent.setClass(TextViewActivity.this, SinaShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.video.ser", productInfo);  
                bundle.putString("VIDEO_PLAY_URL", url); 
                intent.putExtras(bundle);  
                startActivity(intent);
                break;  
            // For ids 1 to 3 the item id itself is the channel argument to ShareManager; any other
            // id does nothing.
            case 1:  
                /** qq */  
            	ShareManager.getInstance().share(TextViewActivity.this, productInfo.getImageUrl(), productInfo.getName(),  productInfo.getShortDes(), url , 1);
                break;  
            case 2:  
                /** wechat */  
            	ShareManager.getInstance().share(TextViewActivity.this, productInfo.getImageUrl(), productInfo.getName(),  productInfo.getShortDes(), url, 2);
                break;  
            case 3:  
                /** wechat moments */ 
            	ShareManager.getInstance().share(TextViewActivity.this, productInfo.getImageUrl(), productInfo.getName(),  productInfo.getShortDes(), url, 3);
                break;  
        
        }  
    }
    
    /**
     * Opens the login screen with the upward present animation; nothing here reacts to the login
     * result.
     */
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
			// A cached user opens CommentsActivity with this product and fixed navigation titles.
			// Without one, the login screen opens instead and the comments screen is not reached.
			if (UserModel.hasCachedUser() == true) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.video.ser", productInfo);
				bundle.putString("NAV_BACK_TITLE", "玩意详情");
				bundle.putString("NAV_CENTER_TITLE", "评论");
				intent.putExtras(bundle);
				intent.setClass(TextViewActivity.this, CommentsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);			
			} else {
				openLogin();
			}
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_webview);
		webView = (WebView) findViewById(R.id.web_view);
		
		webView.getSettings().setJavaScriptEnabled(true);
		// The UTF-8 default matches the encoding passed to loadDataWithBaseURL below.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new WebClient(this));
		
		String backTitle = getIntent().getStringExtra("NAV_BACK_TITLE");
		navBackTitleView = (TextView)findViewById(R.id.nav_back_title);
		navBackTitleView.setText(backTitle);

		
		String centerTitle = getIntent().getStringExtra("NAV_CENTER_TITLE");
		navCenterTitleView = (TextView)findViewById(R.id.nav_center_title);
		navCenterTitleView.setText(centerTitle);
		
		
		shareButton = (ImageView) findViewById(R.id.detail_share_btn);
		shareButton.setOnClickListener(this);
		
		writeButton = (ImageView) findViewById(R.id.detail_write_btn);
		writeButton.setOnClickListener(this);
		
		backLayout = (LinearLayout)findViewById(R.id.nav_back_linear_layout);
		backLayout.setOnClickListener(this);
		
		// The product is read under com.shawanyi.ser, a different key from com.video.ser, the key
		// this screen uses when passing the product onward.
		productInfo = (Product) getIntent().getSerializableExtra("com.shawanyi.ser");
        	if (productInfo != null) {
				// String.format fills the template's placeholders in order: escaped name, escaped
				// creation time, then the long description inserted as raw HTML. String.valueOf
				// turns a null name or time into the text "null" before escaping.
				String html = String.format(readAsset("templete_note.html"),
						TextUtils.htmlEncode(String.valueOf(productInfo.getName())),
						TextUtils.htmlEncode(String.valueOf(productInfo.getCreateTime())),
						productInfo.getLongDes());
	            // With a null base URL, relative links in the generated page have no base to
	            // resolve against.
	            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
        	webView.loadUrl("file:///android_asset/error.html");
        }
	}
}
