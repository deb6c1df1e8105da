/*
 * Tests HomeFragment inside RootFragmentActivity against a fresh BackendServer. It checks the
 * first page of 20 products, newest first, six older ones appended on load-more, a refresh back to
 * 20, and which detail screen each row opens. When the server answers with an error, a retry view
 * and a toast appear, and the list returns once a retry succeeds. startHome is called from each
 * test, so a test can point AppConstants at another URL before the first request is made.
 */
package com.renrelin.home.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bt.customview.toast.Toast;
import com.renrelin.*;
import com.renrelin.backend.BackendServer;
import com.renrelin.config.AppConstants;
import com.renrelin.home.products.Product;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;
    private RootFragmentActivity root;
    private HomeFragment home;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void startHome() {
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Four seconds of looper time let the splash start the root activity that hosts the
        // fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        root = Robolectric.buildActivity(RootFragmentActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home = (HomeFragment) root.getFragmentManager().findFragmentById(R.id.home_fragment);
    }

    /**
     * dataList holds untyped items, so each one is cast to Product here.
     */
    private Product at(int i) {
        return (Product) home.dataList.get(i);
    }

    @Test
    public void feedIsNewestFirstPagesOlderAndOpensDetails() {
        startHome();
        TestBackend.waitFor(() -> !home.dataList.isEmpty());
        // 20 is the first page size, and 126 is the newest product in the server's data.
        assertEquals(20, home.dataList.size());
        assertEquals("126", at(0).getProductId());
        assertEquals(View.VISIBLE, home.listView.getVisibility());
        // Each item appended by load-more must sort below the last item of the first page, so the
        // next page continues strictly older.
        String oldest = at(19).getCreateTime();
        home.onLoadMore();
        TestBackend.waitFor(() -> home.dataList.size() > 20);
        // 26 = 20 + 6 products from the next page.
        assertEquals(26, home.dataList.size());
        for (int i = 20; i < 26; i++) {
            assertTrue(at(i).getCreateTime().compareTo(oldest) < 0);
        }
        home.onRefresh();
        // A size of exactly 20 shows refresh replaces the list with the first page instead of
        // adding to it.
        TestBackend.waitFor(() -> home.dataList.size() == 20);
        assertEquals("126", at(0).getProductId());

        home.listView.performItemClick(null, 1, 0); // position 0 is the refresh header
        Intent video = shadowOf(root).getNextStartedActivity();
        assertEquals("com.renrelin.video.activitys.VideoDetailActivity", video.getComponent().getClassName());
        assertEquals("126", ((Product) video.getSerializableExtra("com.shawanyi.ser")).getProductId());
        // Row 2 holds product 125, which opens TextViewActivity rather than VideoDetailActivity.
        home.listView.performItemClick(null, 2, 0);
        Intent text = shadowOf(root).getNextStartedActivity();
        assertEquals("com.renrelin.video.activitys.TextViewActivity", text.getComponent().getClassName());
        assertEquals("125", ((Product) text.getSerializableExtra("com.shawanyi.ser")).getProductId());
    }

    @Test
    public void failedLoadShowsRetryViewAndToast() throws Exception {
        AppConstants.serverBaseUrl = server.imageBaseUrl(); // answers HTTP 404
        startHome();
        TestBackend.waitFor(() -> home.reloadingLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, home.listView.getVisibility());
        assertEquals("暂无数据", home.reloadingText.getText().toString());
        // ToastManager is reached by reflection to read its queue; the last queued Toast is the
        // one the failed load added.
        Class<?> manager = Class.forName("com.bt.customview.toast.ToastManager");
        Method instance = manager.getDeclaredMethod("getInstance");
        Field queue = manager.getDeclaredField("queue");
        instance.setAccessible(true);
        queue.setAccessible(true);
        Toast toast = (Toast) ((LinkedList<?>) queue.get(instance.invoke(null))).getLast();
        // The toast belongs to the root activity that hosts the fragment.
        assertSame(root, toast.getActivity());
        assertEquals("获取数据失败", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());

        // Restoring the real URL before tapping the retry view makes the second request succeed.
        AppConstants.serverBaseUrl = server.baseUrl();
        home.reloadingLayout.performClick();
        TestBackend.waitFor(() -> !home.dataList.isEmpty());
        assertEquals(View.VISIBLE, home.listView.getVisibility());
    }
}
