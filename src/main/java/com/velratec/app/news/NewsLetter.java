/*
 * Collects an email address and subscribes it to the newsletter on the server. onCreate builds the
 * layout through onCreateView, which reads the user's id and role from preferences and wires up
 * the submit button. A click reads the email again, checks it against a pattern and calls
 * Subcribe_News. It passes either the stored user id and role or "0" and "Guest" when no user id
 * is stored. Subcribe_News shows the progress dialog, sends a Volley POST, reports the server's
 * answer in a toast and dismisses the dialog on both success and error.
 */
package com.velratec.app.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsLetter extends AppCompatActivity {
	Button submitButton;
	EditText emailInput;
	String userId,roleName,email;
	private ProgressDialog pDialog;
	private GeneralHelper genralHelper;
	private Context myContext;
	private Toolbar sToolbar;
	private TextView titele;

	/**
	 * Finishes the activity directly without calling the superclass handler.
	 */
	public void onBackPressed() {
		getActivity().finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView(getLayoutInflater(), null, savedInstanceState));
	}

	/**
	 * Returns this activity, so onCreateView can call getActivity the way fragment code does.
	 */
	private Activity getActivity() {
		return this;
	}

	/**
	 * Inflates without a parent, because onCreate passes null, and sets up the fields and the
	 * click handler before handing the root to setContentView.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View noty_view =inflater.inflate(R.layout.newsletter, container, false);

		myContext=getActivity();
		submitButton=(Button)noty_view.findViewById(R.id.btn_submit);
		emailInput=(EditText)noty_view.findViewById(R.id.old_pass);

		myContext = getActivity();
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);

		// User id and role are read once here. The click handler reads UserId again for its check
		// but sends these cached values.
		userId=genralHelper.loadPreferences("UserId").toString();
		roleName=genralHelper.loadPreferences("RoleName").toString();
		// This is only an initial value; the click handler reads the field again before
		// validating.
		email=emailInput.getText().toString();

		// Only warns; without a user id the click handler still subscribes the email as a guest.
		if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
			Toast.makeText(getActivity(), "Please login first then try", Toast.LENGTH_SHORT).show();
		}

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				email=emailInput.getText().toString();
				// A stored, non-empty UserId selects the signed-in path; otherwise the request
				// goes out as user "0" with type "Guest".
				if (!genralHelper.loadPreferences("UserId").equals(null)&&!genralHelper.loadPreferences("UserId").equals("")){
					if(email.equals("")||email.equals(null)){
						Toast.makeText(getActivity(), "Please Enter Email Id",Toast.LENGTH_SHORT).show();
					}else {
						if(email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")){
							Subcribe_News(userId, roleName, email);
						}else {
							Toast.makeText(getActivity(), "Please enter a valid email address.",Toast.LENGTH_SHORT).show();
						}
					}
				}else {
					// Not logged in: subscribe as a guest
					if(email.equals("")||email.equals(null)){
						Toast.makeText(getActivity(), "Please Enter Email Id",Toast.LENGTH_SHORT).show();
					}else {
						if(email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")){
							Subcribe_News("0", "Guest", email);
						}else {
							Toast.makeText(getActivity(), "Please enter a valid email address.",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		return noty_view;
	}

	/**
	 * Each value is sent twice: URI-encoded in the query string and again as form parameters from
	 * getParams.
	 */
	private void Subcribe_News(final String user_id, final String user_type, final String email) {
		pDialog.setMessage("Logging in ...");
		showDialog();

		String URL_LOGIN=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/UserProfileApi/SubscribeNewsletter?User_Id="+Uri.encode(user_id)+"&User_Type="+Uri.encode(user_type)+"&Email="+Uri.encode(email)+"";

		StringRequest strReq = new StringRequest(
				Request.Method.POST,URL_LOGIN,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response){
						hideDialog();

						try {
							JSONObject jObj = new JSONObject(response.toString());
							// getString throws JSONException when a key is absent, so a reply
							// without errorMessage goes to the catch block even when status is
							// SUCCESS.
							String errorMessage = jObj.getString("errorMessage");
							String status = jObj.getString("status");

							// Only the exact string SUCCESS counts; any other status shows the
							// server's errorMessage.
							if (status.equals("SUCCESS")) {
								Toast.makeText(myContext, "Subscribed successfully.", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(myContext, errorMessage, Toast.LENGTH_LONG).show();
							}
						}
						catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(myContext, "Unable to process the server response. Please try again.", Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				Log.e("error TAG", "Login Error: " + error.getMessage());
				// Every Volley failure, including a timeout or a server error code, is reported
				// with this same message.
				Toast.makeText(myContext, "No Internet Connection..",Toast.LENGTH_LONG).show();
				hideDialog();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {

				// Posting parameters to the subscribe url
				Map<String, String> params = new HashMap<String, String>();
				params.put("User_Id", user_id);
				params.put("User_Type", user_type);
				params.put("Email", email);

				return params;
			}

		};

		// Uses a 20-second timeout and zero retries, so a slow request fails once instead of being
		// sent again.
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000,0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "req_login");

	}

	/**
	 * Both helpers check isShowing, so repeated calls from either callback do nothing extra.
	 */
	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}
}
