/*
 * Tests MySQLiteHelper against the synced sample content: tile order, menu rows by parent, going
 * back, link text and entity columns, and clearing all tables before new rows are inserted. Each
 * test opens the helper on a fresh host in setUp and closes it in tearDown.
 */
package com.raldetra.wayanad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.raldetra.wayanad.data.EntityModel;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.model.DashboardModel;
import com.raldetra.wayanad.model.Gallery_Model;
import com.raldetra.wayanad.model.MenuModel;
import com.raldetra.wayanad.utils.EntityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {
	AppHost host;
	MySQLiteHelper db;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		db = new MySQLiteHelper(host.app);
		db.open();
	}

	@After
	public void tearDown() {
		db.close();
	}

	@Test
	public void secondSyncLeavesNoOldRowsAndTilesComeInSortOrder() throws Exception {
		host.sync();
		MenuModel menu = new MenuModel("Kalpetta");
		menu.setId(21);
		menu.setParent_id(7);
		EntityModel entity = new EntityModel();
		entity.setMenu_id(7);
		entity.setProperty("link");
		entity.setValue("http://www.example.com/new");
		Gallery_Model photo = new Gallery_Model();
		photo.setMenu_id(7);
		// Clears everything from the sync before inserting one menu, two tiles, one entity and one
		// gallery row under parent 7.
		db.cleartables();
		db.insertMenus(new ArrayList<MenuModel>(Arrays.asList(menu)));
		db.insertDashboard(new ArrayList<DashboardModel>(Arrays.asList(tile(3, "Late", 9), tile(7, "Early", 1))));
		db.insertEntities(new ArrayList<EntityModel>(Arrays.asList(entity)));
		db.insertGallery(new ArrayList<Gallery_Model>(Arrays.asList(photo)));

		Cursor c = db.getDashboard();
		List<String> names = new ArrayList<String>();
		while (c.moveToNext()) {
			names.add(c.getString(c.getColumnIndex("name")));
		}
		c.close();
		// Tiles come in sort_order: Early (1) before Late (9), whatever their ids.
		assertEquals(Arrays.asList("Early", "Late"), names);
		assertEquals(0, db.getButtons(1).size());
		// Menus 1 and 11 came from the sync, so they must be gone after cleartables.
		assertNull(db.getMenuModelForId("11"));
		assertEquals("Kalpetta", db.getButtons(7).get(0).getText());
		assertEquals(0, count(db.getEntityContents(2)) + count(db.getGallery(3)));
		// Menu 7 has one entity and one gallery row, 1 + 1 = 2.
		assertEquals(2, count(db.getEntityContents(7)) + count(db.getGallery(7)));
	}

	@Test
	public void menuRowsInSortOrderAndGoBack() throws Exception {
		host.sync();
		List<String> top = Arrays.asList("Edakkal Caves", "Kabini", "Chembra Peak", "Photos", "Helplines", "Tourism site");
		assertEquals(top, texts(db.getButtons(1)));
		assertEquals(Arrays.asList("Banasura Dam", "Kuruva Island"), texts(db.getButtons(11)));
		// Going back from 11 gives the rows of the level above, here the top list; at the top (1)
		// it gives null.
		assertEquals(top, texts(db.goBack(11)));
		assertNull(db.goBack(1));
	}

	@Test
	public void linkTextAndEntityColumnsOfOneCursor() throws Exception {
		// Before any sync, the stored style is empty.
		assertEquals("", db.getDashboardItems());
		host.sync();
		assertEquals("http://www.example.com/tourism", db.getText(14));
		Cursor c = db.getEntityContents(12);
		// The same cursor feeds both calls, which works because each call rewinds it.
		assertEquals(Arrays.asList("heading", "image", "description", "timings"), EntityUtils.getProperties(c));
		assertEquals(Arrays.asList("Edakkal Caves", AppHost.backend.url() + "/images/person.png",
				"Caves with ancient rock carvings.", "9 am to 4 pm, closed on Mondays"), EntityUtils.getValues(c));
		c.close();
	}

	private static DashboardModel tile(int id, String name, int sort) {
		DashboardModel m = new DashboardModel();
		m.setId(id);
		m.setText(name);
		m.setSort_order(sort);
		return m;
	}

	private static int count(Cursor c) {
		// Closes the cursor once its count has been read.
		int n = c.getCount();
		c.close();
		return n;
	}

	private static List<String> texts(List<MenuModel> list) {
		List<String> out = new ArrayList<String>();
		for (MenuModel m : list) {
			out.add(m.getText());
		}
		return out;
	}
}
