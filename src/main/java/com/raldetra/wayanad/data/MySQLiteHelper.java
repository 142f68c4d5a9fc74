/*
 * Wraps a SQLiteOpenHelper around six tables and exposes typed queries and inserts on the one open
 * database. Callers open(), run their calls, then close(), and every query assumes open() has run.
 * Methods returning a Cursor leave closing it to the caller, while those returning lists or
 * strings close their own.
 */
package com.raldetra.wayanad.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldetra.wayanad.model.DashboardModel;
import com.raldetra.wayanad.model.Gallery_Model;
import com.raldetra.wayanad.model.MenuModel;

import java.util.ArrayList;

/**
 * The local store. The constructor only keeps the context, so it may run before an activity has
 * one; open() opens the database.
 */
public class MySQLiteHelper {
	Context context;
	/**
	 * helper is created on the first open() and reused; db is replaced on each open.
	 */
	Helper helper;
	SQLiteDatabase db;

	public MySQLiteHelper(Context c) {
		context = c;
	}

	/**
	 * Version 1 with an empty onUpgrade, so onCreate builds the tables only when wayanad.db does
	 * not yet exist.
	 */
	static class Helper extends SQLiteOpenHelper {
		Helper(Context c) {
			super(c, "wayanad.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE dashboard (_id INTEGER PRIMARY KEY, name TEXT, target TEXT, icon TEXT, sort_order INTEGER, button_bg_image TEXT, text_color TEXT)");
			db.execSQL("CREATE TABLE menu (_id INTEGER PRIMARY KEY, text TEXT, parent_id INTEGER, target TEXT, sort_order INTEGER)");
			db.execSQL("CREATE TABLE entity (_id INTEGER PRIMARY KEY, menu_id INTEGER, property TEXT, value TEXT, tail TEXT)");
			db.execSQL("CREATE TABLE gallery (_id INTEGER PRIMARY KEY, image TEXT, caption TEXT, added_on TEXT, thumbnail TEXT, menu_id INTEGER)");
			// UNIQUE on name is what lets insertSettings replace a setting rather than add a
			// second row.
			db.execSQL("CREATE TABLE settings (name TEXT UNIQUE, value TEXT)");
			db.execSQL("CREATE TABLE registration (mobile_no TEXT, status TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public void open() {
		if (helper == null)
			helper = new Helper(context);
		db = helper.getWritableDatabase();
	}

	public void close() {
		// Closing the helper also closes db; calling this before open() throws, since helper is
		// still null.
		helper.close();
	}

	public Cursor getDashboard() {
		return db.query("dashboard", null, null, null, null, null, "sort_order");
	}

	public ArrayList<MenuModel> getButtons(int parentId) {
		// Returns the children of parentId in sort_order; the list is empty when it has none.
		return menus(db.query("menu", null, "parent_id=?", new String[] { "" + parentId }, null, null, "sort_order"));
	}

	public MenuModel getMenuModelForId(String id) {
		ArrayList<MenuModel> list = menus(db.query("menu", null, "_id=?", new String[] { id }, null, null, null));
		// Null when no row has that id.
		return list.isEmpty() ? null : list.get(0);
	}

	public ArrayList<MenuModel> goBack(int id) {
		MenuModel m = getMenuModelForId("" + id);
		// Returns the siblings of id, itself included: if row 7 has parent 3, this is every row
		// with parent_id 3; null for an unknown id.
		return m == null ? null : getButtons(m.getParent_id());
	}

	private ArrayList<MenuModel> menus(Cursor c) {
		ArrayList<MenuModel> list = new ArrayList<MenuModel>();
		while (c.moveToNext()) {
			MenuModel m = new MenuModel(c.getString(c.getColumnIndex("text")));
			m.setId(c.getInt(c.getColumnIndex("_id")));
			m.setParent_id(c.getInt(c.getColumnIndex("parent_id")));
			m.setTarget(c.getString(c.getColumnIndex("target")));
			m.setSort_order(c.getInt(c.getColumnIndex("sort_order")));
			list.add(m);
		}
		// Closes the cursor it is given, so callers must not reuse it.
		c.close();
		return list;
	}

	public Cursor getEntityContents(int menuId) {
		return db.query("entity", null, "menu_id=?", new String[] { "" + menuId }, null, null, "_id");
	}

	public String getText(int menuId) {
		Cursor c = getEntityContents(menuId);
		// Value of the menu's entity row with the lowest _id, or null when the menu has none.
		String text = c.moveToFirst() ? c.getString(c.getColumnIndex("value")) : null;
		c.close();
		return text;
	}

	public Cursor getGallery(int menuId) {
		return db.query("gallery", new String[] { "image", "thumbnail", "caption" }, "menu_id=?", new String[] { "" + menuId }, null, null, "_id");
	}

	public Cursor getMessages() {
		return db.query("entity", new String[] { "_id", "value", "tail" }, "property=?", new String[] { "message" }, null, null, "_id");
	}

	/**
	 * Leaves settings and registration intact.
	 */
	public void cleartables() {
		db.delete("dashboard", null, null);
		db.delete("menu", null, null);
		db.delete("entity", null, null);
		db.delete("gallery", null, null);
	}

	public void insertMenus(ArrayList<MenuModel> list) {
		for (MenuModel m : list) {
			ContentValues v = new ContentValues();
			v.put("_id", m.getId());
			v.put("text", m.getText());
			v.put("parent_id", m.getParent_id());
			v.put("target", m.getTarget());
			v.put("sort_order", m.getSort_order());
			// insert returns -1 on failure instead of throwing, so a row whose _id already exists
			// is skipped and the loop goes on.
			db.insert("menu", null, v);
		}
	}

	public void insertDashboard(ArrayList<DashboardModel> list) {
		for (DashboardModel m : list) {
			ContentValues v = new ContentValues();
			v.put("_id", m.getId());
			// The model's text is stored in the name column.
			v.put("name", m.getText());
			v.put("target", m.getTarget());
			v.put("icon", m.getIcon());
			v.put("sort_order", m.getSort_order());
			v.put("button_bg_image", m.getButton_bg_image());
			v.put("text_color", m.getText_color());
			db.insert("dashboard", null, v);
		}
	}

	public void insertEntities(ArrayList<EntityModel> list) {
		for (EntityModel m : list) {
			ContentValues v = new ContentValues();
			v.put("_id", m.getId());
			v.put("menu_id", m.getMenu_id());
			v.put("property", m.getProperty());
			v.put("value", m.getValue());
			v.put("tail", m.getTail());
			db.insert("entity", null, v);
		}
	}

	public void insertGallery(ArrayList<Gallery_Model> list) {
		for (Gallery_Model m : list) {
			ContentValues v = new ContentValues();
			v.put("_id", m.getId());
			v.put("image", m.getImage());
			v.put("caption", m.getCaption());
			v.put("added_on", m.getAdded_on());
			v.put("thumbnail", m.getThumbnail());
			v.put("menu_id", m.getMenu_id());
			db.insert("gallery", null, v);
		}
	}

	public void insertSettings(String name, String value) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("value", value);
		// Replaces any row with the same name, so each setting holds its latest value.
		db.insertWithOnConflict("settings", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public String getDashboardItems() {
		String value = first("SELECT value FROM settings WHERE name=?", "dashboard");
		// Empty string rather than null when the dashboard setting is missing.
		return value == null ? "" : value;
	}

	public void updateBGModel(BackGroundModel model) {
		// Stored as the text true or false.
		insertSettings("post_image_available", "" + model.isPostImageAvailsble());
	}

	public String getRegStatus() {
		return first("SELECT status FROM registration", null);
	}

	public String getRegisteredMobileNo() {
		// No ORDER BY is needed, as saveRegistration keeps one row.
		return first("SELECT mobile_no FROM registration", null);
	}

	public void saveRegistration(String mobileNo, String status) {
		// Deleting first keeps at most one registration row.
		db.delete("registration", null, null);
		ContentValues v = new ContentValues();
		v.put("mobile_no", mobileNo);
		v.put("status", status);
		db.insert("registration", null, v);
	}

	private String first(String sql, String arg) {
		Cursor c = db.rawQuery(sql, arg == null ? null : new String[] { arg });
		// First column of the first row, or null when the query returns no rows.
		String s = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return s;
	}
}
