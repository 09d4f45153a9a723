package com.velratec.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.appcontroller.AppController;

/**
 * Sends one request through the app's queue and hands its answer to a listener: the response
 * with status true, or the error with status false.
 */
public class WebServiceUtils {

    public interface WebServiceUtilsListener {
        void onUpdateDeviceTokenOnServer(Object response, boolean status, VolleyError error);
    }

    /** isPost: POST when true, GET otherwise. */
    public void excuteRequestInQueue(Context context, boolean isPost, String url, final WebServiceUtilsListener listener) {
        StringRequest request = new StringRequest(isPost ? Request.Method.POST : Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onUpdateDeviceTokenOnServer(response, true, null);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onUpdateDeviceTokenOnServer(null, false, error);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
