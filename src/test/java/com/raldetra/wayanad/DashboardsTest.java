/*
 * Checks every dashboard style that DashBoard_Select can return, plus Block_One, for tile order,
 * tile colour and tile taps, for the empty-dashboard message, and for the share, about and
 * disclaimer menu actions. Screens are started directly through the host; the intents they start
 * are taken from the shadow application after idling the main looper.
 */
package com.raldetra.wayanad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardsTest {
	/**
	 * Style names handed to DashBoard_Select; the last entry checks whatever class an unmatched
	 * name gives.
	 */
	static final String[] STYLES = { "Gallery_List", "Block_Three", "Block_One", "Block_Six", "Block_Two",
			"Block_seven", "Block_Five", "Block_Four", "Center_List", "Gallery_Two", "Left_Second", "Left_Third",
			"Right_Second", "Right_Third", "Circle_List", "no such style" };
	static final List<String> TILES = Arrays.asList("Places", "Profile", "Photos", "Contacts", "Messages");

	final AppHost host;

	public DashboardsTest() throws Exception {
		host = new AppHost();
	}

	/**
	 * One class for each style name, plus Block_One, which is added directly.
	 */
	static List<Class<? extends Activity>> screens() {
		List<Class<? extends Activity>> out = new ArrayList<Class<? extends Activity>>();
		for (String name : STYLES) {
			out.add(new DashBoard_Select().DashBoard_Activity(name).asSubclass(Activity.class));
		}
		out.add(Block_One.class);
		return out;
	}

	<T extends Activity> T open(Class<T> cls) {
		// Starts the screen without stepping the host, so any intent it fires is left for started
		// to pick up.
		return host.start(cls, new Intent(host.app, cls));
	}

	Intent started() {
		// Idling runs posted work first, so startActivity calls made from it are recorded; the
		// result is null if nothing was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(host.app).getNextStartedActivity();
	}

	@Test
	public void everyStyleShowsTheTilesInSortOrderAndStartsATappedTile() throws Exception {
		host.sync();
		SQLiteDatabase db = host.app.openOrCreateDatabase("wayanad.db", 0, null);
		// Reverses the tile order: _id 1 gets sort_order 5 and _id 5 gets 1, so the tile with _id
		// 5 comes first.
		db.execSQL("UPDATE dashboard SET sort_order = 6 - _id");
		db.close();
		List<String> order = new ArrayList<String>(TILES);
		Collections.reverse(order);
		for (Class<? extends Activity> cls : screens()) {
			Activity screen = open(cls);
			assertFalse(cls.getSimpleName(), screen.isFinishing());
			List<String> shown = new ArrayList<String>(AppHost.texts(screen));
			// Keeps only the tile names, in the order the screen shows them.
			shown.retainAll(TILES);
			assertEquals(cls.getSimpleName(), order, shown);
			AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listview);
			// After the reversal, row 3 is Profile; its text must carry the expected colour.
			TextView profile = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tile_text);
			assertEquals(cls.getSimpleName(), 0xFFFFEB3B, profile.getCurrentTextColor());
			// Row 0 is now the tile with _id 5, so the tap must start action "wayanadmessage" with
			// id "5" and the dashboard flag.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			Intent tap = started();
			assertEquals(cls.getSimpleName(), "wayanadmessage", tap.getAction());
			assertEquals("5", tap.getStringExtra("id"));
			assertTrue(tap.getBooleanExtra("dashboard", false));
		}
	}

	@Test
	public void withNoTilesEveryStyleSaysDashboardEmptyAndFinishes() throws Exception {
		final List<String> messages = new ArrayList<String>();
		host.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				messages.add(intent.getStringExtra("message"));
			}
		}, new IntentFilter("com.raldetra.wayanad.DISPLAY_MESSAGE"));
		for (Class<? extends Activity> cls : screens()) {
			messages.clear();
			Activity screen = open(cls);
			// Idling delivers the broadcast to the receiver registered above before the count is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(cls.getSimpleName(), screen.isFinishing());
			assertEquals(cls.getSimpleName(), 1, messages.size());
			assertTrue(messages.get(0), messages.get(0).startsWith("Dashboard Empty!"));
		}
	}

	@Test
	public void menuSharesTheAppAndOpensAboutAndDisclaimerWhoseUpOpensTheStoredStyle() throws Exception {
		// The sync stores Block_Two as the style, which the up action on About and Disclaimer must
		// open.
		host.sync();
		for (Class<? extends Activity> cls : Arrays.asList(Block_One.class, DashBoard_Block_Six.class,
				DashBoard_Block_Two.class, DashBoard_Gallery_Two.class, DashBoard_Left_Second.class)) {
			Activity screen = open(cls);
			screen.onOptionsItemSelected(new RoboMenuItem(R.id.share));
			Intent share = started();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			String text = share.getStringExtra(Intent.EXTRA_TEXT);
			assertTrue(text, text.contains("Wayanad App:")
					&& text.contains("play.google.com/store/apps/details?id=com.raldetra.wayanad"));
		}
		Activity dashboard = open(DashBoard_Block_Two.class);
		dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
		Intent about = started();
		assertEquals(About_Click.class.getName(), about.getComponent().getClassName());
		Activity aboutScreen = host.start(About_Click.class, about);
		assertEquals("http://builder-two.example", link(aboutScreen, R.id.trletz));
		assertEquals("http://www.studio-one.example", link(aboutScreen, R.id.ripples));
		dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.action_disclaimer));
		Intent disclaimer = started();
		assertEquals(Disclaimer_Click.class.getName(), disclaimer.getComponent().getClassName());
		for (Activity screen : Arrays.asList(aboutScreen, host.start(Disclaimer_Click.class, disclaimer))) {
			// The home item is the action bar's up button; each screen must start
			// DashBoard_Block_Two.
			screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
			assertEquals(DashBoard_Block_Two.class.getName(), started().getComponent().getClassName());
		}
	}

	static String link(Activity screen, int id) {
		// Takes the first URLSpan of the view's text, so the text must be Spanned and hold at
		// least one link.
		Spanned text = (Spanned) ((TextView) screen.findViewById(id)).getText();
		return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
	}
}
