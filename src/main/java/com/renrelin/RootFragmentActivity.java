/*
 * Main screen. It hosts four layout-declared fragments in a TabHost and builds each tab from three
 * parallel arrays. Each tab's tag is its resolved title string, and onTabChanged matches that tag
 * to recover the index and refresh the matching fragment. The Back key opens a confirmation
 * dialog, and its positive button ends the process.
 */
package com.renrelin;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.bt.base.BaseActivity;
import com.bt.customview.dialog.DialogBuilder;
import com.bt.customview.dialog.DialogButtonListener;
import com.renrelin.cate.activitys.CateFragment;
import com.renrelin.home.activitys.HomeFragment;
import com.renrelin.mine.activitys.MineFragment;
import com.renrelin.video.activitys.VideoFragment;
import com.youku.player.YoukuPlayerBaseConfiguration;

/**
 * 主界面
 */
public class RootFragmentActivity extends BaseActivity implements TabHost.OnTabChangeListener, DialogButtonListener {
    private CateFragment cateFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private TabHost tabHost;
    private VideoFragment videoFragment;
    /**
     * The three arrays are parallel and indexed by tab position 0 to 3. onCreate reads all three
     * with one index, and onTabChanged maps that same index to a fragment, so their length and
     * order must stay in step.
     */
    private final int[] tabTitles = new int[]{R.string.home_tabbar_title, R.string.cate_tabbar_title, R.string.car_tabbar_title, R.string.mine_tabbar_title};
    private final int[] tabIcons = new int[]{R.drawable.home_tabbar_style, R.drawable.video_tabbar_style, R.drawable.cate_tabbar_style, R.drawable.mine_tabbar_style};
    private final int[] tabContentIds = new int[]{R.id.home_fragment, R.id.video_fragment, R.id.cate_fragment, R.id.mine_fragment};

    /**
     * Ends the whole process through System.exit, but only while a dialog is referenced.
     */
    @Override
    public void onPositiveClick() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            System.exit(0);
        }
    }

    /**
     * Clearing the reference makes any further click on either button do nothing.
     */
    @Override
    public void onNegativeClick() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Builds a new dialog on each call, with this activity as the listener for both buttons, and
     * replaces whatever dialog was referenced before.
     */
    public void showExitDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle("提示").setMessage("您确定退出程序?").setNegativeButton("取消", this).setPositiveButton("确定", this);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The static player exit hook runs before the default back handling.
        YoukuPlayerBaseConfiguration.exit();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root_fragment);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // When a TabHost is found by id instead of being hosted by a TabActivity, setup() is
        // required before any tabs are added.
        tabHost.setup();
        // The fragments come from the layout and are looked up by container id. If one is null,
        // onTabChanged skips the refresh for that tab.
        homeFragment = (HomeFragment) getFragmentManager().findFragmentById(R.id.home_fragment);
        videoFragment = (VideoFragment) getFragmentManager().findFragmentById(R.id.video_fragment);
        cateFragment = (CateFragment) getFragmentManager().findFragmentById(R.id.cate_fragment);
        mineFragment = (MineFragment) getFragmentManager().findFragmentById(R.id.mine_fragment);
        tabHost.setOnTabChangedListener(this);
        for (int i = 0; i < this.tabTitles.length; i++) {
            View tablayout = LayoutInflater.from(this).inflate(R.layout.tabbar_bar_item, null);
            TextView section = (TextView) tablayout.findViewById(R.id.tab_text);
            Drawable tabIcon = getResources().getDrawable(tabIcons[i]);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are set to the icon's minimum size. The icon goes in the top slot, above the text.
            tabIcon.setBounds(0, 0, tabIcon.getMinimumWidth(), tabIcon.getMinimumHeight());
            section.setCompoundDrawables(null, tabIcon, null, null);
            section.setText(tabTitles[i]);
            // The tag is the resolved title, not the resource id. onTabChanged compares against
            // it, so two tabs with equal titles would both resolve to the first.
            String tabTitle = getResources().getString(tabTitles[i]);
            // The content is the fragment's container view id, so switching tabs shows that
            // container.
            tabHost.addTab(tabHost.newTabSpec(tabTitle).setIndicator(tablayout).setContent(tabContentIds[i]));
        }
        tabHost.setCurrentTab(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and Menu or Home do nothing. These three return false without
        // reaching the base handling, and every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_HOME) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabIndex defaults to 0, so a tab id that matches no title is treated as the home tab.
        // For example, a tabId equal to the second title string stops at index 1 and calls
        // retryIfEmpty on the video fragment.
        int tabIndex = 0;
        int index = 0;
        while (index < this.tabTitles.length) {
            if (getResources().getString(this.tabTitles[index]).equals(tabId)) {
                tabIndex = index;
                break;
            }
            index++;
        }
        // Each case calls that fragment's own refresh method, and only when the fragment was found
        // in the layout.
        switch (tabIndex) {
            case 0:
                if (homeFragment != null) {
                    homeFragment.reload();
                }
                return;
            case 1:
                if (videoFragment != null) {
                    videoFragment.retryIfEmpty();
                }
                return;
            case 2:
                if (cateFragment != null) {
                    cateFragment.reload();
                }
                return;
            case 3:
                if (mineFragment != null) {
                    mineFragment.refresh();
                }
                return;
            default:
                return;
        }
    }
}
