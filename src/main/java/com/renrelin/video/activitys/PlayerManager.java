/*
 * Connects the Youku player's callbacks to PlayerActivity. Once the player is ready it adds
 * plugins, gives the player to the activity and then starts playback. Leaving fullscreen closes
 * the activity with a pop-left animation, and the fullscreen and pad layout hooks do nothing.
 */
package com.renrelin.video.activitys;

import android.app.Activity;

import com.renrelin.R;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;

class PlayerManager extends YoukuBasePlayerManager {
	final PlayerActivity activity;

	PlayerManager(PlayerActivity activity,Activity mActivity) {
		super(mActivity);
		this.activity = activity;
	}

	@Override
	public void onFullscreenListener() {
	}

	@Override
	public void onInitializationSuccess(YoukuPlayer player) {
		addPlugins();
		activity.player = player;
		activity.playCurrent();
		
	}

	@Override
	public void onSmallscreenListener() {
		activity.finish();
		activity.overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
		
	}

	@Override
	public void setPadHorizontalLayout() {
		
	}
}
