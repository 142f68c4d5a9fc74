/*
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm is not
 * served): dispatches registration intents and received messages to the app's callbacks.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	public void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra("registration_id");
			String unregistered = intent.getStringExtra("unregistered");
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (unregistered != null) {
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, unregistered);
			} else {
				// Every error goes straight to onError here, unlike the GCM library, which first
				// offers SERVICE_NOT_AVAILABLE to onRecoverableError and schedules a retry.
				onError(context, intent.getStringExtra("error"));
			}
		} else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
			onDeletedMessages(context, Integer.parseInt(intent.getStringExtra("total_deleted")));
		} else {
			onMessage(context, intent);
		}
	}
}
