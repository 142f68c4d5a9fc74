/*
 * Two-step phone registration screen in which one text field first takes the number, then the
 * code, with a button for each step. A successful register call stores the number with status SENT
 * and switches to the code step. A successful verify call stores SUCCESS and hands over to Flash.
 * Both calls go through ask, which runs the step's follow-up only on an ok status.
 */
package com.raldetra.wayanad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raldetra.wayanad.app.AppController;
import com.raldetra.wayanad.data.MySQLiteHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the phone number: api=register sends a code to it, api=verify checks that code.
 * Flash passes the stored status as extra "status"; "SENT" starts at the code step.
 */
public class RegisterActivity extends Activity {
	TextView phone_reg_txt;
	EditText phone_reg_number;
	Button submitPhone, submitRegCode;
	/**
	 * Created with the activity as context before onCreate; each use opens and closes it around
	 * its own calls.
	 */
	MySQLiteHelper db = new MySQLiteHelper(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		phone_reg_txt = (TextView) findViewById(R.id.phone_reg_txt);
		phone_reg_number = (EditText) findViewById(R.id.phone_reg_number);
		submitPhone = (Button) findViewById(R.id.submitPhone);
		submitRegCode = (Button) findViewById(R.id.submitRegCode);

		// Calling equalsIgnoreCase on the literal tolerates a missing extra, which lands on the
		// number step.
		if ("SENT".equalsIgnoreCase(getIntent().getStringExtra("status"))) {
			askCode();
		} else {
			phone_reg_txt.setText("Enter your phone number");
		}

		submitPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String number = phone_reg_number.getText().toString().trim();
				// An empty number never reaches the server.
				if (number.length() == 0) {
					phone_reg_txt.setText("Please enter your phone number");
					return;
				}
				ask("http://api.example/api.php?api=register&appid=" + AppController.app_id
						+ "&phone1=" + Uri.encode(number), new Runnable() {
					@Override
					public void run() {
						db.open();
						// saveRegistration replaces any earlier row, so the table holds just this
						// number.
						db.saveRegistration(number, "SENT");
						db.close();
						AppController.phoneNumber1 = number;
						askCode();
					}
				});
			}
		});

		submitRegCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.open();
				// The number comes from the database because the field now holds the code; this
				// also works when the screen reopens at the code step.
				final String number = db.getRegisteredMobileNo();
				db.close();
				ask("http://api.example/api.php?api=verify&appid=" + AppController.app_id
						+ "&phone1=" + Uri.encode(number) + "&code="
						+ Uri.encode(phone_reg_number.getText().toString().trim()), new Runnable() {
					@Override
					public void run() {
						db.open();
						db.saveRegistration(number, "SUCCESS");
						db.close();
						startActivity(new Intent(RegisterActivity.this, Flash.class));
						finish();
					}
				});
			}
		});
	}

	void askCode() {
		phone_reg_txt.setText("Enter the code sent to your phone");
		// Clears the number so the same field can take the code.
		phone_reg_number.setText("");
		submitPhone.setVisibility(View.GONE);
		submitRegCode.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends the request; an ok status runs onOk, a refusal shows its remark.
	 */
	void ask(String url, final Runnable onOk) {
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							// A reply without a status key throws JSONException and shows the
							// generic failure text; a missing remark shows as empty.
							if (obj.getString("status").equalsIgnoreCase("ok")) {
								onOk.run();
							} else {
								phone_reg_txt.setText(obj.optString("remark"));
							}
						} catch (JSONException e) {
							phone_reg_txt.setText("Registration failed, try again");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						phone_reg_txt.setText("Registration failed, try again");
					}
				});

		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}
}
