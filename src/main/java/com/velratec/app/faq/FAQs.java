/*
 * Fetches one content page (contentID 16) from the server and renders its HTML description in a
 * TextView set in a bundled Gotham font. onCreateView inflates the layout, prepares the progress
 * dialog and starts the request; the success callback hides the dialog and renders the markup,
 * while the error callback hides it and shows a toast. onResume hides a toolbar child of the host
 * MainActivity once a UserId is stored, and onDestroyView dismisses the dialog so it does not
 * outlive the view.
 */
package com.velratec.app.faq;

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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class FAQs extends Fragment {

    private TextView htmlTextView;
    private Context myContext;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.aboutus, container, false);

        htmlTextView = (TextView) rootView.findViewById(R.id.html_text);
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
        htmlTextView.setTypeface(myTypeface);
        // The second call keeps the same typeface but requests the bold style, and that is the
        // style the text is drawn with.
        htmlTextView.setTypeface(myTypeface,Typeface.BOLD);

        myContext = getActivity();
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        // Non-cancelable, so only hideDialog closes it after a reply or an error.
        pDialog.setCancelable(false);
        // Called after pDialog exists because getAboutUs shows it immediately.
        getAboutUs();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

        } else {
            // Assumes the host is MainActivity and that its toolbar's second child is a
            // RelativeLayout; otherwise a cast throws.
            RelativeLayout rel = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);
            rel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from lingering when the view is torn down while the
        // request is still pending.
        hideDialog();
        super.onDestroyView();
    }

    private void getAboutUs() {

        pDialog.setMessage("Getting info...");
        showDialog();

        // The page is selected by the contentID query parameter.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/DynamicContentApi/GetContentDetails?contentID=16";


        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                try {

                    String htmlString = response.getString("ContentDescription");

                    // The font and bold style are reapplied before the parsed HTML is set,
                    // matching onCreateView.
                    Typeface myTypeface = Typeface.createFromAsset(myContext.getAssets(), "font/Gotham-Book.ttf");
                    htmlTextView.setTypeface(myTypeface);
                    htmlTextView.setTypeface(myTypeface,Typeface.BOLD);
                    htmlTextView.setText(Html.fromHtml(htmlString));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    hideDialog();
                    // A message equal to "SAFE_PARCELABLE_NULL_STRING" is shown as a no-connection
                    // notice; any other message is shown as it is.
                    if ("SAFE_PARCELABLE_NULL_STRING".equals(error.getMessage())) {
                        Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                    } else {
                        // A null message makes toString throw, and a detached fragment gives a
                        // null context; the surrounding catch swallows either failure.
                        Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // A 20000 ms timeout with zero retries sends the GET once, so a slow reply ends in the
        // error callback.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    private class ImageGetter implements Html.ImageGetter{

        /**
         * Maps exactly one relative image path to the launcher icon and returns null for every
         * other source.
         */
        @Override
        public Drawable getDrawable(String source) {

            //get the imagename from source string
            if(source.equals("../Content/Home/images/tour2.png")){

                //get the correspondent image from application resource
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_launcher);

                //set the image inside the bounds of the control TextView
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }

            return null;

        }
    }

    private void showDialog() {
        // Guarded so repeated calls do not show the same dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Dismisses only when visible, so onDestroyView and both callbacks can call it in any
        // order.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
