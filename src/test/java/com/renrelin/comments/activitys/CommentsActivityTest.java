/*
 * Exercises the comments screen for product 126 against a fresh BackendServer. The screen is
 * opened from VideoDetailActivity, pages older comments from the footer and refreshes on a pull
 * gesture. Written comments are stored by the server and then shown both in this list and in the
 * video screen's own list. Each test calls openComments first, because it sets the video and
 * comments fields that write and the assertions rely on.
 */
package com.renrelin.comments.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrelin.R;
import com.renrelin.TestBackend;
import com.renrelin.backend.BackendServer;
import com.renrelin.home.products.Product;
import com.renrelin.login.model.UserModel;
import com.renrelin.video.activitys.VideoDetailActivity;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {
    private BackendServer server;
    private VideoDetailActivity video;
    /**
     * Kept as a controller, so a test can later pause, stop and destroy the comments screen.
     */
    private org.robolectric.android.controller.ActivityController<CommentsActivity> comments;

    @Before
    public void start() {
        server = TestBackend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Product 126 opened as the feed opens it; its 更多 link opens the comments screen (first page loaded). */
    private ListView openComments() throws Exception {
        // Passing the server's JSON through Product.parseList gives the extra the same kind of
        // Product the feed sends.
        JSONObject item = server.products.stream().filter(p -> p.optString("productId").equals("126")).findFirst().get();
        Product product = (Product) Product.parseList(new JSONObject().put("data", new JSONObject().put("items", new JSONArray().put(item)))).get(0);
        video = Robolectric.buildActivity(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("com.shawanyi.ser", product).putExtra("NAV_BACK_TITLE", "玩意").putExtra("NAV_CENTER_TITLE", "视频详情")).setup().get();
        video.findViewById(R.id.video_more_text_view).performClick();
        comments = Robolectric.buildActivity(CommentsActivity.class, shadowOf(video).getNextStartedActivity()).setup();
        ListView list = (ListView) comments.get().findViewById(R.id.comments_list_view);
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 17); // header, 15 comments, footer
        return list;
    }

    private static String row(ListView list, int position, int id) {
        // A null convert view makes the adapter inflate a fresh row, so any position can be read,
        // even one not on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void commentsPageRefreshesAndAppendsOlderPage() throws Exception {
        ListView list = openComments();
        assertTrue(list.isShown());
        assertEquals("阿花", row(list, 1, R.id.user_name_text_view));
        assertEquals("比想象中小一点（18）", row(list, 1, R.id.comments_content)); // URL-decoded
        assertEquals("2025年03月27日", row(list, 1, R.id.comments_time));
        list.getAdapter().getView(16, null, list).performClick(); // footer: older page
        // 20 is 17 plus three older comments, with the header and footer still in place.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 20);
        // Row 18, the last comment, is number (1) and row 1 was (18), so the list runs newest
        // first.
        assertEquals("这个太有意思了（1）", row(list, 18, R.id.comments_content));
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // The arguments are obtain(downTime, eventTime, action, x, y, metaState). The y value
            // goes from 0 to 400 pixels, a downward drag at x 10.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0)); // pull down: refresh
        }
        // A count of 17 again means the refresh replaced both pages with the first page.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 17);
        assertEquals("比想象中小一点（18）", row(list, 1, R.id.comments_content));
    }

    @Test
    public void writtenCommentIsStoredAndListsReload() throws Exception {
        // Caching a user from the server's table makes the new comment carry that user's name, 小明.
        UserModel.cacheUser(server.usersByPhone.get("13800138000"));
        ListView list = openComments();
        // An empty text leaves the write screen open, so write does not wait, and the toast is
        // read from that screen.
        WriteCommentsActivity w = write(comments.get(), R.id.nav_write_linear_layout, "");
        assertEquals("请填写评论", toast(w));
        // The %, & and + characters check that the message is URL-encoded on the way out; decoding
        // the stored copy must give it back unchanged.
        String text = "好玩 100% & 值得+1";
        write(comments.get(), R.id.nav_write_linear_layout, text);
        // The newest stored comment is the last entry in the server's list.
        JSONObject stored = server.comments.get(server.comments.size() - 1);
        assertEquals("126", stored.getString("extId"));
        assertEquals("小明", stored.getJSONObject("userBasic").getString("name"));
        assertEquals(text, URLDecoder.decode(stored.getString("message"), "UTF-8"));
        TestBackend.waitFor(() -> text.equals(row(list, 1, R.id.comments_content)));
        assertEquals("小明", row(list, 1, R.id.user_name_text_view));
        // A comment created moments ago shows a relative time.
        assertEquals("1分钟前", row(list, 1, R.id.comments_time));
        comments.pause().stop().destroy(); // back on the video screen, which has its own list
        write(video, R.id.detail_write_btn, "再来一条");
        ListView videoList = (ListView) video.findViewById(R.id.comments_list_view);
        TestBackend.waitFor(() -> "再来一条".equals(row(videoList, 1, R.id.comments_content)));
    }

    /** Opens the write screen from a screen's write button and sends the text; closes when sent. */
    private static WriteCommentsActivity write(android.app.Activity from, int button, String text) {
        from.findViewById(button).performClick();
        // Robolectric only records the intent the button started, so the write screen is built
        // from it here.
        WriteCommentsActivity w = Robolectric.buildActivity(WriteCommentsActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) w.findViewById(R.id.write_comments_edit_text)).setText(text);
        w.findViewById(R.id.write_comments_btn).performClick();
        if (!text.isEmpty()) {
            // Only a sent comment closes the screen; waiting on an empty one would time out after
            // ten seconds.
            TestBackend.waitFor(w::isFinishing);
        }
        return w;
    }

    /** The toast shown on this activity (com.bt.customview.toast.Toast adds it to the content). */
    private static String toast(android.app.Activity activity) {
        // Idling runs the posted work that adds the toast view, so the lookup below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.getWindow().getDecorView().findViewById(android.R.id.message)).getText().toString();
    }
}
