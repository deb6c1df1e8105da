// Stand-in for the Youku player SDK: the on-screen player view. It renders nothing; initialize()
// creates a YoukuPlayer and hands it to the manager.
package com.youku.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {
    public YoukuPlayerView(Context context) {
        super(context);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Layout for the small-screen mode; this stand-in has no modes and ignores it. */
    public void setSmallScreenLayoutParams(ViewGroup.LayoutParams params) {
    }

    /** Layout for the full-screen mode; ignored likewise. */
    public void setFullScreenLayoutParams(ViewGroup.LayoutParams params) {
    }

    public void initialize(YoukuBasePlayerManager manager) {
        manager.onInitializationSuccess(new YoukuPlayer());
    }
}
