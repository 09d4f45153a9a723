/*
 * Fragment that fetches one content record from the server with a Volley GET and shows its HTML in
 * a text view, with a non-cancelable progress dialog up while it waits. onCreateView builds the
 * views and the dialog and then starts the request, so both exist before either callback runs.
 * onResume hides a toolbar item of the host activity when a stored user id is present.
 */
package com.velratec.app.contactus;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends Fragment {
	private TextView htmlTextView;
	private TextView htmlTextView1;
	private Context myContext;
	private ProgressDialog pDialog;
	private GeneralHelper genralHelper;

	/**
	 * Resolves images for Html.fromHtml: only the exact source path below maps to the launcher
	 * icon, and any other source returns null.
	 */
	private class ImageGetter implements Html.ImageGetter {

		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			if (source.equals("../Content/Home/images/tour2.png")) {
				drawable = getResources().getDrawable(R.mipmap.ic_launcher);
				// Bounds must be set before returning, or the drawable has zero size and draws
				// nothing; the intrinsic size keeps the icon at its natural dimensions.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				return drawable;
			}

			return null;
		}
	}

	/**
	 * Shows the dialog and then queues the request; the success and error listeners both dismiss
	 * the dialog, so it closes whichever one runs.
	 */
	private void getAboutUs() {
		pDialog.setMessage("Getting info...");
		showDialog();
		String txtUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/DynamicContentApi"
				+ "/GetContentDetails?contentID=14";

		JsonObjectRequest jsonObjReq = new JsonObjectRequest(
				Request.Method.GET, txtUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						hideDialog();
						try {
							// A response without a ContentDescription key throws JSONException,
							// which lands in the catch and shows the load-failure toast.
							String ourStory = response
									.getString("ContentDescription");
							htmlTextView.setText(Html.fromHtml(ourStory));
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(myContext, "Unable to load content..",
									Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						hideDialog();
						Toast.makeText(myContext, "No Internet Connection..",
								Toast.LENGTH_LONG).show();
					}
				});
		// A 20000 ms timeout with 0 retries: a request that gets no answer within 20 seconds goes
		// once to the error listener instead of being sent again.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq);

	}

	/**
	 * Checks isShowing first, so calling this while the dialog is already hidden does nothing;
	 * showDialog mirrors this.
	 */
	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	// Showing dialog while getting the content.
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.contactus, container, false);
		htmlTextView = (TextView) rootView.findViewById(R.id.html_text);
		htmlTextView1 = (TextView)rootView.findViewById(R.id.contact);
		Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
		htmlTextView.setTypeface(type, Typeface.BOLD);
		htmlTextView.setTypeface(type);
		htmlTextView1.setTypeface(type, Typeface.BOLD);

		// Context and dialog are set up before getAboutUs, which uses pDialog at once and
		// myContext in its callbacks.
		myContext = getActivity();
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);
		getAboutUs();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the toolbar's second child only when the saved UserId is non-empty; the cast
		// requires the host to be MainActivity and that child to be a RelativeLayout.
		if(!genralHelper.loadPreferences("UserId").equals(null)) {
			if (!genralHelper.loadPreferences("UserId").equals("")) {
        
		                RelativeLayout child1 = (RelativeLayout)((MainActivity) getActivity()).mToolbar.getChildAt(1);
		                child1.setVisibility(View.GONE);		
		    	}				
		}
		
	}
}
