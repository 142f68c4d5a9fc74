/*
 * Requests the app's settings from the backend through AppController's Volley queue;
 * doInBackground only queues the GET. On an ok status the response is only written to the log and
 * nothing is stored. Otherwise the server's remark is broadcast as a DISPLAY_MESSAGE message.
 * Network failures are logged only.
 */
package com.raldetra.wayanad.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.raldetra.wayanad.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsOps extends AsyncTask<Void, Integer, Void> {

	/**
	 * Base endpoint; getSettings adds appid and phone1.
	 */
	String settings_url = "https://backend.example/api.php?api=get_settings_2";

	Context context;

	public SettingsOps(Context c) {
		context = c;

	}

	@Override
	protected Void doInBackground(Void... params) {
		getSettings();
		return null;
	}

	private void getSettings() {
		// Appends to the field, so each call adds another copy of the parameters. phoneNumber1 is
		// URL-encoded, and a null value becomes "null".
		settings_url += "&appid=" + AppController.app_id + "&phone1="
				+ Uri.encode(AppController.phoneNumber1);

		// Tag used to cancel the request
		String tag_string_req = "tag_string_req";

		StringRequest strReq = new StringRequest(Method.GET, settings_url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The logged text is the request URL with its appended parameters.
						Log.d("Dev", "update check response:\n"
								+ settings_url);
						try {
							JSONObject jsonObj = new JSONObject(response);

							// The parsed settings object is logged and then discarded.
							if (jsonObj.getString("status").equalsIgnoreCase(
									"ok")) {
								Log.d("John", "Chumma:\n"
										+ jsonObj);
							} else {
								String message = jsonObj.getString("remark");
								Intent displayintent = new Intent(
										"com.raldetra.wayanad.DISPLAY_MESSAGE");
								displayintent.putExtra("message", message);
								context.sendBroadcast(displayintent);
							}
						} catch (JSONException e) {
							// JSON error
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// No broadcast is sent on failure, so a receiver of DISPLAY_MESSAGE hears
						// nothing.
						VolleyLog.d("Dev", "Error: " + error.getMessage());

					}
				});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}
}
