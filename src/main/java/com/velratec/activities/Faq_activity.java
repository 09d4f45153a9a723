/*
 * Loads one block of server-managed HTML with a single Volley GET and renders it into a text view.
 * onCreate creates a non-cancelable progress dialog in a static field, stores this instance in the
 * static activity field, and then calls getAboutUs. Both the success listener and the error
 * listener hide the dialog. onDestroy clears the two static fields only while they still refer to
 * this instance, so a newer instance's dialog is left alone.
 */
package com.velratec.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class Faq_activity extends AppCompatActivity {

    /**
     * This is static, so it outlives any single instance. showDialog assumes onCreate has already
     * set it, while hideDialog tolerates the null left behind by onDestroy.
     */
    private static ProgressDialog pDialog;
    private GeneralHelper genralHelper;
    private Context myContext;
    private TextView htmlTextView;
    public static Activity activity;

    private void getAboutUs(){
        pDialog.setMessage("Getting info...");
        showDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/DynamicContentApi/GetContentDetails?contentID=16";
        final JsonObjectRequest aboutUsReq = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                String ContentDescription;
                try {

                    // getString throws JSONException when the key is missing. That case is only
                    // printed, and the text view keeps whatever it showed before.
                    ContentDescription = response.getString("ContentDescription");
                    // Html.fromHtml turns the markup into styled spans, so tags such as bold or
                    // paragraphs display as formatting rather than raw text.
                    htmlTextView.setText(Html.fromHtml(ContentDescription));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Toast toast;
                    hideDialog();
                    // One specific error message is replaced with a fixed no-connection text. Any
                    // other message is passed straight to the toast, and the surrounding catch
                    // swallows anything thrown while building or showing it.
                    if ("SAFE_PARCELABLE_NULL_STRING".equals(error.getMessage())) {
                        toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG);
                    }
                    toast.show();
                } catch (Exception e) {
                    String err = e.getMessage();
                }
            }
        });
        // Uses a 20-second timeout and zero retries, so a slow server produces a single error
        // callback instead of repeated GETs.
        aboutUsReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(aboutUsReq);
    }
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_activity);
        htmlTextView = (TextView) findViewById(R.id.html_text);
        activity = Faq_activity.this;
        // progress dialog
        pDialog = new ProgressDialog(activity);
        pDialog.setCancelable(false);
        getAboutUs();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            hideDialog();
            // Dropping the static reference stops the dialog, and through it this activity's
            // window context, from being held after destruction.
            pDialog = null;
            activity = null;
        }
        super.onDestroy();
    }

    private class ImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            if (source.equals("../Content/Home/images/tour2.png")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                return drawable;
            } else {
                return null;
            }
        }
    }
}
