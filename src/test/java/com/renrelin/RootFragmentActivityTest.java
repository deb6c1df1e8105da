/*
 * Tests RootFragmentActivity after the splash hands off, with a fresh BackendServer for each test.
 * Back opens an exit dialog that Cancel closes, the 视频 tab loads only video products once it is
 * selected, and a category row opens CateProductActivity listing exactly that category's products.
 * setUp waits for the home feed before any test runs, and tearDown stops the server.
 */
package com.renrelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renrelin.backend.BackendServer;
import com.renrelin.cate.activitys.CateProductActivity;
import com.renrelin.home.activitys.HomeFragment;
import com.renrelin.home.products.Product;
import com.renrelin.video.activitys.VideoFragment;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RootFragmentActivityTest {
    private BackendServer server;
    private RootFragmentActivity root;

    @Before
    public void setUp() {
        server = TestBackend.start();
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Four seconds of looper time let the splash start the root activity, so the next intent
        // is not null on the following line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        root = Robolectric.buildActivity(RootFragmentActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        HomeFragment home = (HomeFragment) root.getFragmentManager().findFragmentById(R.id.home_fragment);
        TestBackend.waitFor(() -> !home.dataList.isEmpty()); // a new request would cancel this one
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backShowsExitDialogAndCancelClosesIt() {
        // Both halves of a key press are sent; the dialog is looked for only after the up has been
        // handled.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您确定退出程序?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        TextView cancel = (TextView) dialog.findViewById(R.id.negativeButton);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(root.isFinishing());
    }

    @Test
    public void videoTabLoadsOnlyVideosWhenOpened() {
        VideoFragment video = (VideoFragment) root.getFragmentManager().findFragmentById(R.id.video_fragment);
        // Empty before the tab is chosen, which shows the video list is not fetched at start-up.
        assertTrue(video.products.isEmpty());
        ((TabHost) root.findViewById(android.R.id.tabhost)).setCurrentTabByTag("视频");
        TestBackend.waitFor(() -> !video.products.isEmpty());
        // The count 13 and first id 126 follow the server's product data, newest first.
        assertEquals(13, video.products.size());
        assertEquals("126", ((Product) video.products.get(0)).getProductId());
        for (Object p : video.products) {
            assertEquals("VIDEO_TYPE", ((Product) p).getProductTypeName());
        }
        assertEquals(View.VISIBLE, video.listView.getVisibility());
    }

    @Test
    public void categoryRowOpensThatCategorysProducts() {
        ((TabHost) root.findViewById(android.R.id.tabhost)).setCurrentTabByTag("分类");
        ListView rows = (ListView) root.findViewById(R.id.life_list_view);
        // More than three children means the refresh header and several category rows have been
        // laid out.
        TestBackend.waitFor(() -> rows.getChildCount() > 3);
        // Taking a laid-out child lets the test read the row's actual text views.
        View row = rows.getChildAt(1); // 0 is the refresh header; newest category first
        assertEquals("创意文具", ((TextView) row.findViewById(R.id.icon_name_text_view)).getText().toString());
        assertEquals("写写画画也能很好玩", ((TextView) row.findViewById(R.id.icon_all_count_text_view)).getText().toString());
        // Position 1 matches child index 1, the first category row after the header.
        rows.performItemClick(row, 1, 0);
        // Robolectric only records the started intent; the category screen is built here from it.
        CateProductActivity cate = Robolectric.buildActivity(CateProductActivity.class, shadowOf(root).getNextStartedActivity()).setup().get();
        assertEquals("创意文具", ((TextView) cate.findViewById(R.id.nav_center_title)).getText().toString());
        TestBackend.waitFor(() -> !cate.products.isEmpty());
        Set<String> expected = new HashSet<>(), shown = new HashSet<>();
        // The expected ids come from the server's own data for cateId 3, the category the clicked
        // row shows. Comparing sets ignores order, so the check holds for any number of products.
        for (JSONObject p : server.products) {
            if (p.optString("cateId").equals("3")) expected.add(p.optString("productId"));
        }
        for (Object p : cate.products) {
            shown.add(((Product) p).getProductId());
        }
        assertEquals(expected, shown);
    }
}
