/*
 * Timer tick that only posts a what-1 message, so the countdown handler updates the button on its
 * own thread.
 */
package com.renrelin.login;

import android.os.Message;

import java.util.TimerTask;

//倒计时
class RegisterCountdownTask extends TimerTask {
	RegisterCountdownTask(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	final RegisterActivity activity;

	@Override
	public void run() {
		Message message = new Message();  
	     message.what = 1;        
	     activity.countdownHandler.sendMessage(message); 
	}
}
