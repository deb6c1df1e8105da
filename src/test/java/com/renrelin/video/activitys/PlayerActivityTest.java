/*
 * Checks which video PlayerActivity plays for each way it is opened. From a product's detail
 * screen it plays the product's playId; from a new intent it plays the vid that intent carries;
 * from the cached-videos list it plays a downloaded entry locally. Product data comes from the
 * backend's fixture list and passes through Product.parseList, so the detail screen gets a real
 * parsed Product.
 */
package com.renrelin.video.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;

import com.renrelin.*;
import com.renrelin.backend.BackendServer;
import com.renrelin.home.products.Product;
import com.youku.player.base.YoukuPlayer;
import com.youku.service.download.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void playsTheProductVidOrACachedLocalVideo() throws Exception {
        // Takes the first fixture product with a non-empty playId; get throws if there is none.
        JSONObject video = server.products.stream().filter(p -> !p.optString("playId").isEmpty()).findFirst().get();
        // Wraps the fixture in the data.items shape that parseList expects.
        Product product = (Product) Product.parseList(new JSONObject("{\"data\":{\"items\":[" + video + "]}}")).get(0);
        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("com.shawanyi.ser", product)).setup().get();
        detail.findViewById(R.id.product_image_layout).performClick();
        // Built from the intent the detail screen started, so the vid extra the app set reaches
        // the player.
        ActivityController<PlayerActivity> playing = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        YoukuPlayer player = playing.get().player;
        assertEquals(video.getString("playId"), player.getPlayingVid());
        assertFalse(player.isPlayingLocal());
        // A new intent with a vid switches the same player instance to that video.
        playing.newIntent(new Intent().putExtra("vid", "XNEXT2"));
        assertEquals("XNEXT2", player.getPlayingVid());

        DownloadInfo info = new DownloadInfo();
        info.title = "本地视频";
        info.videoid = "XLOCAL1";
        // The downloaded map lives on a shared singleton, so it is cleared to leave this entry as
        // the list's only row.
        DownloadManager.getInstance().getDownloadedData().clear();
        DownloadManager.getInstance().getDownloadedData().put("d1", info);
        Class<? extends Activity> cls = RootApplication.playerConfig.getCachedActivityClass();
        Activity cached = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        ListView list = cached.findViewById(R.id.list);
        // The row shows the download's title.
        assertEquals("本地视频", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        player = play(cached);
        assertEquals("XLOCAL1", player.getPlayingVid());
        assertTrue(player.isPlayingLocal());
    }

    /**
     * Builds the player from the intent the given screen last started and returns its player.
     */
    private static YoukuPlayer play(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get().player;
    }
}
