/*
 * A runnable that LoginRefreshReceiver posts to the name view. When it runs, it writes the cached
 * user's name, read when the broadcast arrived, into MineFragment's header.
 */
package com.renrelin.mine.activitys;

import com.renrelin.login.model.UserModel;

class LoginRefreshNameUpdater implements Runnable {
	final LoginRefreshReceiver receiver;
	final UserModel user;

	LoginRefreshNameUpdater(LoginRefreshReceiver receiver, UserModel user) {
		this.receiver = receiver;
		this.user = user;
	}

	@Override
	public void run() {
		receiver.fragment.userNameView.setText(user.getName());
	}
}
