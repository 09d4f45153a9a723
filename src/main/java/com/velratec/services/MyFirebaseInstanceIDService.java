/*
 * Handles changes to the push registration token. Each refreshed token is first passed to
 * PushManager, then sent to the server's push endpoint through sendtoken, together with the UserId
 * stored in GeneralHelper preferences. hotelbooking sends the same kind of request to a host
 * written directly into its URL. track does nothing.
 */
package com.velratec.services;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moengage.push.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private GeneralHelper genralHelper;
    private Context myContext;

    /**
     * Runs whenever the token changes. All the steps share one try block, so an exception in any
     * of them, such as PushManager.refreshToken, skips the ones after it, including the server
     * call, and is only logged.
     */
    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();

            PushManager.getInstance().refreshToken(getApplicationContext(), refreshedToken);
            Log.d("REG_TOKEN", refreshedToken);
            System.out.println("------------->" + refreshedToken);

            System.out.println("------------->" + refreshedToken);

            System.out.println("------------->" + refreshedToken);

            System.out.println("------------->" + refreshedToken);

            System.out.println("------------->" + refreshedToken);
            myContext = this;
            genralHelper = new GeneralHelper(myContext);
            // Reads the same UserId preference key that HttpService writes after registration.
            sendtoken(genralHelper.loadPreferences("UserId"), refreshedToken);
        } catch (Exception e) {
            Log.e("REG_TOKEN", "Token refresh failed", e);
        }

    }


    /**
     * Sends the same UserId and UUID query to the push path, but over plain HTTP to a fixed host
     * instead of VELRATEC_DOMAIN_STRING. It uses the same request tag as sendtoken, so cancelling
     * that tag affects both.
     */
    public void hotelbooking(String userid, String uuid) {
        String URL_RefundRequest = "http://dev.booking-host.example/api/AppPush/PushInsertUUID?UserId=" + userid + "&UUID=" + uuid;


        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        /* Creating a String Request */
        StringRequest getCitydata = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("remove response", "response " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        }) {
        };
        // A 20000 ms timeout with no retries, so a slow reply is logged once as an error.
        getCitydata.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(getCitydata, "register_uuui_id");
    }

    /**
     * Builds the same request as HttpService.sendtoken, using VELRATEC_DOMAIN_STRING as the host.
     * onTokenRefresh calls it with the stored UserId.
     */
    public void sendtoken(String id, String token) {
        // Tag used to cancel the HttpServices request
        String tag_string_req = "register_uuui_id";

        String URL_RefundRequest = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/AppPush/PushInsertUUID?UserId=" + id + "&UUID=" + token;


        Log.e("RefundRequest", "URL_RefundRequest " + URL_RefundRequest);
        /* Creating a String Request */
        StringRequest getCitydata = new StringRequest(Request.Method.GET, URL_RefundRequest, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Alex Morgan", "response " + response);

                try {
                    // The reply is parsed only as a check that it is JSON; a parse failure just
                    // prints a stack trace.
                    JSONObject jsonObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        }) {
        };
        getCitydata.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(getCitydata, tag_string_req);
    }

    /**
     * Any call to track has no effect.
     */
    public void track(final String eventName, final JSONObject payload) {
        // No-op.
    }

}
