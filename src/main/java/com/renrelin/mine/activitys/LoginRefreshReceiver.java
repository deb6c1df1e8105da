/*
 * Keeps MineFragment's header in step with the login state when a LOGIN_REFRESH_NOTICE broadcast
 * arrives. Both ChangeNameCallback and the logout in UserSettingActivity send this broadcast. The
 * receiver writes straight into the fragment's package-visible views and image loader fields.
 */
package com.renrelin.mine.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bt.util.StringUtil;
import com.renrelin.R;
import com.renrelin.login.model.UserModel;

public class LoginRefreshReceiver extends BroadcastReceiver {
	final MineFragment fragment;

	public LoginRefreshReceiver(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// getAction() is assumed non-null; the fragment registers this receiver only for this
		// action.
		if (action.equals("LOGIN_REFRESH_NOTICE")) {
			if (UserModel.hasCachedUser()) {
				UserModel user = UserModel.getCachedUser();
				fragment.userNameView
						.post(new LoginRefreshNameUpdater(this, user));

				// An empty header URL leaves the avatar as it was, instead of resetting it to the
				// logged-out image.
				if (StringUtil.isNotEmpty(user.getHeaderUrl())) {
					fragment.imageLoader.displayImage(user.getHeaderUrl(), fragment.avatarView,
							fragment.displayOptions, fragment.loadingListener);
				}

			} else {
				// This branch matches the logged-out header that refreshUserInfo builds.
				fragment.userNameView.setText("登录/注册");
				fragment.avatarView.setImageResource(R.mipmap.mine_logout_avatar);
			}

		}
	}
}
