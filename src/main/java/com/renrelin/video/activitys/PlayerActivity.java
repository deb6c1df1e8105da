/*
 * Landscape video player screen that forwards its lifecycle callbacks, configuration changes,
 * low-memory, back-press and search requests to a PlayerManager built in onCreate. The video comes
 * from the intent: a local flag selects a stored video id, and otherwise a "vid" extra becomes the
 * online id, with a fixed default when it is missing or empty. onNewIntent rereads the intent and
 * plays at once through playCurrent. onResume requests landscape before resuming.
 */
package com.renrelin.video.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.baseproject.utils.Logger;
import com.renrelin.R;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayer;
import com.youku.player.base.YoukuPlayerView;

/** 优酷视频播放的 */
public class PlayerActivity extends Activity {
	
	/**
	 * Never assigned within this class. playCurrent dereferences it, so it must be non-null before
	 * a new intent arrives.
	 */
	YoukuPlayer player;

	private String localVideoId;

	private String onlineVideoId;

	private YoukuPlayerView playerView;

	private YoukuBasePlayerManager playerManager;

	/**
	 * Chooses the source from the last intent read: the local id when isFromLocal is set,
	 * otherwise the online id.
	 */
	final void playCurrent() {
		if (isFromLocal) {
			player.playLocalVideo(localVideoId);
		} else {
			player.playVideo(onlineVideoId);
		}
	}
	
	private boolean isFromLocal = false;
	
	/**
	 * Kept across intents. A later local-video intent leaves it unchanged, while an online intent
	 * without the extra sets it to null.
	 */
	private String vid = "";

	private void readIntent(Intent intent) {
		// A null intent leaves the previous flag and ids untouched.
		if(intent == null) return;
		isFromLocal = intent.getBooleanExtra("isFromLocal", false);
		if (isFromLocal) {
			localVideoId = intent.getStringExtra("video_id");
		} else {
			// A missing extra yields null here, which TextUtils.isEmpty treats the same as an
			// empty string.
			vid = intent.getStringExtra("vid");
		}
	}

	@Override
	public void onBackPressed() {
		Logger.d("sgh", "onBackPressed before super");
		super.onBackPressed();
		Logger.d("sgh", "onBackPressed");
		playerManager.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		playerManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_paly);

		playerManager = new PlayerManager(this, this);
		playerManager.onCreate();
		
		readIntent(getIntent());
		
		// Example: launched with vid "abc", the online id is "abc"; launched with no extras, vid
		// is null and the fixed default id is used instead.
		if (TextUtils.isEmpty(vid)) {
			onlineVideoId = "XODQwMTY4NDg0";
		} else {
			onlineVideoId = vid;
		}

		playerView = (YoukuPlayerView) findViewById(R.id.full_holder);

		playerView.setSmallScreenLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		playerView.setFullScreenLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		playerView.initialize(playerManager);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		playerManager.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_HOME:
			// Menu and Home return false, which reports the key as unhandled without passing it to
			// the superclass.
			result = false;
			break;
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen with a slide animation and returns false; the superclass's
			// onKeyDown is not called for this key.
			finish();
			overridePendingTransition(R.anim.pop_left_in, R.anim.pop_left_out);
			result = false;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		playerManager.onLowMemory();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readIntent(intent);
		// Only a non-empty vid replaces the current online id, so an online intent without one
		// replays the previous online video.
		if (!TextUtils.isEmpty(vid)) onlineVideoId = vid;
		playCurrent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		playerManager.onPause();
	}

	@Override
	protected void onResume() {
		// Landscape is requested on every resume, but only when the requested orientation differs.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
		playerManager.onResume();
	}

	@Override
	public boolean onSearchRequested() {
		return playerManager.onSearchRequested();
	}

	@Override
	protected void onStart() {
		super.onStart();
		playerManager.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		playerManager.onStop();
	}
}
