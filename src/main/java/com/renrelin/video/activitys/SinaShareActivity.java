/*
 * Posts a product share to Weibo and reports the outcome. onCreate first hands the launching
 * intent to the Weibo share API's response handler, then reads the serialized product and the play
 * URL extras and starts a share through ShareManager with channel 0. When the Weibo client
 * returns, onNewIntent hands the new intent to the same handler, which calls onResponse on
 * success. onResponse maps the error code to a toast and schedules the close.
 */
package com.renrelin.video.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.social.ShareManager;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.renrelin.home.products.Product;

public class SinaShareActivity extends BaseActivity implements IWeiboHandler.Response {
	
	private Product shareItem;
	
	@Override	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse(BaseResponse)}；失败返回 false，不调用上述回调
        ShareManager.getInstance().getWeiboShareApi(this).handleWeiboResponse(this.getIntent(), this);
        
        // The product extra is required, because the share call below dereferences it without a
        // null check.
        shareItem = (Product)getIntent().getSerializableExtra("com.video.ser");
        
        String url = getIntent().getStringExtra("VIDEO_PLAY_URL");
        
        ShareManager.getInstance().share(this, shareItem.getImageUrl(), shareItem.getName(), shareItem.getShortDes(), url, 0);
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the intent from the Weibo client rather
        // than the launching one.
        setIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse(BaseResponse)}；失败返回 false，不调用上述回调
        ShareManager.getInstance().getWeiboShareApi(this).handleWeiboResponse(intent, this);
    }
    
    /**
     * 提示微博分享结果，稍后关闭页面
     * @param baseResp 微博返回的数据对象
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
    	String content = "";
    	// Any code other than OK, cancel or fail falls to the generic failure message.
    	switch (baseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            content =  "发送成功";
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
        	content = "发送取消";
            break;
        case WBConstants.ErrorCode.ERR_FAIL:
        	content = "发送被拒绝";
            break;
    	default:
    		content = "发送失败";
    		break;
    }
    	Toast.makeText(this, content).show();
    // A new Handler posts FinishRunnable with a 1000 ms delay, leaving the toast on screen before
    // the close.
    new Handler().postDelayed(new FinishRunnable(this), 1000);
    }
}
