/*
 * Drives the app under Robolectric through phone registration and GCM push handling, with a fresh
 * AppHost from setUp for each test. Pushes go in as c2dm intents to the app's GCMIntentService,
 * and reopen follows a notification's intent through Flash to the screen it leads to. Registration
 * state is read back through MySQLiteHelper, and GCM state through the indigo preferences and
 * AppController's static fields.
 */
package com.raldetra.wayanad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.raldetra.wayanad.app.AppController;
import com.raldetra.wayanad.data.MySQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistrationPushTest {
	AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
	}

	@Test
	public void registersNumberThenCode() throws Exception {
		RegisterActivity reg = host.start(RegisterActivity.class,
				new Intent(host.app, RegisterActivity.class).putExtra("status", (String) null));
		TextView txt = (TextView) reg.findViewById(R.id.phone_reg_txt);
		EditText input = (EditText) reg.findViewById(R.id.phone_reg_number);
		// With the field empty, submitting must only show the prompt, and no registration status
		// may be stored.
		reg.findViewById(R.id.submitPhone).performClick();
		host.run(500);
		assertEquals("Please enter your phone number", txt.getText().toString());
		assertNull(registration()[0]);

		// A number moves the screen to the code step: status SENT and the number are stored, and
		// the code button replaces the phone button.
		input.setText("9847012345");
		assertEquals("Enter the code sent to your phone", answer(txt, R.id.submitPhone));
		assertEquals("SENT", registration()[0]);
		assertEquals("9847012345", registration()[1]);
		assertEquals(View.VISIBLE, reg.findViewById(R.id.submitRegCode).getVisibility());
		assertEquals(View.GONE, reg.findViewById(R.id.submitPhone).getVisibility());

		// A wrong code shows the refusal text and leaves the status at SENT.
		input.setText("x");
		assertEquals("wrong code", answer(txt, R.id.submitRegCode));
		assertEquals("SENT", registration()[0]);

		// The right code is the one AppHost.backend holds for this number; accepting it must reach
		// Flash within the wait, finish this screen and store SUCCESS.
		input.setText(AppHost.backend.codeFor("9847012345"));
		reg.findViewById(R.id.submitRegCode).performClick();
		assertNotNull(host.runUntil(Flash.class, 5000));
		assertTrue(reg.isFinishing());
		assertEquals("SUCCESS", registration()[0]);

		RegisterActivity sent = host.start(RegisterActivity.class,
				new Intent(host.app, RegisterActivity.class).putExtra("status", "SENT"));
		assertEquals("Enter the code sent to your phone",
				((TextView) sent.findViewById(R.id.phone_reg_txt)).getText().toString());
		assertEquals(View.VISIBLE, sent.findViewById(R.id.submitRegCode).getVisibility());
	}

	@Test
	public void messagePushOpensMessages() throws Exception {
		// The notification opens Flash, not Messages, and passes update_type on, so Flash has to
		// do the routing to Messages.
		Intent open = push("message", "", "Festival news");
		assertEquals(Flash.class.getName(), open.getComponent().getClassName());
		assertEquals("message", open.getStringExtra("update_type"));
		Messages messages = reopen(open, Messages.class);
		assertTrue(AppController.gcm_reg);
		assertTrue(AppHost.texts(messages).contains("Welcome to the Wayanad guide."));
	}

	@Test
	public void menuPushOpensItsHtmlScreen() throws Exception {
		HtmlView html = reopen(push("menu", "13", "Chembra Peak updated"), HtmlView.class);
		assertEquals("http://www.example.com/chembra.html",
				shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void menuPushOpensMenusAndGalleries() throws Exception {
		Menus menus = reopen(push("menu", "11", "Kabini"), Menus.class);
		List<String> texts = AppHost.texts(menus);
		assertTrue(texts.contains("Banasura Dam") && texts.contains("Kuruva Island"));
		assertFalse(texts.contains("Chembra Peak"));

		// The backend content is marked changed before the second push, and the gallery reached
		// through it must still list its two places.
		AppHost.backend.contentChanged();
		Gallery gallery = reopen(push("menu", "15", "Photos"), Gallery.class);
		texts = AppHost.texts(gallery);
		assertTrue(texts.contains("Pookode Lake") && texts.contains("Soochipara Falls"));
		assertFalse(texts.contains("Misty hills"));
	}

	@Test
	public void gcmRegistrationErrorsAndDeletes() throws Exception {
		Activity flash = host.launch();
		host.runService(gcm("REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		// Idling the main looper runs the work queued for the UI thread, so the error text is set
		// before infoText is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Something went wrong!",
				((TextView) flash.findViewById(R.id.infoText)).getText().toString());

		assertNotNull(host.runUntil(DashBoard_Block_Two.class, 20000));
		assertTrue(AppController.gcm_reg);
		assertTrue(AppController.gcm_key.startsWith("stand-in-"));
		assertEquals(AppController.gcm_key, prefs().getString("gcmkey", null));
		// Any broadcast sent so far may carry the confirmation, so all of them are scanned.
		boolean told = false;
		for (Intent b : shadowOf(host.app).getBroadcastIntents()) {
			told |= "Your device is registred with GCM".equals(b.getStringExtra("message"));
		}
		assertTrue(told);

		host.runService(gcm("REGISTRATION").putExtra("unregistered", AppController.gcm_key));
		assertNull(AppController.gcm_key);
		assertFalse(AppController.gcm_reg);
		assertFalse(prefs().contains("gcmkey"));

		// total_deleted must be numeric, because the GCM stub parses it with Integer.parseInt; the
		// count 3 must then appear in the notification text.
		host.runService(gcm("RECEIVE").putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		assertEquals("gcm_deleted 3 message(s)", shown().getContentText().toString());
	}

	/**
	 * Builds an explicit intent for <package>.GCMIntentService, as GCMRegistrar.register does; the
	 * stub service treats REGISTRATION as registration and any other action, RECEIVE included, as
	 * a message.
	 */
	Intent gcm(String action) {
		return new Intent("com.google.android.c2dm.intent." + action)
				.setClassName(host.app, host.app.getPackageName() + ".GCMIntentService");
	}

	/**
	 * Checks that the one notification has the app name as title and the message as text, then
	 * returns the intent a tap would fire; menu_id must pass through unchanged, even when empty.
	 */
	Intent push(String type, String menuId, String message) throws Exception {
		host.runService(gcm("RECEIVE").putExtra("message", message).putExtra("update_type", type).putExtra("menu_id", menuId));
		assertEquals(host.app.getString(R.string.app_name), shown().getContentTitle().toString());
		assertEquals(message, shown().getContentText().toString());
		Intent open = shadowOf(shadowOf(manager()).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(menuId, open.getStringExtra("menu_id"));
		return open;
	}

	<T extends Activity> T reopen(Intent open, Class<T> cls) throws Exception {
		// A null from runUntil means the wanted screen never appeared within 20000.
		host.start(Flash.class, open);
		T screen = host.runUntil(cls, 20000);
		assertNotNull(screen);
		return screen;
	}

	ShadowNotification shown() {
		// Fails unless exactly one notification is posted, so get(0) is the one just shown.
		assertEquals(1, shadowOf(manager()).size());
		return shadowOf(shadowOf(manager()).getAllNotifications().get(0));
	}

	NotificationManager manager() {
		return (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	SharedPreferences prefs() {
		return host.app.getSharedPreferences("indigo", Context.MODE_PRIVATE);
	}

	String[] registration() {
		// A new helper is opened and closed on each call, so every read sees the stored state at
		// that moment; the array holds the status, then the number.
		MySQLiteHelper db = new MySQLiteHelper(host.app);
		db.open();
		String[] r = { db.getRegStatus(), db.getRegisteredMobileNo() };
		db.close();
		return r;
	}

	String answer(TextView txt, int button) throws Exception {
		String before = txt.getText().toString();
		txt.getRootView().findViewById(button).performClick();
		// Polls for up to 100 rounds of host.run(50) until the text changes; if it never does, the
		// old text is returned and the caller's assert fails.
		for (int i = 0; i < 100 && before.equals(txt.getText().toString()); i++) {
			host.run(50);
		}
		return txt.getText().toString();
	}
}
