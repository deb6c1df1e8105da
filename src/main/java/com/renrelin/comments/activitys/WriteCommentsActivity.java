/*
 * Collects comment text for one product and posts it. onCreate takes the product id from the
 * intent, and the submit button calls submitComment. submitComment builds a JSON body with the
 * cached user id, the comment and ext types, the product id and the URL-encoded message, then
 * sends it through PlatformApi.addComment with a WriteCommentCallback. The close button and the
 * back key both finish with the dismiss animation.
 */
package com.renrelin.comments.activitys;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bt.base.BaseActivity;
import com.bt.customview.toast.Toast;
import com.bt.util.JsonUtil;
import com.bt.util.StringUtil;
import com.renrelin.R;
import com.renrelin.api.PlatformApi;
import com.renrelin.login.model.UserModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WriteCommentsActivity extends BaseActivity implements View.OnClickListener {

    private Button closeButton, submitButton;
    private EditText commentInput;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_comments);

        closeButton = (Button) findViewById(R.id.login_close_btn);
        closeButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.write_comments_btn);
        submitButton.setOnClickListener(this);

        // Set by CommentsActivity from the product shown there.
        productId = getIntent().getStringExtra("productId");
        commentInput = (EditText) findViewById(R.id.write_comments_edit_text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors CommentsActivity's key handling: Back closes with the dismiss animation and
        // returns false, Menu and Home are swallowed, and other keys go to super.
        boolean isHandledEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
        } else if ((keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_HOME)) {
            isHandledEvent = super.onKeyDown(keyCode, event);
        }
        return isHandledEvent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_close_btn:

                finish();
                overridePendingTransition(R.anim.dismiss_in, R.anim.dismiss_out);
                break;
            case R.id.write_comments_btn:
                submitComment();
                break;
            default:
                break;
        }
    }

    /**
     * Methods to private.
     */
    private void submitComment() {
        String text = commentInput.getText().toString();
        // Empty text is rejected here with a toast, before any user lookup or request.
        if(StringUtil.isEmpty(text)){
            Toast.makeText(this, "请填写评论").show();
            return;
        }
        // CommentsActivity opens this screen only when UserModel.hasCachedUser is true.
        UserModel user = UserModel.getCachedUser();
        JSONObject json = new JSONObject();
        JsonUtil.putSafely(json, "userId", user.getUserId());
        // These type values match the search parameters in CommentsActivity.loadComments.
        JsonUtil.putSafely(json, "commentType", "TEXT_COMMENT");
        JsonUtil.putSafely(json, "extType", "PRODUCT_TEXT_VIDEO");
        JsonUtil.putSafely(json, "extId", productId);

        try {
            // The text is URL-encoded before it goes into the JSON, for example "a b" becomes
            // "a+b". CommentsAdapter applies URLDecoder to show it again as "a b".
            JsonUtil.putSafely(json, "message", URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If the encoding fails, an empty message is sent instead of the raw text.
            JsonUtil.putSafely(json, "message", "");
        }

        ByteArrayEntity entity = null;
        try {
            // The JSON body is sent as UTF-8 bytes. If getBytes throws, entity stays null
            // and is still passed to addComment.
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }
        PlatformApi.addComment(entity, new WriteCommentCallback(this));
    }
}
