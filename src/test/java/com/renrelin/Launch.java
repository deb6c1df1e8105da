/*
 * Drives the app from the splash screen to the home tab against a BackendServer started by
 * TestBackend. It prints the splash hand-off, the tab titles and the home feed, then writes a PNG
 * screenshot of the root window under target. RootFragmentActivity is built from the intent the
 * splash started, so the splash must run first. The feed must be loaded before the screenshot is
 * drawn.
 */
package com.renrelin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.renrelin.backend.BackendServer;
import com.renrelin.home.activitys.HomeFragment;
import com.renrelin.home.products.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric against the backend stand-in, as README says.
 * Not part of the default test run (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class Launch {
    @Test
    public void run() throws Exception {
        BackendServer server = TestBackend.start();
        System.out.println("backend stand-in at " + server.baseUrl());
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // Four seconds of main-looper time let the splash's delayed start of the next screen run;
        // without this, getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getShortClassName());
        // Robolectric only records started intents, so the root activity is built here from the
        // one the splash sent.
        RootFragmentActivity root = Robolectric.buildActivity(RootFragmentActivity.class, next).setup().get();
        TabHost tabHost = (TabHost) root.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost keeps the tab indicators on the TabHost itself and every tab's
        // content visible; do the device's part: indicators into the TabWidget, one tab shown.
        for (int i = tabHost.getChildCount() - 1; i > 0; i--) {
            View indicator = tabHost.getChildAt(i);
            tabHost.removeViewAt(i);
            // Walking from the last child back and inserting at index 0 keeps the indicators in
            // their original order, and child 0 stays on the TabHost. Width 0 with weight 1 gives
            // every tab an equal share of the row; -2 is WRAP_CONTENT height.
            tabHost.getTabWidget().addView(indicator, 0, new LinearLayout.LayoutParams(0, -2, 1));
        }
        tabHost.getTabWidget().setCurrentTab(0);
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            TextView title = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_text);
            System.out.println("tab " + i + ": " + title.getText());
        }
        // Hiding the other three fragments' views leaves only the home content visible in the
        // screenshot.
        for (int id : new int[]{R.id.video_fragment, R.id.cate_fragment, R.id.mine_fragment}) {
            root.getFragmentManager().findFragmentById(id).getView().setVisibility(View.GONE);
        }
        final HomeFragment home = (HomeFragment) root.getFragmentManager().findFragmentById(R.id.home_fragment);
        TestBackend.waitFor(() -> !home.dataList.isEmpty());
        System.out.println("tab " + tabHost.getCurrentTabTag() + " lists:");
        for (Object item : home.dataList) {
            Product product = (Product) item;
            System.out.println("  " + product.getCreateTime() + "  " + product.getName());
        }
        // A two-second wall-clock wait, spun through waitFor so the main looper keeps handling
        // replies, gives list images time to arrive before drawing.
        final long imagesLoaded = System.currentTimeMillis() + 2000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        View window = root.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/launch-screenshot.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        // Stopping the server releases its port once the run is over.
        server.stop();
    }
}
