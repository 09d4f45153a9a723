/*
 * Fetches one HTML content record from the server and shows it as styled text in this fragment's
 * main text view. onCreateView inflates the layout, applies the asset font to both text views and
 * builds a non-cancelable progress dialog. It then starts getAboutUs, whose Volley callbacks hide
 * that dialog and either render the "ContentDescription" field or show a toast. The views, context
 * and dialog must all exist before the request goes out, which is why the call comes last in
 * onCreateView. onResume hides a toolbar element once a user id is stored.
 */
package com.velratec.app.aboutus;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends Fragment {
    private TextView htmlTextView;
    Context context;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    private TextView htmlTextView1;
    public AboutUs() {
    }

    /**
     * Shows the dialog, then queues a GET for content id 13. Both callbacks run on the main thread
     * and dismiss the dialog first, so it closes whether the request succeeds or fails.
     */
    private void getAboutUs(){
        pDialog.setMessage("Getting info...");
        showDialog();
        String url=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/DynamicContentApi/GetContentDetails?contentID=13";
        JsonObjectRequest jsonObjReqPersonal = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response1) {
                hideDialog();
                Log.i("response", "response" + response1);
                String text1 = null;
                try {
                    // If the key is missing, getString throws and the catch only prints the trace,
                    // so the text view keeps whatever text it had.
                    text1 = response1.getString("ContentDescription");

                    htmlTextView.setText(Html.fromHtml(text1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(context, "No Internet Connection..", Toast.LENGTH_LONG).show();
            }
        });

        // A 20000 ms timeout with 0 retries allows exactly one attempt, so a server that stays
        // silent for 20 seconds ends in the error listener and its toast.
        jsonObjReqPersonal.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReqPersonal);

    }

    @SuppressWarnings("ResourceType")
    private void hideDialog() {
        if(pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    private void showDialog() {
        if(!pDialog.isShowing()){
            pDialog.show();
        }
    }

    /**
     * Html calls getDrawable synchronously while it parses, so each image is opened and decoded on
     * the thread doing the parse. An IOException is logged and yields null for that image.
     */
    public Html.ImageGetter getImageHTML() {
        return new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {
                try {
                    InputStream is = (InputStream) new URL(source).openStream();
                    Drawable d;

                    // The second argument only names the source, and the bytes come from the
                    // stream opened on source.
                    d = Drawable.createFromStream(is, "http://dev.hotels.example/Content/Home/images/tour2.png");
                    // Drawables start with empty bounds, so without this they would lay out at
                    // zero size. A 120x80 image gets bounds (0,0,120,80), its natural pixel size.
                    d.setBounds(0, 0, d.getIntrinsicWidth(),
                            d.getIntrinsicHeight());
                    return d;
                } catch (IOException e) {
                    Log.v("IOException", e.getMessage());
                    return null;
                }

            }
        };

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.aboutus, container,false);

        htmlTextView=(TextView)v.findViewById(R.id.html_text);
        htmlTextView1=(TextView)v.findViewById(R.id.text2);

        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");// Regular
        htmlTextView.setTypeface(type,Typeface.BOLD);  htmlTextView.setTypeface(type);
        htmlTextView1.setTypeface(type);
        htmlTextView1.setTypeface(type,Typeface.BOLD);
        context=getActivity();
        genralHelper=new GeneralHelper(context);
        // Created before getAboutUs, which calls setMessage and show on it. Making it
        // non-cancelable means the back key cannot close it, so only the request callbacks dismiss
        // it.
        pDialog= new ProgressDialog(context);
        pDialog.setCancelable(false);
        getAboutUs();
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Reads the stored "UserId" preference. With a non-empty value, the second child of the
        // host's toolbar is hidden, which requires the host to be MainActivity and relies on that
        // child order.
        if(!genralHelper.loadPreferences("UserId").equals(null)&&!genralHelper.loadPreferences("UserId").equals("")){
            RelativeLayout layout=	 (RelativeLayout) ((MainActivity)getActivity()).mToolbar.getChildAt(1);
            layout.setVisibility(View.GONE);
        }

    }
}
