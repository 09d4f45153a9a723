/*
 * Collects a star rating, written feedback and optional photos for a booked coupon and posts them
 * to the server as one JSON testimonial. onCreate fills the stay details from the launching
 * Intent's extras and wires the submit button, which validates the input and hands the payload
 * from jsonFormat to add_feedback_api. onActivityResult turns the picked image paths in
 * mSelectPath into grid entries, and jsonFormat later reads those same entries back from
 * galleryAdapter to encode each image through genralHelper.encodeTobase64. A SUCCESS reply sets
 * genralHelper.data to "Share" and closes the screen through onBackPressed with its slide
 * animation.
 */
package com.velratec.app.coupons;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.adapter.GalleryAdapter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.CustomGallery;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.IcanGridView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.Button;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareYourExperience extends AppCompatActivity implements View.OnClickListener {
    public Toolbar sToolbar;
    private TextView mtitele;
    private Context myContext;
    Button selectButton, wishlistButton;
    RatingBar ratingBar;
    MaterialEditText remarksEditText;
    private TextView txt_couponTittle;


    /* Multiple Image */

    IcanGridView gridView;
    GalleryAdapter galleryAdapter;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;

    /*multiple photo selection*/
    ImageLoader imageLoader;
    /**
     * Request code that onActivityResult matches to recognise the image-picker result; results
     * with any other code are passed over.
     */
    private static final int REQUEST_IMAGE = 2;
    /**
     * Absolute file paths of the picked images; jsonFormat adds image fields only while this is
     * non-null.
     */
    private ArrayList<String> mSelectPath;

    /* share use*/
    TextView invoiceText, invoiceNoText, singleDateText, multipleDateText;
    /**
     * Filled from the launching Intent extras in onCreate; couponCode is also sent with the
     * feedback.
     */
    String couponCode, hotelName, address,cityName,state,stayDate,bookedOn;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_your_exp);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        // Hides the action bar's default title so only the custom txt_title text set below shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mtitele = (TextView) findViewById(R.id.txt_title);
        selectButton = (Button) findViewById(R.id.btn_select);
        wishlistButton = (Button) findViewById(R.id.btn_addWishlist);
        txt_couponTittle = (TextView) findViewById(R.id.txt_couponTittle);
        remarksEditText = (MaterialEditText) findViewById(R.id.remarks);

        mtitele.setText("Share your Experience");

        /**Share Page Use**************************************************/
        invoiceText = (TextView) findViewById(R.id.Invoicetxt);
        invoiceNoText = (TextView) findViewById(R.id.invoiceno);
        singleDateText = (TextView) findViewById(R.id.singledate);
        multipleDateText = (TextView) findViewById(R.id.multipledate);


        /* Multiple Image*/
        gridView = (IcanGridView) findViewById(R.id.gridGallery);
        gridView.setFastScrollEnabled(true);


        /* rating select*/
        ratingBar = (RatingBar) findViewById(R.id.rating);

        // The loader must be initialised here, before onActivityResult passes it to the
        // GalleryAdapter that displays the picked photos.
        initImageLoader();

        // Each extra is read by key, and a missing key yields null.
        Intent intent = getIntent();
        couponCode = intent.getStringExtra("CouponCode");
        hotelName = intent.getStringExtra("Hotelname");
        address = intent.getStringExtra("Address");
        cityName = intent.getStringExtra("CityName");
        state = intent.getStringExtra("State");
        stayDate = intent.getStringExtra("StayDate");
        bookedOn = intent.getStringExtra("BookedOn");

        myContext = this;
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        // Non-cancelable so the user cannot dismiss it while the feedback request is in flight;
        // only hideDialog closes it.
        pDialog.setCancelable(false);

        // This only warns; the screen stays open, and submit checks UserId again.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
        }

        /* Share */
        invoiceText.setText(hotelName);
        // String concatenation turns any missing extra into the text "null", so a launch without
        // these three keys shows "null null null".
        invoiceNoText.setText(address+" "+cityName+" "+state);
        singleDateText.setText(stayDate);
        multipleDateText.setText(bookedOn);


        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast truncates, so a half-star rating of 0.5 becomes 0 and is rejected as
                // unrated, and 3.5 stars are sent as 3.
                int rating = (int) ratingBar.getRating();
                String remarks = remarksEditText.getText().toString();

                // Checks run in a fixed order and stop at the first failure: rating, then empty
                // feedback, then a missing UserId; only when all pass is the request built and
                // sent.
                if (rating == 0) {
                    ratingBar.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Rate", Toast.LENGTH_SHORT).show();
                } else if (remarks.equals("")) {
                    remarksEditText.requestFocus();
                    Toast.makeText(getApplicationContext(), "Please Enter Feedback", Toast.LENGTH_SHORT).show();
                } else if (genralHelper.loadPreferences("UserId").equals("")) {
                    Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                } else {

                    // jsonFormat runs inside the click handler, so every picked image is read and
                    // encoded on the main thread before the request is queued.
                    add_feedback_api(jsonFormat(remarks, couponCode, rating));


                }
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes or a cancelled picker leave the current grid unchanged.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                StringBuilder stringBuilder = new StringBuilder();
                ArrayList<CustomGallery> dataT = new ArrayList<>();
                for (String string : mSelectPath) {
                    stringBuilder.append(string);
                    stringBuilder.append("\n");

                    String imagePath = string;

                    // The file name is the text after the last slash, e.g. "/sdcard/DCIM/trip.jpg"
                    // gives "trip.jpg"; a path with no slash is used whole because lastIndexOf
                    // returns -1 and the substring starts at 0.
                    String filename = imagePath.substring(imagePath.lastIndexOf("/") + 1);

                    CustomGallery item = new CustomGallery();
                    item.sdcardPath = imagePath;
                    item.filename = filename;
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://" + imagePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    dataT.add(item);
                }


                // A new adapter replaces any earlier one, so picking again shows only the latest
                // selection rather than adding to it.
                galleryAdapter = new GalleryAdapter(ShareYourExperience.this, R.layout.gallery_item, imageLoader, dataT, 1);
                galleryAdapter.setMultiplePick(false);
                gridView.setAdapter(galleryAdapter);
                gridView.setExpanded(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first, and overridePendingTransition afterwards sets the slide animation
        // used for this exit.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same close path as the back key.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /* Post feedback and rating*/

    private void add_feedback_api(JSONObject jsonObject) {
        pDialog.setMessage("loading...");
        showDialog();

        // Endpoint built by appending the testimonial path to the shared domain constant.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/DynamicContentApi/AddEditTestimonial";

        Log.e("URL_LOGIN", "json " + url);
        Log.e("share feedback", "json " + jsonObject);

        // Volley delivers both callbacks on the main thread, so they can touch views and show
        // toasts directly.
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("share feedback", "json " + url);

                // The dialog is hidden before parsing so it closes even when the reply lacks a
                // field and throws JSONException.
                hideDialog();

                try {
                    String message = response.getString("errorMessage");
                    String status = response.getString("status");

                    // Any status other than SUCCESS or FAIL is ignored with no message, leaving
                    // the user on this screen.
                    if (status.equals("SUCCESS")) {
                        Toast.makeText(myContext, "" + message, Toast.LENGTH_SHORT).show();

                        genralHelper.data = "Share";
                        // Closing through onBackPressed applies the same slide animation as a
                        // manual back press.
                        onBackPressed();

                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, "" + message, Toast.LENGTH_SHORT).show();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hiding the dialog on failure too keeps the non-cancelable dialog from staying on
                // screen.
                hideDialog();
                Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // A 20000 ms socket timeout with a retry count of 0 means the POST is sent once; a timeout
        // reaches the error listener instead of resubmitting the testimonial.
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);

    }

    /* JSON Format */
    private JSONObject jsonFormat(String remarks, String couponCode, int rating) {
        JSONObject jsonObject = new JSONObject();

        try {
            // UserId must be stored as a decimal integer string: parseInt turns "42" into 42,
            // while a non-numeric value throws NumberFormatException, which this JSONException
            // catch does not intercept.
            jsonObject.put("USER_ID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            jsonObject.put("MobileNo", genralHelper.loadPreferences("Phone1").toString());
            jsonObject.put("UserName", genralHelper.loadPreferences("UserName").toString());

            jsonObject.put("TestimonialDesc", remarks);
            jsonObject.put("Rating", rating);
            jsonObject.put("CouponCode", couponCode);

            // When paths were picked, galleryAdapter is expected to hold the entries built for
            // them in onActivityResult.
            if (mSelectPath != null) {
                int count = galleryAdapter.getCount();
                String encodedImage = "";

                // Keys are numbered from 1, so two images add TestImage1, TestImageName1,
                // TestImage2 and TestImageName2.
                for (int i = 0; i < count; i++) {
                    Bitmap bitmap = null;
                    String filename = "";
                    // Reset on each pass so an image that fails to load is sent with an empty
                    // value rather than the previous image's data.
                    encodedImage = "";
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://" + galleryAdapter.getAddedImage().get(i).sdcardPath));
                        encodedImage = genralHelper.encodeTobase64(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    filename = galleryAdapter.getAddedImage().get(i).filename;

                    jsonObject.put("TestImage" + (i + 1), encodedImage);
                    jsonObject.put("TestImageName" + (i + 1), filename);

                }
            }

        } catch (JSONException e) {
            // On a JSON error the partly filled object is still returned and posted.
            e.printStackTrace();
        }

        return jsonObject;
    }

    private void initImageLoader() {
        // Images are cached on disk, stretched to fit exactly and decoded as RGB_565, which stores
        // two bytes per pixel instead of the four of ARGB_8888.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Weak references let the memory cache drop bitmaps when the heap runs low.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(defaultOptions).memoryCache(new WeakMemoryCache());

        ImageLoaderConfiguration config = builder.build();
        // ImageLoader is a process-wide singleton, configured here for this screen's grid.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    private void showDialog() {
        // Guarded so repeated calls do not show the same dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Dismisses only when visible, so either callback may call it whether or not the dialog is
        // showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
