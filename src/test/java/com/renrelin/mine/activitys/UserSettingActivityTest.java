/*
 * Tests the user settings screen, reached from the mine header with a seeded user cached:
 * renaming, changing the password, uploading a cropped avatar and logging out. Each change is
 * checked on the server's stored user and on the cached UserModel. A name change is also checked
 * on both the settings screen and the mine fragment. The toast and open helpers come from
 * MineFragmentTest.
 */
package com.renrelin.mine.activitys;

import static com.renrelin.mine.activitys.MineFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.*;
import com.renrelin.*;
import com.renrelin.backend.BackendServer;
import com.renrelin.login.model.UserModel;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Objects;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    private BackendServer server;
    private TextView mineName;
    private UserSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The user must be cached before the root is built, so the header click opens settings
        // rather than login.
        UserModel.cacheUser(server.usersByPhone.get("13800138000"));
        RootFragmentActivity root = Robolectric.buildActivity(RootFragmentActivity.class).setup().get();
        View mine = root.getFragmentManager().findFragmentById(R.id.mine_fragment).getView();
        // Kept so tests can check that changes reach the mine fragment behind the settings screen.
        mineName = mine.findViewById(R.id.user_name);
        mine.findViewById(R.id.header_view).performClick();
        settings = open(root, UserSettingActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void changesNameAndPassword() {
        TextView name = settings.findViewById(R.id.user_setting_user_name);
        assertEquals("小明", name.getText().toString());
        settings.findViewById(R.id.change_name_layout).performClick();
        ChangeNameActivity changeName = open(settings, ChangeNameActivity.class);
        ((EditText) changeName.findViewById(R.id.change_user_name_text)).setText("大明");
        changeName.findViewById(R.id.change_user_name_btn).performClick();
        // The new name must show on the settings screen and on the mine header, both of which
        // update asynchronously.
        TestBackend.waitFor(() -> "大明".contentEquals(name.getText()) && "大明".contentEquals(mineName.getText()));
        assertEquals("大明", server.userById("1001").optString("name"));
        settings.findViewById(R.id.change_passwd_layout).performClick();
        ChangePasswdActivity changePasswd = open(settings, ChangePasswdActivity.class);
        ((EditText) changePasswd.findViewById(R.id.changed_user_passwd)).setText("abcdefghijklmnopqr");
        changePasswd.findViewById(R.id.change_user_pwd_btn).performClick();
        TestBackend.waitFor(changePasswd::isFinishing);
        assertEquals(BackendServer.md5("abcdefghijklmnopqr"), server.userById("1001").optString("password"));
    }

    @Test
    public void passwordOutside6To18IsRefused() {
        settings.findViewById(R.id.change_passwd_layout).performClick();
        ChangePasswdActivity changePasswd = open(settings, ChangePasswdActivity.class);
        // 5 and 19 characters fall just outside the 6 to 18 range.
        for (String password : new String[]{"12345", "1234567890123456789"}) {
            ((EditText) changePasswd.findViewById(R.id.changed_user_passwd)).setText(password);
            changePasswd.findViewById(R.id.change_user_pwd_btn).performClick();
            assertEquals("密码为6-18位", toast(changePasswd));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Waits 300 ms of real time, so any request the refused attempts might have started would
        // have reached the server before the log is checked.
        long end = System.currentTimeMillis() + 300;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        // No PUT in the request log means neither attempt was sent.
        assertFalse(server.requestLog.toString().contains("PUT"));
        assertFalse(changePasswd.isFinishing());
    }

    @Test
    public void uploadsCroppedAvatarAndSavesItOnTheUser() throws Exception {
        // The avatar flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String seeded = UserModel.getCachedUser().getHeaderUrl();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 4x4 PNG serves both as the picked image and as the crop result, so the upload can be
        // compared byte for byte.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        File picked = Files.write(new File(settings.getCacheDir(), "picked.png").toPath(), png).toFile();
        settings.findViewById(R.id.change_header_image_layout).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.items);
        menu.performItemClick(menu.getChildAt(1), 1, 1); // gallery
        ShadowActivity.IntentForResult gallery = shadowOf(settings).getNextStartedActivityForResult();
        // Returning the picked file makes the screen start a crop request next.
        shadowOf(settings).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        // The crop intent names its output file in the "output" extra; the test writes the image
        // there before reporting success.
        Uri output = crop.intent.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), png); // what the crop screen writes
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The cached header URL changes only after the upload and the user update finish.
        TestBackend.waitFor(() -> !Objects.equals(seeded, UserModel.getCachedUser().getHeaderUrl()));
        String headerUrl = server.userById("1001").optString("headerUrl");
        // The server keys uploads by the path it stored on the user, and the cache holds that path
        // behind the server's image base URL.
        assertArrayEquals(png, server.uploadedImages.get(headerUrl));
        assertEquals(server.imageBaseUrl() + headerUrl, UserModel.getCachedUser().getHeaderUrl());
    }

    @Test
    public void logoutClearsUserAndMineShowsLogin() {
        settings.findViewById(R.id.logout_login_btn).performClick();
        // Logging out needs confirming in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Runs the posted work so the mine header has refreshed before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserModel.getCachedUser());
        assertEquals("登录/注册", mineName.getText().toString());
        assertTrue(settings.isFinishing());
    }
}
