/*
 * Tests the Flash launch flow against HTTP answers: the first online sync, a launch with nothing
 * new, offline launches, a refused app id, and broken or failing answers, plus SettingsOps on its
 * own. Each test gets a fresh AppHost, and most wait by running the host in 50 ms slices up to a
 * bound.
 */
package com.raldetra.wayanad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.raldetra.wayanad.app.AppController;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.data.SettingsOps;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashSyncTest {
	AppHost host;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
	}

	@Test
	public void firstLaunchOnlineSyncsAndOpensDashboard() throws Exception {
		// After the sync, the stored style, background URL, push registration and key must all be
		// saved, and Flash must be finishing.
		DashBoard_Block_Two dash = host.sync();
		assertNotNull(dash);
		assertEquals(Arrays.asList("Places", "Profile", "Photos", "Contacts", "Messages"),
				AppHost.texts(dash).subList(0, 5));
		MySQLiteHelper db = new MySQLiteHelper(host.app);
		db.open();
		assertEquals("Block_Two", db.getDashboardItems());
		db.close();
		assertEquals(AppHost.backend.url() + "/images/background.png",
				host.app.getSharedPreferences("background", 0).getString("background", null));
		assertTrue(AppController.gcm_reg);
		assertNotNull(AppController.gcm_key);
		assertEquals(AppController.gcm_key, host.app.getSharedPreferences("indigo", 0).getString("gcmkey", null));
		assertTrue(host.screens.get(0).get() instanceof Flash);
		assertTrue(host.screens.get(0).get().isFinishing());
	}

	@Test
	public void launchWithNothingNewOpensStoredContent() throws Exception {
		close(host.sync());
		// Clearing the static and calling onCreate checks that the update time is reloaded from
		// the "indigo" preferences.
		AppController.last_update_time = null;
		host.app.onCreate();
		assertEquals(host.app.getSharedPreferences("indigo", 0).getString("updatetime", null),
				AppController.last_update_time);
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(host.app.getDatabasePath("wayanad.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues v = new ContentValues();
		v.put("name", "Marked");
		// Renaming a stored tile shows whether the next launch keeps the stored rows: "Marked"
		// must appear and "Places" must not.
		assertEquals(1, sql.update("dashboard", v, "_id=?", new String[] { "1" }));
		sql.close();
		host.launch();
		List<String> shown = AppHost.texts(host.runUntil(DashBoard_Block_Two.class, 10000));
		assertTrue(shown.contains("Marked"));
		assertFalse(shown.contains("Places"));
	}

	@Test
	public void launchOfflineOpensStoredContentOrSaysEmpty() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the real network info so it can be put back after the offline part.
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Flash flash = (Flash) host.launch();
		// Offline with empty tables, Flash shows the empty message and stays open.
		assertTrue(info(flash, "Dashboard Empty!").startsWith("Dashboard Empty!"));
		assertFalse(flash.isFinishing());
		close(flash);

		shadowOf(cm).setActiveNetworkInfo(net);
		close(host.sync());
		// Offline after a sync, Flash opens the stored dashboard and finishes.
		shadowOf(cm).setActiveNetworkInfo(null);
		flash = (Flash) host.launch();
		DashBoard_Block_Two dash = host.runUntil(DashBoard_Block_Two.class, 5000);
		assertTrue(AppHost.texts(dash).contains("Places"));
		assertTrue(flash.isFinishing());
	}

	@Test
	public void refusalShowsRemarkAndKeepsFlashOpen() throws Exception {
		// With this app id the server answers with the remark "unknown appid", which Flash shows
		// while staying on top.
		AppController.app_id = "9";
		Flash flash = (Flash) host.launch();
		assertEquals("unknown appid", info(flash, "unknown appid"));
		host.run(300);
		assertSame(flash, host.top());
	}

	@Test
	public void failedOrMalformedSyncAnswersStillEndLoading() throws Exception {
		// Index 0 answers the update check and index 1 the data fetch; a null entry answers 500.
		final String[] answers = new String[2]; // update check, data fetch; null answers HTTP 500
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				String q = e.getRequestURI().getQuery();
				String answer = q.contains("api=update") ? answers[0] : q.contains("api=get_updates_2") ? answers[1] : null;
				byte[] body = (answer == null ? "" : answer).getBytes("UTF-8");
				// A length of -1 tells HttpServer to send no body.
				e.sendResponseHeaders(answer == null ? 500 : 200, body.length == 0 ? -1 : body.length);
				e.getResponseBody().write(body);
				e.close();
			}
		});
		server.start();
		System.setProperty("wayanad.server", "http://127.0.0.1:" + server.getAddress().getPort());
		String update = "{\"status\":\"ok\",\"result\":{\"update\":\"true\"}}";
		// Cases: a malformed update answer, both calls failing, an update with a failing fetch,
		// and an update with an empty result; in each, Flash must finish within about 10 s.
		String[][] cases = { { "not json", null }, { null, null }, { update, null },
				{ update, "{\"status\":\"ok\",\"result\":{}}" } };
		try {
			for (String[] c : cases) {
				answers[0] = c[0];
				answers[1] = c[1];
				Flash flash = (Flash) host.launch();
				for (int i = 0; i < 200 && !flash.isFinishing(); i++) {
					host.run(50);
				}
				assertTrue(Arrays.toString(c), flash.isFinishing());
			}
			host.run(100);
			// At least one of these launches must have opened DashBoard_Left_Second.
			assertTrue(opened(DashBoard_Left_Second.class));
		} finally {
			// Restores the normal server address and stops this server, even when an assertion
			// fails.
			System.setProperty("wayanad.server", AppHost.backend.url());
			server.stop(0);
		}
	}

	@Test
	public void settingsOpsLogsOkAndBroadcastsRefusal() throws Exception {
		new SettingsOps(host.app).execute();
		// SettingsOps logs its answer under the tag "John"; the loop waits for the first such
		// entry.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("John").isEmpty(); i++) {
			host.run(50);
		}
		assertTrue(ShadowLog.getLogsForTag("John").get(0).msg.contains("\"Block_Two\""));

		final String[] got = new String[1];
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got[0] = intent.getStringExtra("message");
			}
		}, new IntentFilter("com.raldetra.wayanad.DISPLAY_MESSAGE"));
		// With the refused id, SettingsOps broadcasts the remark instead.
		AppController.app_id = "9";
		new SettingsOps(host.app).execute();
		for (int i = 0; i < 200 && got[0] == null; i++) {
			host.run(50);
		}
		assertEquals("unknown appid", got[0]);
	}

	private void close(Activity screen) throws Exception {
		// Running afterwards lets the host pause, stop and destroy the finishing screen.
		screen.finish();
		host.run(100);
	}

	private String info(Flash flash, String prefix) throws Exception {
		TextView info = (TextView) flash.findViewById(R.id.infoText);
		// Returns the text even if the prefix never appears, so a failing assertion shows what was
		// there.
		for (int i = 0; i < 200 && !info.getText().toString().startsWith(prefix); i++) {
			host.run(50);
		}
		return info.getText().toString();
	}

	private boolean opened(Class<? extends Activity> cls) {
		// Searches every screen ever started, including finished ones.
		for (ActivityController<? extends Activity> c : host.screens) {
			if (cls.isInstance(c.get())) {
				return true;
			}
		}
		return false;
	}
}
