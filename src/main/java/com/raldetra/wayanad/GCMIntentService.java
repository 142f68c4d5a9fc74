/*
 * Receives GCM callbacks. A new registration id is stored in the indigo preferences and
 * AppController, and if Flash is the top activity a loading broadcast tells it to start the
 * prefetch. Unregistration clears the same state. Incoming and deleted-message events become a
 * notification that reopens Flash with an update type and menu id, which Flash passes on to
 * PrefetchData.
 */
package com.raldetra.wayanad;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.raldetra.wayanad.app.AppController;

import java.util.Date;
import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "From GCMIntentService";
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	int i = 0;

	public GCMIntentService() {
		// The sender id given to the base class has to match the one Flash passes to
		// GCMRegistrar.register.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 * */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		AppController.displayMessage(context, "Your device is registred with GCM");
		
		prefs = getSharedPreferences("indigo", MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("gcmkey", registrationId);
		editor.commit();
		AppController.gcm_key = registrationId;
		AppController.gcm_reg = true;

		
		// if Flash is on top, tell it to start loading data
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		 // Only the top activity of the most recent task is checked. If another screen is in
		 // front, no broadcast is sent, and Flash finds the cached id and loads on its next start.
		 List<ActivityManager.RunningTaskInfo> alltasks = am.getRunningTasks(1);
		    ActivityManager.RunningTaskInfo aTask = alltasks.get(0);
		 if (aTask.topActivity.getClassName().equals("com.raldetra.wayanad.Flash")) {
			 // The action matches Flash's IntentFilter, and the loading extra makes its receiver
			 // call loadData now that gcm_reg is true.
			 Intent intent = new Intent(
			 "com.raldetra.wayanad.DISPLAY_MESSAGE");
			 intent.putExtra("loading",true);
			 context.sendBroadcast(intent);

		 }
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		
		prefs = getSharedPreferences("indigo", MODE_PRIVATE); // remove gcm key from shared preference
		editor = prefs.edit();
		editor.remove("gcmkey");
		editor.commit();
		// With gcm_reg false, Flash.loadData skips the prefetch until a new registration arrives.
		AppController.gcm_key=null;
		AppController.gcm_reg=false;
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		// The three values are read from the push payload's extras, and any that is absent comes
		// back as null.
		String message = intent.getExtras().getString("message");
		String updateType = intent.getExtras().getString("update_type");
		String menuID = intent.getExtras().getString("menu_id");
		
		// notifies user
		generateNotification(context, message,updateType,menuID);
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// A total of 3 gives "gcm_deleted 3 message(s)". Empty update type and menu id are passed,
		// so the reopened Flash gets no specific target.
		String message = "gcm_deleted " + total + " message(s)";
		// notifies user
		generateNotification(context, message,"","");
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		AppController.displayMessage(context, "Something went wrong!");
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message,String updateType,String menuID) {
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);

		String title = context.getString(R.string.app_name);

		// Tapping opens Flash with these two extras, which its onCreate reads into updateType and
		// menuID.
		Intent notificationIntent = new Intent(context, Flash.class);
		notificationIntent.putExtra("update_type", updateType);
		notificationIntent.putExtra("menu_id", menuID);
		
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Date now = new Date();
		// The request code is seconds since the epoch, so notifications from different seconds get
		// distinct PendingIntents instead of resolving to the same one.
		int requestCode = (int) (now.getTime() / 1000);
		PendingIntent intent = PendingIntent.getActivity(context, requestCode,
				notificationIntent , 0);
		notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent).build();
		// AUTO_CANCEL removes the notification once tapped, and sound and vibration use the device
		// defaults.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// The fixed id 0 makes each new notification replace the previous one.
		notificationManager.notify(0, notification);
	}



}
