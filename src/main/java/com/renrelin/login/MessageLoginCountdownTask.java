/*
 * Timer tick that never touches views itself; it posts a what-1 message so the countdown handler
 * can update the button on its own thread.
 */
package com.renrelin.login;

import android.os.Message;

import java.util.TimerTask;

//倒计时
class MessageLoginCountdownTask extends TimerTask {
	MessageLoginCountdownTask(MessageLoginActivity messageLoginActivity) {
		this.activity = messageLoginActivity;
	}

	final MessageLoginActivity activity;

	@Override
	public void run() {
		Message message = new Message();  
	     message.what = 1;        
	     activity.countdownHandler.sendMessage(message); 
	}
}
