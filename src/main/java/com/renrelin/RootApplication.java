package com.renrelin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.bt.config.PathConfig;
import com.bt.core.AppInitializer;
import com.bt.crash.CrashHandler;
import com.bt.util.SdkManager;
import com.c.a.b.g_2;
import com.c.a.b.h;
import com.c.a.b.j;
import com.youku.player.YoukuPlayerBaseConfiguration;

import java.io.File;

public class RootApplication extends Application {
    public static YoukuPlayerBaseConfiguration playerConfig;
    private static RootApplication instance;

    public static RootApplication getInstance() {
        return instance;
    }

    private static void initImageLoader(Context context) {
        // The image loader is configured with 3, a LIFO queue order and the given c instance, and
        // is installed globally.
        h config = new j(context).a(3).a().a(new com.c.a.a.a.b.c()).a(com.c.a.b.a.h.LIFO).b();
        g_2.a().a(config);
    }

    private void initPlayer() {
        playerConfig = new PlayerConfiguration(this, this);
    }

    private void createCacheDirectory() {
        File cacheDir = new File(PathConfig.cacheDir);
        // mkdirs creates missing parents. Its result is not checked, so a failure passes silently.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    private void initPrimarySdk() {
        SdkManager.getInstance().init(getApplicationContext());
    }

    private void initSecondarySdk() {
        CrashHandler.getInstance().setContext(getApplicationContext());
    }

    /**
     * The instance is set first so that getInstance works during the later init steps. The player
     * is set up last, after the cache directory exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader(getApplicationContext());
        AppInitializer.init(getApplicationContext());
        initPrimarySdk();
        initSecondarySdk();
        createCacheDirectory();
        initPlayer();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ((ActivityManager) getSystemService("activity")).restartPackage(getPackageName());
        System.exit(0);
    }
}
