/*
 * Checks that the caching screen lists entries from DownloadManager's downloading map, and that
 * its row buttons pause, resume and delete a download. The map is shared state on a singleton, so
 * the test clears it and puts in a single entry before building the screen.
 */
package com.renrelin.video.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.renrelin.*;
import com.youku.service.download.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CachingActivityTest {
    @Test
    public void pausesResumesAndDeletesADownload() {
        DownloadInfo info = new DownloadInfo();
        info.title = "下载中视频";
        info.taskId = "t1";
        Map<String, DownloadInfo> downloading = DownloadManager.getInstance().getDownloadingData();
        downloading.clear();
        downloading.put("t1", info);
        // The screen class comes from RootApplication.playerConfig rather than being named
        // directly.
        Class<? extends Activity> cls = RootApplication.playerConfig.getCachingActivityClass();
        ListView list = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls))
                .setup().get().findViewById(R.id.list);
        assertEquals("下载中视频", row(list, R.id.title));
        // Each click on the pause button flips its label between the downloading and paused texts.
        assertEquals("正在下载", row(list, R.id.pause));
        click(list, R.id.pause);
        assertEquals("暂停中", row(list, R.id.pause));
        click(list, R.id.pause);
        assertEquals("正在下载", row(list, R.id.pause));
        list.getChildAt(0).findViewById(R.id.cancel).performClick();
        TestBackend.waitFor(() -> list.getChildCount() == 0); // reloaded once the delete has finished
        assertTrue(downloading.isEmpty());
    }

    private static String row(ListView list, int id) {
        // Reads from the first row only, since the map holds a single download.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int id) {
        list.getChildAt(0).findViewById(id).performClick();
        // Gives the toggle 200 ms of main-thread time to update the row before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
