/*
 * A runnable that refreshUserInfo posts to the name view. When it runs, it writes the given cached
 * user's name into MineFragment's header.
 */
package com.renrelin.mine.activitys;

import com.renrelin.login.model.UserModel;

class MineUserNameUpdater implements Runnable {

	final MineFragment fragment;
	final UserModel user;

	MineUserNameUpdater(MineFragment fragment, UserModel user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void run() {
		fragment.userNameView.setText(user.getName());
	}
}
