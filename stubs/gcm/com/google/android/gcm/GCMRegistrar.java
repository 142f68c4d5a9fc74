/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm is not served).
 * There is no push server here: register makes a registration id itself and hands it to the
 * app's <package>.GCMIntentService as a registration intent, as GCM would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	private GCMRegistrar() {
	}

	/** Every device here can take push messages. */
	public static void checkDevice(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
		intent.putExtra("registration_id", "stand-in-" + UUID.randomUUID());
		context.startService(intent);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	public static void onDestroy(Context context) {
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
