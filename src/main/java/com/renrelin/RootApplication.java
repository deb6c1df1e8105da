/*
 * Runs process-wide setup once in onCreate. It records itself as the static instance, configures
 * the global image loader, initializes the app core, share SDK and crash handler, makes sure the
 * cache directory exists and builds the player configuration. Other code reaches these through
 * getInstance and playerConfig, which stay null until onCreate has run.
 */
package com.renrelin;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.bt.storage.StoragePaths;
import com.bt.core.AppInitializer;
import com.bt.crash.CrashHandler;
import com.bt.util.SdkManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.youku.player.YoukuPlayerBaseConfiguration;

import java.io.File;

public class RootApplication extends Application {
    public static YoukuPlayerBaseConfiguration playerConfig;
    private static RootApplication instance;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static RootApplication getInstance() {
        return instance;
    }

    /**
     * Because of denyCacheImageMultipleSizesInMemory, the memory cache holds only one decoded size
     * of each image.
     */
    private static void initImageLoader(Context context) {
        // The image loader is configured with thread priority 3, a LIFO queue order and an
        // Md5FileNameGenerator, and is installed globally.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    private void initPlayer() {
        playerConfig = new PlayerConfiguration(this, this);
    }

    private void createCacheDirectory() {
        File cacheDir = new File(StoragePaths.cacheDirectory);
        if (!cacheDir.exists()) {
            // mkdirs also creates any missing parent directories on the path.
            cacheDir.mkdirs();
        }
    }

    private void initShareSdk() {
        SdkManager.getInstance().init(getApplicationContext());
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().setContext(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so getInstance is already non-null for the rest of
        // onCreate.
        instance = this;
        initImageLoader(getApplicationContext());
        AppInitializer.init(getApplicationContext());
        initShareSdk();
        initCrashHandler();
        createCacheDirectory();
        // The player configuration is built last, after the cache directory has been created.
        initPlayer();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
        // After the base teardown, the package's processes are restarted through ActivityManager
        // and the VM exits.
        System.exit(0);
    }
}
