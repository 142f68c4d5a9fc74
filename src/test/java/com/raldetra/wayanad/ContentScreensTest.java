/*
 * Drives the content screens reached from the dashboard tiles against the synced sample content:
 * menus, profile, contacts, gallery and messages. Most tests build a fresh AppHost, sync, tap a
 * tile, then check rows, intent extras and images as they load. Row texts are read through
 * AppHost.collect.
 */
package com.raldetra.wayanad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldetra.wayanad.listener.CallUserListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
	/**
	 * Top-level menu rows in their sort order, as the synced content shows them.
	 */
	static final List<String> PLACES = asList("Edakkal Caves", "Kabini", "Chembra Peak", "Photos", "Helplines",
			"Tourism site");
	AppHost host;

	@Test
	public void menusWalkTheTreeAndFilter() throws Exception {
		Menus top = tile(0, Menus.class);
		assertEquals(PLACES, rows(top.view));
		SearchView search = searchView(top);
		// The filter matches case-insensitive substrings: "kA" keeps "Edakkal Caves" and "Kabini"
		// and drops the rest.
		search.setQuery("kA", false);
		assertEquals(asList("Edakkal Caves", "Kabini"), rows(top.view));
		search.setQuery("", false);
		assertEquals(PLACES, rows(top.view));

		// Row 1 starts a new Menus screen for that entry and finishes the current one.
		tap(top.view, 1);
		Menus kabini = host.runUntil(Menus.class, 5000);
		assertNotSame(top, kabini);
		assertTrue(top.isFinishing());
		assertEquals("11", kabini.getIntent().getStringExtra("id"));
		assertEquals(asList("Banasura Dam", "Kuruva Island"), rows(kabini.view));
		// The first back press returns to the parent rows in the same screen; only the second
		// finishes it.
		kabini.onBackPressed();
		assertFalse(kabini.isFinishing());
		assertEquals(PLACES, rows(kabini.view));
		kabini.onBackPressed();
		assertTrue(kabini.isFinishing());
	}

	@Test
	public void menuRowsOpenTheirTargets() throws Exception {
		Menus menus = tile(0, Menus.class);
		tap(menus.view, 5);
		// step moves the started view intent into outside, because no app screen handles it.
		host.step();
		Intent link = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/tourism", link.getDataString());

		tap(menus.view, 2);
		HtmlView html = host.runUntil(HtmlView.class, 5000);
		assertEquals("http://www.example.com/chembra.html", html.getIntent().getStringExtra("url"));
		assertEquals("http://www.example.com/chembra.html",
				shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());

		// Each row: menu position, expected screen, expected int id extra, and a text that screen
		// must show.
		Object[][] rows = { { 0, GeneralProfile.class, 12, "Edakkal Caves" }, { 4, Contacts.class, 16, "Police" },
				{ 3, Gallery.class, 15, "Pookode Lake" } };
		for (Object[] row : rows) {
			tap(menus.view, (Integer) row[0]);
			@SuppressWarnings("unchecked")
			Activity screen = host.runUntil((Class<? extends Activity>) row[1], 5000);
			assertEquals(row[2], screen.getIntent().getIntExtra("id", 0));
			assertTrue(AppHost.texts(screen).contains(row[3]));
		}
	}

	@Test
	public void generalProfileShowsEveryProperty() throws Exception {
		GeneralProfile p = tile(1, GeneralProfile.class);
		assertEquals("Wayanad", p.head.getText().toString());
		assertEquals("Wayanad", p.name.getText().toString());
		assertEquals("A green hill district of the Western Ghats.", p.desc.getText().toString());
		assertEquals("Visitor centre 9 am to 5 pm", p.tail.getText().toString());
		loaded(p.img);
	}

	@Test
	public void contactsPairTheirListsInOrder() throws Exception {
		Contacts c = tile(3, Contacts.class);
		assertEquals(asList("District Office", "Administration", "0490000001", "Tourist Information", "Tourism",
				"0490000002", "Forest Office", "Forests", "0490000003"), rows(c.view));
		for (int i = 0; i < 3; i++) {
			loaded((ImageView) c.adapter.getView(i, null, c.view).findViewById(R.id.image));
		}
		// The dial intent goes to outside, since no app screen handles ACTION_DIAL; it carries the
		// first contact's number.
		new CallUserListener(4, c).onClick(null);
		host.step();
		Intent dial = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0490000001", dial.getDataString());
	}

	@Test
	public void galleryTapOpensFullImageAtThatImage() throws Exception {
		Gallery g = tile(2, Gallery.class);
		AdapterView<?> grid = (AdapterView<?>) g.findViewById(R.id.gridView);
		assertEquals(asList("Misty hills", "Tea gardens"), rows(grid));
		View cell = grid.getAdapter().getView(1, null, grid);
		loaded((ImageView) cell.findViewById(R.id.image));
		// Tapping cell 1 passes every image URL and caption, plus position 1, so the pager opens
		// at that image.
		cell.performClick();
		FullImage full = host.runUntil(FullImage.class, 5000);
		String images = AppHost.backend.url() + "/images/";
		assertArrayEquals(new String[] { images + "photo_a.png", images + "photo_b.png" },
				full.getIntent().getStringArrayExtra("urls"));
		assertArrayEquals(new String[] { "Misty hills", "Tea gardens" },
				full.getIntent().getStringArrayExtra("caption"));
		assertEquals(1, full.getIntent().getIntExtra("position", -1));
		assertEquals(1, full.viewPager.getCurrentItem());
	}

	@Test
	public void messagesListAndOpenTheirImage() throws Exception {
		Messages m = tile(4, Messages.class);
		ListView list = (ListView) m.findViewById(android.R.id.list);
		assertEquals(asList("Welcome to the Wayanad guide.", "The monsoon festival starts on 1 July.",
				"Kuruva Island is closed for repairs this week."), rows(list));
		// Row 0 starts no app screen, so Messages stays on top after a step.
		tap(list, 0);
		host.step();
		assertSame(m, host.top());
		tap(list, 1);
		// Row 1 opens a pager that holds only that message's single image, at position 0.
		MessageFullImage full = host.runUntil(MessageFullImage.class, 5000);
		assertArrayEquals(new String[] { AppHost.backend.url() + "/images/photo_a.png" },
				full.getIntent().getStringArrayExtra("urls"));
		assertEquals(0, full.getIntent().getIntExtra("position", -1));
		assertEquals(1, full.viewPager.getAdapter().getCount());
	}

	@Test
	public void screensWithoutContentSaySo() throws Exception {
		// No sync here, so the tables are empty; each screen shows its empty toast, and only
		// GeneralProfile also finishes.
		host = new AppHost();
		Object[][] cases = { { GeneralProfile.class, "Profile empty!!" }, { Contacts.class, "details empty" },
				{ Gallery.class, "Gallery Empty" }, { FullImage.class, "Image not available" },
				{ MessageFullImage.class, "Image not available" } };
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) c[0];
			Activity screen = host.start(cls, new Intent(host.app, cls));
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertEquals(cls == GeneralProfile.class, screen.isFinishing());
		}
	}

	<T extends Activity> T tile(int position, Class<T> cls) throws Exception {
		// Each call builds a fresh host and syncs first. Positions follow the tile order Places,
		// Profile, Photos, Contacts, Messages; the result is null if cls is not on top within 5 s.
		host = new AppHost();
		DashBoard_Block_Two dash = host.sync();
		tap(dash.listview, position);
		return host.runUntil(cls, 5000);
	}

	static void tap(AdapterView<?> list, int position) {
		// Passes no view and uses the position as the row id.
		list.performItemClick(null, position, position);
	}

	static List<String> rows(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		// Reusing AppHost.collect counts only visible text and walks each adapter row's views.
		AppHost.collect(list, out);
		return out;
	}

	static SearchView searchView(Menus menus) {
		// The options menu has to be created to get the SearchView, since onCreateOptionsMenu sets
		// menuItem.
		menus.onCreateOptionsMenu(new MenuBuilder(menus));
		return (SearchView) menus.menuItem.getActionView();
	}

	void loaded(ImageView image) throws Exception {
		// Polls up to 100 times, running the host 50 ms each time, because Volley delivers images
		// only as the host steps the looper.
		for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
			host.run(50);
		}
		assertNotNull(image.getDrawable());
	}
}
