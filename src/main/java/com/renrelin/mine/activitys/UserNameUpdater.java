/*
 * Runnable posted by UserNameReceiver that writes the captured user's name into the activity's
 * name view.
 */
package com.renrelin.mine.activitys;

import com.renrelin.login.model.UserModel;

class UserNameUpdater implements Runnable {
	
	final UserNameReceiver receiver;
	
	final UserModel session;
	
	UserNameUpdater(UserNameReceiver receiver, UserModel session) {
		this.receiver = receiver;
		this.session = session;
	}

	public void run() {
		receiver.activity.userNameView.setText(session.getName());
	}
}
