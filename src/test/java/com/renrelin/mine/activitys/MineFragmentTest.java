/*
 * Exercises the mine fragment inside RootFragmentActivity against a BackendServer started for each
 * test. It covers the header that follows the login state, the two feedback rows that post to the
 * server, and the about row's page. setUp finds the fragment and its list of rows;
 * UserSettingActivityTest reuses the static toast and open helpers.
 */
package com.renrelin.mine.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.*;
import com.renrelin.*;
import com.renrelin.backend.BackendServer;
import com.renrelin.login.LoginActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer server;
    private RootFragmentActivity root;
    private MineFragment mine;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        root = Robolectric.buildActivity(RootFragmentActivity.class).setup().get();
        // The fragment is declared in the root layout, so it is looked up by id in the platform
        // fragment manager.
        mine = (MineFragment) root.getFragmentManager().findFragmentById(R.id.mine_fragment);
        rows = mine.getView().findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Runs pending main-thread work first, then returns the toast text, or null if no toast is
     * showing, so it can be polled inside waitFor.
     */
    static String toast(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = activity.getWindow().getDecorView().findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Checks the intent the previous screen started and builds the target from that same intent,
     * keeping its extras; these screens are not closed afterwards.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void headerFollowsLoginAndOpensLoginThenSettings() {
        TextView name = mine.getView().findViewById(R.id.user_name);
        assertEquals("登录/注册", name.getText().toString());
        mine.getView().findViewById(R.id.header_view).performClick();
        LoginActivity login = open(root, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_user_passwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // The name updates only after the login reply arrives, so the test polls for it.
        TestBackend.waitFor(() -> "小明".contentEquals(name.getText()));
        mine.getView().findViewById(R.id.header_view).performClick();
        // Once the user is logged in, the same header opens user settings instead of login.
        assertEquals(UserSettingActivity.class.getName(), shadowOf(root).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackRowsSendInBothModes() {
        // Each mode holds the row position, the expected screen title and the text to send; rows 1
        // and 5 open the same feedback screen with different titles.
        String[][] modes = {{"1", "内容提供", "www.example.com"}, {"5", "反馈", "很好用"}};
        for (int i = 0; i < 2; i++) {
            int row = Integer.parseInt(modes[i][0]);
            rows.performItemClick(rows.getChildAt(row), row, row);
            FeedBackActivity screen = open(root, FeedBackActivity.class);
            assertEquals(modes[i][1], ((TextView) screen.findViewById(R.id.nav_center_title)).getText().toString());
            screen.findViewById(R.id.write_comments_btn).performClick();
            assertEquals("请填写反馈", toast(screen));
            // Lets the validation toast expire so the next toast can be read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((EditText) screen.findViewById(R.id.write_comments_edit_text)).setText(modes[i][2]);
            screen.findViewById(R.id.write_comments_btn).performClick();
            TestBackend.waitFor(() -> "反馈成功".equals(toast(screen)));
            // Each pass posts one feedback, so the i-th stored feedback belongs to this pass.
            assertEquals(modes[i][2], server.feedbacks.get(i).optString("message"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The screen finishes only after the success toast's delay has passed.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aboutRowShowsVersionAndYear() throws Exception {
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        AboutActivity about = open(root, AboutActivity.class);
        // The about page is loaded as data with a base URL, so its HTML is read from the WebView
        // shadow.
        String page = shadowOf((WebView) about.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(page.contains(">V" + version + "<"));
        assertTrue(page.contains("2013-" + Calendar.getInstance().get(Calendar.YEAR) + " "));
    }
}
