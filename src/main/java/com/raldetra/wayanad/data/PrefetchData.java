/*
 * Runs a two-step sync with the backend and reports the outcome by broadcast. doInBackground only
 * queues a GET on AppController's shared Volley queue asking whether an update is due. If the
 * server answers ok with update "true", a second GET fetches menus, dashboard buttons, galleries
 * and entities, and these replace the local SQLite tables. Every outcome that finishes loading
 * ends in a com.raldetra.wayanad.DISPLAY_MESSAGE broadcast, carrying a message, an
 * updatedType/menu_id pair, or loadingfinish. Both URL fields are appended to when a request is
 * built, so a second run on the same instance would repeat the parameters.
 */
package com.raldetra.wayanad.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gcm.GCMRegistrar;
import com.raldetra.wayanad.app.AppController;
import com.raldetra.wayanad.model.DashboardModel;
import com.raldetra.wayanad.model.Gallery_Model;
import com.raldetra.wayanad.model.MenuModel;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrefetchData extends AsyncTask<Void, Void, Void> {
	/**
	 * When non-empty, a successful update broadcasts this as updatedType instead of loadingfinish.
	 */
	String updateType;
	/**
	 * Sent as menu_id only together with a non-empty updateType.
	 */
	String menuID;
	Context context;
	/**
	 * Base endpoints: each request method appends its query parameters to these fields in place.
	 */
	String update_check_url, get_data_url;

	/**
	 * Only stores the arguments; nothing is requested until the task is executed.
	 */
	public PrefetchData(Context c, String utype, String uid, String density) {
		context = c;
		update_check_url = "https://backend.example/api.php?api=update";
		get_data_url = "https://backend.example/api.php?api=get_updates_2";
		updateType = utype;
		menuID = uid;
	}

	@Override
	protected Void doInBackground(Void... params) {
		makeStringUpdateCheck();
		return null;
	}

	private void makeStringUpdateCheck() {
		// phone1 falls back to the device's own line number from TelephonyManager when
		// AppController.phoneNumber1 is null, and each value is URL-encoded. The time parameter is
		// the last successful update time, so the server can compare it against its own data.
		update_check_url += "&appid=" + AppController.app_id + "&gcmid="
				+ AppController.gcm_key + "&phone1="
				+ Uri.encode(AppController.phoneNumber1 == null ? ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number() : AppController.phoneNumber1)
				+ "&phone2=" + Uri.encode(AppController.phoneNumber2) + "&time="
				+ AppController.last_update_time;
		Log.d("Dev", "check update url:" + update_check_url);

		// Tag used to cancel the request
		String tag_string_req = "tag_string_req";

		StringRequest strReq = new StringRequest(Method.GET, update_check_url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("Dev", "update check response:\n"
								+ response.toString());
						try {
							JSONObject jsonObj = new JSONObject(response);

							// An ok status marks GCM registration as known to the server. Then
							// result.update decides, case-insensitively, between fetching data and
							// simply ending the loading state.
							if (jsonObj.getString("status").equalsIgnoreCase(
									"ok")) {
								GCMRegistrar.setRegisteredOnServer(context,
										true);

								if (jsonObj.getJSONObject("result")
										.getString("update").equalsIgnoreCase(
												"true")) {
									makeUpdateRequest();
								} else {
									finishLoading();
								}
							} else {
								// A non-ok status broadcasts the server's remark as a message, and
								// no loadingfinish is sent in this branch.
								String message = jsonObj.getString("remark");
								Intent displayintent = new Intent(
										"com.raldetra.wayanad.DISPLAY_MESSAGE");
								displayintent.putExtra("message", message);
								context.sendBroadcast(displayintent);
							}
						} catch (JSONException e) {
							// JSON error
							e.printStackTrace();
							Log.e("Error", e.getMessage());
							finishLoading();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Dev", "Error: " + error.getMessage());
						// Any network or HTTP failure marks the GCM registration as not known to
						// the server.
						GCMRegistrar.setRegisteredOnServer(context, false);
						// A failed request also sends loadingfinish so the UI is not left waiting.
						finishLoading();
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	private void makeUpdateRequest() {
		// Uses the same parameters as the update check, including the stored last update time.
		get_data_url += "&appid=" + AppController.app_id + "&gcmid="
				+ AppController.gcm_key + "&phone1="
				+ Uri.encode(AppController.phoneNumber1 == null ? ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number() : AppController.phoneNumber1)
				+ "&phone2=" + Uri.encode(AppController.phoneNumber2) + "&time="
				+ AppController.last_update_time;
		Log.d("Dev", "update url:" + get_data_url);

		// Tag used to cancel the request
		String tag_string_req = "tag_string_req";

		StringRequest strReq = new StringRequest(Method.GET, get_data_url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("Dev", "update string response:\n"
								+ response.toString());
						try {
							JSONObject jsonObj = new JSONObject(response);

							if (jsonObj.getString("status").equalsIgnoreCase(
									"ok")) {
								// All four lists are fully built before the database is touched.
								// getString throws JSONException on a missing key, which jumps to
								// the catch and leaves the old tables intact, while optInt turns a
								// missing id into 0.
								JSONObject result = jsonObj
										.getJSONObject("result");

								ArrayList<MenuModel> menulist = new ArrayList<MenuModel>();
								JSONArray menuarray = result
										.getJSONArray("menu");
								for (int i = 0; i < menuarray.length(); i++) {
									JSONObject ro = menuarray.getJSONObject(i);
									MenuModel m = new MenuModel(
											ro.getString("text"));
									m.setId(ro.optInt("id"));
									m.setParent_id(ro.optInt("parentid"));
									// The server's target gets a "wayanad" prefix. For example,
									// "html" becomes "wayanadhtml", which is the action string
									// MenuItemClickListener switches on and launches.
									m.setTarget("wayanad"
											+ ro.getString("target"));
									m.setSort_order(ro.optInt("sortorder"));
									menulist.add(m);
								}

								ArrayList<DashboardModel> dashboardlist = new ArrayList<DashboardModel>();
								JSONArray dasharray = result
										.getJSONArray("dashboard");
								for (int i = 0; i < dasharray.length(); i++) {
									JSONObject ro = dasharray.getJSONObject(i);
									DashboardModel m = new DashboardModel();
									m.setId(ro.optInt("id"));
									m.setText(ro.getString("text"));
									m.setTarget("wayanad"
											+ ro.getString("target"));
									m.setSort_order(ro.optInt("sortorder"));
									m.setIcon(ro.getString("icon"));
									m.setButton_bg_image(ro
											.getString("button_bg_image"));
									m.setText_color(ro.getString("text_color"));

									Log.d("JohnDoe", "JohnDoe "
											+ ro.getString("button_bg_image"));

									dashboardlist.add(m);
								}
								ArrayList<Gallery_Model> gallerylist = new ArrayList<Gallery_Model>();
								JSONArray galleryarray = result
										.getJSONArray("galleries");
								Log.d("Gallery", "Gallery " + galleryarray);
								for (int i = 0; i < galleryarray.length(); i++) {
									JSONObject ro = galleryarray
											.getJSONObject(i);
									Gallery_Model m = new Gallery_Model();
									m.setId(ro.optInt("id"));
									m.setImage(ro.getString("image"));
									m.setCaption(ro.getString("caption"));
									m.setAdded_on(ro.getString("added_on"));
									m.setThumbnail(ro.getString("thumbnail"));
									m.setMenu_id(ro.optInt("menu_id"));

									Log.d("GALLERYIMAGE", "GALLERYIMAGE "
											+ ro.getString("image"));

									gallerylist.add(m);
								}

								ArrayList<EntityModel> entityItems = new ArrayList<EntityModel>();
								JSONArray entityarray = result
										.getJSONArray("entities");
								for (int i = 0; i < entityarray.length(); i++) {
									JSONObject ro = entityarray.getJSONObject(i);
									EntityModel m = new EntityModel();
									m.setId(ro.optInt("id"));
									m.setMenu_id(ro.optInt("menu_id"));
									m.setProperty(ro.getString("property"));
									m.setValue(ro.getString("value"));
									m.setTail(ro.getString("tail"));
									entityItems.add(m);
								}

								// cleartables runs before the inserts, so the new data replaces
								// the old rather than merging with it.
								MySQLiteHelper msqh = new MySQLiteHelper(
										context);
								msqh.open();
								msqh.cleartables();

								msqh.insertMenus(menulist);
								msqh.insertDashboard(dashboardlist);
								msqh.insertEntities(entityItems);
								msqh.insertGallery(gallerylist);
								msqh.close();

								// The in-memory time and the saved "updatetime" preference are
								// each taken from a separate Calendar call, so they can differ by
								// a few milliseconds. The next check sends the in-memory value.
								AppController.last_update_time = ""
										+ Calendar.getInstance()
												.getTimeInMillis();
								SharedPreferences settings = context
										.getSharedPreferences("indigo",
												Context.MODE_PRIVATE);
								SharedPreferences.Editor e = settings.edit();
								e.putString("updatetime",
										"" + Calendar.getInstance()
												.getTimeInMillis()); // overwrite
																		// with
																		// same
																		// name
								e.commit();

								Intent displayintent = new Intent(
										"com.raldetra.wayanad.DISPLAY_MESSAGE");

								// A targeted refresh (updateType set) reports what was updated; a
								// plain run just signals loadingfinish.
								if (updateType != null
										&& updateType.length() > 0) {
									displayintent.putExtra("updatedType",
											updateType);
									if (menuID != null && menuID.length() > 0) {
										displayintent
												.putExtra("menu_id", menuID);
									}
								} else {
									displayintent.putExtra("loadingfinish",
											true);
								}
								context.sendBroadcast(displayintent);

							} else {

								// A non-ok status here only shows a Toast, with no broadcast, so a
								// screen waiting for loadingfinish is not told.
								String message = jsonObj.getString("remark");
								Toast.makeText(context, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// JSON error
							e.printStackTrace();
							// As in the update check, a malformed reply still sends loadingfinish.
							finishLoading();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Dev", "Error: " + error.getMessage());
						GCMRegistrar.setRegisteredOnServer(context, false);
						// A failed request also sends loadingfinish so the UI is not left waiting.
						finishLoading();
					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/** Tells a waiting screen that loading is over (the loadingfinish extra). */
	private void finishLoading() {
		Intent displayintent = new Intent(
				"com.raldetra.wayanad.DISPLAY_MESSAGE");
		displayintent.putExtra("loadingfinish", true);
		context.sendBroadcast(displayintent);
	}
}
