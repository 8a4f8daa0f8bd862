// Stand-in for the push service's intent service: the app's subclass hears the push callbacks.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {

	public GTIntentService() {
		super("GTIntentService");
	}

	/** The stand-in calls the callbacks directly (see PushManager), no intent carries them. */
	@Override
	protected void onHandleIntent(Intent intent) {
	}

	/** Gives an instance made by PushManager the application as its context. */
	void attach(Context base) {
		attachBaseContext(base);
	}

	public void onReceiveServicePid(Context context, int pid) {
	}

	public void onReceiveClientId(Context context, String clientid) {
	}

	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
	}

	public void onReceiveOnlineState(Context context, boolean online) {
	}

	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}

	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}

	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
	}
}
