/*
 * Timer tick that does no UI work itself; it only posts a what-1 message so the countdown handler
 * updates the button on its own thread.
 */
package com.renrelin.login;

import android.os.Message;

import java.util.TimerTask;

//倒计时
class FindPwdCountdownTask extends TimerTask {
    FindPwdCountdownTask(FindPwdActivity findPwdActivity) {
		this.activity = findPwdActivity;
	}

	final FindPwdActivity activity;

	@Override
	public void run() {
		Message message = new Message();  
	     message.what = 1;        
	     activity.countdownHandler.sendMessage(message); 
	}
}
