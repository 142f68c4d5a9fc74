/*
 * Acts as the launch screen. It records the screen density and runs a saved background image
 * through EntityUtils. Then, based on a resource flag and the registration status in the local
 * database, it opens the registration screen, takes the start-up path, or shows a "please
 * register" message. On the start-up path it registers a broadcast receiver, makes sure a GCM
 * registration id exists and starts a PrefetchData task once that id is known. The receiver reacts
 * to registration, loading and pushed-update broadcasts, usually by opening another activity and
 * finishing. Independently of the branch, two settings requests save the splash logo, dashboard
 * name and background image.
 */
package com.raldetra.wayanad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gcm.GCMRegistrar;
import com.raldetra.wayanad.app.AppController;
import com.raldetra.wayanad.data.BackGroundModel;
import com.raldetra.wayanad.data.MySQLiteHelper;
import com.raldetra.wayanad.data.PrefetchData;
import com.raldetra.wayanad.model.MenuModel;
import com.raldetra.wayanad.utils.ConnectionDetector;
import com.raldetra.wayanad.utils.EntityUtils;
import com.raldetra.wayanad.utils.WakeLocker;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Flash extends Activity {
	/**
	 * Filled from the launching intent's update_type and menu_id extras, which notifications from
	 * GCMIntentService supply, and passed on to PrefetchData. The receiver overwrites menuID when
	 * a menu update arrives.
	 */
	String updateType, menuID;
	/**
	 * UI elements
	 */
	TextView info, info1;
	EditText phone_reg_number;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	RelativeLayout outer_layout;
	Button submitPhone, submitRegCode;
	TextView phone_reg_txt;

	/**
	 * Shared helper used by DashBoardItemsList and by the dashboard setting in
	 * getMyBackgroundDash, each opening and closing it around its own calls. onCreate and the
	 * receiver use local instances instead.
	 */
	MySQLiteHelper db = new MySQLiteHelper(this);
	Activity activity = this;
	ProgressDialog dialog;
	String bgColor, menuColor, menuFontColor, font;

	AsyncTask<Void, Void, Void> mRegisterTask;
	ProgressDialog dlg;
	ConnectionDetector connection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi;
		String dash_density = densityDpi + "";
		// Stores the density as text (480 dpi becomes "480") under dash_density in the densi
		// preferences. This local shadows the prefs field, which is assigned later for the GCM
		// key.
		SharedPreferences prefs = getSharedPreferences("densi", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("dash_density", dash_density);
		editor.commit();
		Log.d("DISPLAY", "DISPLAY " + dash_density);

		info = (TextView) findViewById(R.id.infoText);
		info1 = (TextView) findViewById(R.id.textView1);
		
		outer_layout = (RelativeLayout) findViewById(R.id.outerlayout);
		outer_layout.setBackgroundResource(R.drawable.bgimage);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/KeepCalm-Medium.ttf");
		info1.setTypeface(font);
		info1.setTextColor(Color.parseColor("#FFFFFF"));
		info1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size));
		
		File file = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "wayanadBgImage.jpg");
		Log.d("########", "%%%%%%% " + file);
		// When a saved wayanadBgImage.jpg exists, EntityUtils.forceBgImage runs before any branch
		// is chosen, so the registration paths also get it.
		if (file.exists()) {
			EntityUtils.forceBgImage(this);
		}

		// Defaults to false, so authentication is off unless the resource says otherwise. A value
		// other than true or false makes the start-up branch depend on a SUCCESS status alone.
		String authRequired = "false";
		if (getResources().getString(R.string.authrequired) != null) {
			authRequired = getResources().getString(R.string.authrequired);
		}
		
		MySQLiteHelper db = new MySQLiteHelper(this);
		db.open();
		String status = db.getRegStatus();
		// The registered number is copied into AppController before branching because both
		// settings requests at the end of onCreate put it in their query string.
		AppController.phoneNumber1=db.getRegisteredMobileNo();
		db.close();
		// With authRequired true, a null, blank or SENT status opens RegisterActivity and SUCCESS
		// takes the start-up branch. With false, the start-up branch is taken. finish() does not
		// return, so the settings requests at the end still run.
		if (authRequired.equalsIgnoreCase("true")
				&& (status == null || status.trim().length() <= 0 || status
						.trim().equalsIgnoreCase("SENT"))) {
			Intent in = new Intent(activity, RegisterActivity.class);
			in.putExtra("status", status);
			startActivity(in);
			finish();
		} else if (authRequired.equalsIgnoreCase("false")
				|| status.equalsIgnoreCase("SUCCESS")) {
			// Without authentication there may be no registered number, so a fixed number is put
			// in AppController for the settings requests.
			if(authRequired.equalsIgnoreCase("false")){
				AppController.phoneNumber1="9876543210";
			}
			// The start-up branch runs the saved image through EntityUtils again and deletes the
			// file, so a later launch finds it only if it is saved anew.
			if (file.exists()) {
				EntityUtils.forceBgImage(this);
				file.delete();
			}

			// initialize GCM and prefetch
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.raldetra.wayanad.DISPLAY_MESSAGE"));

			// Present when Flash is opened from a notification built by GCMIntentService;
			// otherwise both fields stay null.
			if (getIntent().getExtras() != null) {
				updateType = getIntent().getExtras().getString("update_type");
				menuID = getIntent().getExtras().getString("menu_id");
	
			}

			connection = new ConnectionDetector(this);
			if (connection.isConnectingToInternet()) {
				// GCMRegistrar.register is asynchronous, so loadData below skips the prefetch
				// unless gcm_reg was already set. Loading then starts when
				// GCMIntentService.onRegistered sends the loading broadcast while Flash is on top.
				GCMRegistrar.checkDevice(this);

				String regId = GCMRegistrar.getRegistrationId(this);
				Log.d("Nzm", "gcm first key:" + regId);
				if (regId.equals("")) {
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				} else {

					// An existing id is cached in the indigo preferences and in AppController, the
					// same places onRegistered writes, so loadData can start the prefetch at once.
					prefs = getSharedPreferences("indigo", MODE_PRIVATE);
					editor = prefs.edit();
					editor.putString("gcmkey", regId);
					editor.commit();
					AppController.gcm_key = regId;
					AppController.gcm_reg = true;
				}
				
				DisplayMetrics dm1 = getResources().getDisplayMetrics();
				int densityDpi1 = dm1.densityDpi;
				String density = densityDpi1 + "";
				Log.d("DISPLAY", "DISPLAY " + density);
				loadData(density);
			} else {
				// Offline, no prefetch is attempted. The dashboard stored by an earlier run is
				// opened, and Flash itself stays open with its progress bar hidden.
				DashBoardItemsList();
				findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
				
			}
		} else {
			// Reached when authentication is required but the status is none of blank, SENT or
			// SUCCESS. Also reached when the flag has another value and the status is not SUCCESS.
			info = (TextView) findViewById(R.id.infoText);
			info.setText("Please register to use the Application");
		}

		// The settings requests go out once the phone number above is known.
		getMyBackgroundDash();
		getMyBackground();
	}

	/**
	 * Loads app data from server
	 */
	public void loadData(String density) {
		// gcm_reg is set in onCreate or GCMIntentService.onRegistered, and until then this is a
		// no-op. The receiver calls it again on the loading broadcast for that reason.
		if (AppController.gcm_reg) {
			// app reg suucess - load data
			PrefetchData prefetch = new PrefetchData(this, updateType, menuID, density);
			prefetch.execute();
		}
	}

	private void setFlashViewInvisible() {
	}

	private void setRegviewVisible() {
	}

	// Create a broadcast receiver to get message and show on screen
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Registered only on the start-up branch for the DISPLAY_MESSAGE action. The extras are
		// tested in the order below, so a broadcast carrying several of them is handled by the
		// first match alone.
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("message")) {
				String newMessage = intent.getExtras().getString("message");

				// Waking up mobile if it is sleeping
				WakeLocker.acquire(Flash.this);
				// Display message on the screen
				if (info != null)
					info.setText(newMessage);
				// Releasing wake lock
				WakeLocker.release();
			} else if (intent.hasExtra("loading")) {
				// The loading extra comes from GCMIntentService.onRegistered after gcm_reg has
				// been set, so this loadData call does start the prefetch.
				if (info != null)
					info.setText("Loading data from server");

				DisplayMetrics dm1 = getResources().getDisplayMetrics();
				int densityDpi1 = dm1.densityDpi;
				String density = densityDpi1 + "";
				loadData(density);
			}

			else if (intent.hasExtra("loadingfinish")) {
				// Opens the dashboard chosen from stored settings and then closes Flash.
				if (info != null)
					info.setText("Loading finished");
				DashBoardItemsList();
				finish();
			}

			else if (intent.hasExtra("finishFlash")) {
				finish();
			} else if (intent.hasExtra("updatedType")) {
				// i stays null for an unknown type, a menu id with no stored menu, or an
				// unrecognised target; Flash then finishes without opening anything.
				Intent i = null;
				String showView = intent.getStringExtra("updatedType");
				if (showView.equalsIgnoreCase("message")) {
					i = new Intent(activity, Messages.class);
				} else if (showView.equalsIgnoreCase("menu")) {
					MySQLiteHelper db = new MySQLiteHelper(Flash.this);
					db.open();
					menuID = intent.getStringExtra("menu_id");
					MenuModel menu = db.getMenuModelForId(menuID);
					if (menu != null) {
						String target = menu.getTarget();
						// Targets are used as implicit intent actions. The html target sends the
						// stored text for the menu id as url, so menuID must parse as an integer
						// there. The menu and gallery targets send the id plus a dashboard extra,
						// a string for one and a boolean for the other.
						if (target.equals("wayanadhtml")) {
							i = new Intent(menu.getTarget());
							i.putExtra("url",
									db.getText(Integer.parseInt(menuID)));
						} else if (target.equals("wayanadmenu")) {
							i = new Intent("wayanadmenu");
							i.putExtra("id",menuID);
							i.putExtra("dashboard","dashboard");
						} else if (target.equals("wayanadgallery")) {

						i = new Intent("wayanadgallery");
							i.putExtra("id",menuID);
							i.putExtra("dashboard", true);
						}
					}

					db.close();
				}
				if (i != null) {
					startActivity(i);
				}
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws when the receiver was never registered, as on the registration
		// and message-only branches. The catch keeps onDestroy from failing then, though the
		// GCMRegistrar call after it is skipped.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	public void getMyBackgroundDash() {

		 // The query carries the app id, the URI-encoded phone number set in onCreate and the
		 // screen string from getWidhtXHeight. getMyBackground sends the identical request.
		 String urlJsonObj ="http://api.example/api.php?api=get_settings_2&appid="+AppController.app_id+"&phone1="+Uri.encode(AppController.phoneNumber1)+"&screen="+getWidhtXHeight();

			StringRequest strReq = new StringRequest(Request.Method.GET,  urlJsonObj,
					new Response.Listener<String>() { 

						@Override
						public void onResponse(String response) {
							Log.d("Tab Ideaaa", "bg img response:\n" + response.toString());
							try {
								
								BackGroundModel bgModel = new BackGroundModel();

								JSONObject obj = new JSONObject(response);

								// Only a status of ok is read. Each result entry is a
								// property/value pair: the logo goes to the splash_screen_logo
								// preferences, the dashboard name to the settings table, and the
								// background image to the background preferences. If a property
								// repeats, the last entry wins.
								if (obj.getString("status").equalsIgnoreCase("ok")) {
									String post = "";
									JSONArray urlarr = obj.getJSONArray("result");

									for (int i = 0; i < urlarr.length(); i++) {
										JSONObject c = urlarr.getJSONObject(i);
										if (c.optString("property").equalsIgnoreCase("splash_screen_logo")) {
											post = c.optString("value");
											
											SharedPreferences prefs = getSharedPreferences("splash_screen_logo", MODE_PRIVATE);//image name
											SharedPreferences.Editor editor = prefs.edit();
											editor.putString("post", post);
											editor.commit();
											
										} else if (c.optString("property")
												.equalsIgnoreCase("dashboard")) {

											// Uses the shared db field, opened and closed for this
											// one entry.
											db.open();
											db.insertSettings("dashboard",
													c.optString("value"));
											Log.d("Ajith", "DashBoas Value"
													+ c.optString("value"));
											db.close();
										} else if(c.optString("property").equalsIgnoreCase("background_image")){
											
											String background = c.optString("value");
											
											SharedPreferences prefs = getSharedPreferences("background", MODE_PRIVATE);
											SharedPreferences.Editor editor = prefs.edit();
											editor.putString("background", background);
											editor.commit();
										} 
												

									}
									// bgModel is flagged only when a logo value was found, and its
									// download is then started through
									// EntityUtils.getPostImageToSD.
									if (post != null && post.length() > 0) {
										bgModel.setPostImageAvailsble(true);

										EntityUtils.getPostImageToSD(post,
												new ImageLoader.ImageListener() {

													@Override
													public void onErrorResponse(
															VolleyError error) {
													}

													@Override
													public void onResponse(
															ImageLoader.ImageContainer response,
															boolean isImmediate) {
														if (response.getBitmap() != null) {
															saveImageToPostSD(response
																	.getBitmap());
														}
													}

													private void saveImageToPostSD(
															Bitmap bmp) {
														ByteArrayOutputStream bytes = new ByteArrayOutputStream();
														bmp.compress(
																Bitmap.CompressFormat.JPEG,
																100, bytes);
													}
												});
									}

								} else {
									obj.getString("remark");

								}
								// Runs for ok and non-ok responses alike, so the stored model is
								// updated, unflagged, even when the server reports failure. A
								// JSONException anywhere above skips it.
								MySQLiteHelper db = new MySQLiteHelper(
								Flash.this);
								db.open();
								db.updateBGModel(bgModel);
								db.close();

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) { 
							// Network errors are only logged, so settings stored by earlier runs
							// stay as they were.
							VolleyLog.d("Nzm", "Error: " + error.getMessage());
						}
					});
			
			// adding request to  queue
			AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}

	/**
	 * Maps the dashboard name stored in the database to an activity class through DashBoard_Select
	 * and starts it. Flash is not finished here; callers decide that.
	 */
	private void DashBoardItemsList() {
		db.open();
		String dashboard_name = db.getDashboardItems();
		Log.d("DashBoardSelect", "DashBoardSelect " + dashboard_name);
		db.close();

		DashBoard_Select dashboardSelect = new DashBoard_Select();
		Class activityClass = dashboardSelect.DashBoard_Activity(dashboard_name);
		Intent i = new Intent(getApplicationContext(), activityClass);
		startActivity(i);
	}
	
	
	/**
	 * Sends the same settings request as getMyBackgroundDash but reads only background_image,
	 * stopping at its first occurrence, and passes that value to EntityUtils.getBgImageToSD.
	 */
	public void getMyBackground() {

	    String urlJsonObj ="http://api.example/api.php?api=get_settings_2&appid="+AppController.app_id+"&phone1="+Uri.encode(AppController.phoneNumber1)+"&screen="+getWidhtXHeight();

	    StringRequest strReq = new StringRequest(Request.Method.GET, urlJsonObj,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						Log.d("Tab Ideaaa", "bg img response:\n" + response.toString());
						try {

							BackGroundModel bgModel = new BackGroundModel();

							JSONObject obj = new JSONObject(response);

							if (obj.getString("status").equalsIgnoreCase("ok")) {
								String post = "";
								Log.i("AddImage",post);
								JSONArray urlarr = obj.getJSONArray("result");

								for (int j = 0; j < urlarr.length(); j++) {
									JSONObject c = urlarr.getJSONObject(j);
									 if(c.optString("property").equalsIgnoreCase("background_image")){
										
                                        post = c.optString("value");
										Log.i("BadBoyyyy",post);
										break;
									} 

								}
								// Here the same BackGroundModel flag marks a found background
								// image rather than a logo.
								if (post != null && post.length() > 0) {
									bgModel.setPostImageAvailsble(true);

									EntityUtils.getBgImageToSD(post,
											new ImageLoader.ImageListener() {

												@Override
												public void onErrorResponse(
														VolleyError error) {
												}

												@Override
												public void onResponse(
														ImageLoader.ImageContainer response,
														boolean isImmediate) {
													if (response.getBitmap() != null) {
														saveImageToPostSD(response
																.getBitmap());
													}
												}

												private void saveImageToPostSD(
														Bitmap bmp) {
													ByteArrayOutputStream bytes = new ByteArrayOutputStream();
													bmp.compress(
															Bitmap.CompressFormat.JPEG,
															100, bytes);
												}
											});
								}

							} else {
								obj.getString("remark");

							}
							MySQLiteHelper db = new MySQLiteHelper(
									Flash.this);
							db.open();
							db.updateBGModel(bgModel);
							db.close();

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d("Nzm", "Error: " + error.getMessage());
					}
				});

		// adding request to  queue
		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
		}
	
	

	
	private void saveImageToSD(Bitmap bmp) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	}

	/**
	 * Builds the screen string, height first: a 1080 by 1920 portrait screen gives "h:1920w:1080".
	 * Display.getSize exists from API 13 on, and the version check guards it. Older devices use
	 * getWidth and getHeight.
	 */
	@SuppressLint("NewApi")
	private String getWidhtXHeight() {
		Point size = new Point();
		WindowManager w = getWindowManager();

		int measuredWidth;
		int measuredHeight;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			w.getDefaultDisplay().getSize(size);
			measuredWidth = size.x;
			measuredHeight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			measuredWidth = d.getWidth();
			measuredHeight = d.getHeight();
		}
		String val = "h:" + measuredHeight + "w:" + measuredWidth;
		return val;
	}
}
