/*
 * Opens product detail screens the way HomeFragment does, with a fixture product from a per-test
 * BackendServer parsed by Product.parseList. It then checks their page content, comment lists,
 * login gate and outgoing intents. Text products use TextViewActivity, which renders HTML into a
 * WebView; video products use VideoDetailActivity, which loads comments into a list and opens the
 * player. The last test walks the share sheet for both kinds and feeds Weibo replies into
 * SinaShareActivity.
 */
package com.renrelin.video.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrelin.R;
import com.renrelin.TestBackend;
import com.renrelin.backend.BackendServer;
import com.renrelin.comments.activitys.*;
import com.renrelin.home.activitys.WebViewActivityTest;
import com.renrelin.home.products.Product;
import com.renrelin.login.LoginActivity;
import com.renrelin.login.model.UserModel;
import com.sina.weibo.sdk.constant.WBConstants;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    private BackendServer server;

    @Before
    public void start() {
        server = TestBackend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The Intent HomeFragment builds for a product row; the product parsed by Product's own parser. */
    private <T extends Activity> T open(Class<T> screen, String id) throws Exception {
        // get throws if the fixture list has no product with this id.
        JSONObject item = server.products.stream().filter(p -> p.optString("productId").equals(id)).findFirst().get();
        Product product = (Product) Product.parseList(new JSONObject().put("data", new JSONObject().put("items", new JSONArray().put(item)))).get(0);
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.shawanyi.ser", product).putExtra("NAV_BACK_TITLE", "玩意").putExtra("NAV_CENTER_TITLE", "玩意详情")).setup().get();
    }

    private static String next(Activity a) {
        // Consumes the started intent, so each call checks the next one in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void textProductShowsNoteAndCommentNeedsLogin() throws Exception {
        TextViewActivity a = open(TextViewActivity.class, "125");
        WebView page = a.findViewById(R.id.web_view);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The page is loaded as data, so its HTML is checked for the title, the time and the body
        // paragraph.
        assertTrue(html, html.contains(">云朵加湿器</h2>") && html.contains(">2025-03-25 08:48:00</p>")
                && html.contains("<div><p>云朵加湿器是本周编辑精选。</p>"));
        WebViewActivityTest.failLoad(page, false); // an image of the page
        // A failure reported with false leaves the page as it is, while one reported with true
        // swaps in the bundled error page.
        assertNull(shadowOf(page).getLastLoadedUrl());
        WebViewActivityTest.failLoad(page, true);
        assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());
        // Without a cached user, writing a comment sends the reader to login; once a user is
        // cached, the same button opens comments.
        a.findViewById(R.id.detail_write_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        UserModel.cacheUser(server.usersByPhone.get("13800138000"));
        a.findViewById(R.id.detail_write_btn).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        // The product travels under the "com.video.ser" key, unlike the "com.shawanyi.ser" key
        // used to open this screen.
        assertEquals("125", ((Product) comments.getSerializableExtra("com.video.ser")).getProductId());

        // Without a product extra, the screen shows the error page, and choosing the first share
        // target starts nothing.
        TextViewActivity missing = Robolectric.buildActivity(TextViewActivity.class).setup().get();
        assertEquals("file:///android_asset/error.html", shadowOf((WebView) missing.findViewById(R.id.web_view)).getLastLoadedUrl());
        missing.findViewById(R.id.detail_share_btn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, 0, 0);
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void videoProductShowsTenCommentsAndOpensScreens() throws Exception {
        VideoDetailActivity a = open(VideoDetailActivity.class, "126");
        ListView list = (ListView) a.findViewById(R.id.comments_list_view);
        // The list fills only after the comments reply arrives, so the test polls until the
        // adapter holds all its rows.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 12); // header, 10 comments, footer
        assertEquals("AR 互动地球仪", text(list, R.id.product_name_text_view));
        assertEquals("AR 互动地球仪，看视频了解它怎么玩", text(list, R.id.product_des_text_view));
        // Position 1 is the first comment after the header row.
        assertEquals("比想象中小一点（18）", text(list.getAdapter().getView(1, null, list), R.id.comments_content));
        // The more link is shown for this product and opens the full comments screen.
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_more_text_view).getVisibility());
        a.findViewById(R.id.video_more_text_view).performClick();
        assertEquals(CommentsActivity.class.getName(), next(a));
        a.findViewById(R.id.detail_write_btn).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        UserModel.cacheUser(server.usersByPhone.get("13800138000"));
        a.findViewById(R.id.detail_write_btn).performClick();
        Intent write = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteCommentsActivity.class.getName(), write.getComponent().getClassName());
        // The write screen gets the product id as a plain string extra rather than the serialized
        // product.
        assertEquals("126", write.getStringExtra("productId"));
        a.findViewById(R.id.product_image_layout).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The play button passes the product's vid to the player.
        assertEquals("XMTk00026", player.getStringExtra("vid"));
    }

    @Test
    public void videoProductWithoutCommentsShowsPlaceholder() throws Exception {
        VideoDetailActivity a = open(VideoDetailActivity.class, "122");
        ListView list = (ListView) a.findViewById(R.id.comments_list_view);
        // With no comments, the list holds three rows, with the placeholder at position 1 after
        // the header.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("还没有评论，来做第一个评论的吧～", text(list.getAdapter().getView(1, null, list), R.id.comments_content));
        // The more link is hidden when there are no comments.
        assertEquals(View.GONE, a.findViewById(R.id.video_more_text_view).getVisibility());
    }

    @Test
    public void shareSheetHandsProductToEachPlatformAndWeiboReplyCloses() throws Exception {
        Intent weibo = null;
        for (Activity a : new Activity[]{open(TextViewActivity.class, "125"), open(VideoDetailActivity.class, "126")}) {
            // The shared text is the name, the description and the share link, each on its own
            // line; the video link also carries the vid.
            String shared = a instanceof TextViewActivity
                    ? "云朵加湿器\n云朵加湿器，一篇图文带你认识它\nhttp://share.example/article.html?productId=125"
                    : "AR 互动地球仪\nAR 互动地球仪，看视频了解它怎么玩\nhttp://share.example/video.html?extId=126&vid=XMTk00026";
            // Positions 0 to 2 send ACTION_SEND to an app package, and position 3 opens
            // SinaShareActivity, so apps has no fourth entry.
            String[] apps = {"com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq"}; // sheet order: WeChat, moments, QQ, Weibo
            for (int position = 0; position < 4; position++) {
                a.findViewById(R.id.detail_share_btn).performClick();
                ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.items)).performItemClick(null, position, position);
                // After the inner loop this holds the Weibo intent, and the video product's intent
                // is the one used below.
                weibo = shadowOf(a).getNextStartedActivity();
                if (position < 3) {
                    assertEquals(Intent.ACTION_SEND, weibo.getAction());
                    assertEquals(apps[position], weibo.getPackage());
                    // startsWith allows the platforms' text to carry more after the shared part.
                    assertTrue(weibo.getStringExtra(Intent.EXTRA_TEXT).startsWith(shared));
                }
            }
            assertEquals(SinaShareActivity.class.getName(), weibo.getComponent().getClassName());
        }
        String[] replies = {"发送成功", "发送取消", "发送被拒绝"};
        int[] codes = {WBConstants.ErrorCode.ERR_OK, WBConstants.ErrorCode.ERR_CANCEL, WBConstants.ErrorCode.ERR_FAIL};
        for (int i = 0; i < 3; i++) {
            // A fresh SinaShareActivity is built from the same Weibo intent for each reply code.
            ActivityController<SinaShareActivity> c = Robolectric.buildActivity(SinaShareActivity.class, weibo).setup();
            Intent sent = shadowOf(c.get()).getNextStartedActivity();
            assertEquals("com.sina.weibo", sent.getPackage());
            // Toward Weibo, the link gains the product name and createTime as percent-encoded
            // query parameters.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://share.example/video.html?extId=126&vid=XMTk00026&name=AR%20%E4%BA%92%E5%8A%A8%E5%9C%B0%E7%90%83%E4%BB%AA&createTime=2025-03-26%2013%3A05%3A00"));
            // The Weibo reply arrives as a new intent carrying the error code, and each code maps
            // to its own toast.
            c.newIntent(new Intent().putExtra(WBConstants.EXTRA_RESP_ERRCODE, codes[i]));
            assertEquals(replies[i], toast(c.get()));
            // The screen finishes after the toast, within a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(c.get().isFinishing());
        }
    }

    /** The toast shown on this activity (com.bt.customview.toast.Toast adds it to the content). */
    private static String toast(Activity activity) {
        // Runs posted work so the toast view has been added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.getWindow().getDecorView().findViewById(android.R.id.message)).getText().toString();
    }
}
