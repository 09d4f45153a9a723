/*
 * Shows a stored testimonial for one coupon. Coupon and hotel details come from the launching
 * Intent and fill the header text views. When preferences hold a user id, a Volley GET keyed by
 * the coupon code fetches the rating, the remarks and up to five image slots. Each filled image
 * slot becomes an entry in the static galleryItems list, which ImageViewPager reads by position
 * when a grid cell is tapped. A non-cancelable progress dialog opens before the request and closes
 * on a network error, on a JSON failure, or two seconds after the grid is bound.
 */
package com.velratec.app.coupons;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackReceived extends AppCompatActivity implements View.OnClickListener {

    public Toolbar sToolbar;
    private TextView mtitele, txt_couponTittle;
    MaterialEditText remarksField;
    private Context myContext;
    private GeneralHelper genralHelper;
    IcanGridView galleryView;

    private ProgressDialog pDialog;
    ImageLoader imageLoader;
    GalleryAdapter galleryAdapter;
    String stayDate, bookedOn, couponCode, hotelName, address, cityName, state;
    TextView invoiceText, invoiceNo, singleDate, multipleDate;
    RatingBar ratingBar;
    /**
     * Static so ImageViewPager can read the same list without passing it through the Intent. It is
     * replaced by a fresh list on every response, so grid positions and pager positions always
     * refer to the same entries.
     */
    static ArrayList<CustomGallery> galleryItems;
    private static final int REQUEST_IMAGE = 2;
    private ArrayList<String> mSelectPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_received);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mtitele = (TextView) findViewById(R.id.txt_title);
        txt_couponTittle= (TextView)findViewById(R.id.txt_couponTittle);

        remarksField = (MaterialEditText) findViewById(R.id.remarks);

        mtitele.setText("Feedback Received");
        invoiceText = (TextView) findViewById(R.id.Invoicetxt);
        invoiceNo = (TextView) findViewById(R.id.invoiceno);
        singleDate = (TextView) findViewById(R.id.singledate);
        multipleDate = (TextView) findViewById(R.id.multipledate);
        galleryView = (IcanGridView) findViewById(R.id.gridGallery);
        galleryView.setFastScrollEnabled(true);
        ratingBar = (RatingBar) findViewById(R.id.rating);
        // The ImageLoader has to be initialised before the GalleryAdapter built in the response
        // handler is given it.
        initImageLoader();
        Intent intent = getIntent();
        couponCode = intent.getStringExtra("CouponCode");
        hotelName = intent.getStringExtra("Hotelname");
        address = intent.getStringExtra("Address");
        cityName = intent.getStringExtra("CityName");
        state = intent.getStringExtra("State");
        stayDate = intent.getStringExtra("StayDate");
        bookedOn = intent.getStringExtra("BookedOn");

        myContext = FeedbackReceived.this;

        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        ratingBar.setFocusable(false);

        // Without a stored user id no request is sent, so the rating bar, remarks and gallery stay
        // at their layout defaults. The header fields below are still filled from the Intent.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
        } else
            getFeedback();
        invoiceText.setText(hotelName);
        // A missing extra is concatenated as the text "null". For example, address "MG Road", no
        // CityName and state "KA" shows "MG Road null KA".
        invoiceNo.setText(address+" "+cityName+" "+state);
        singleDate.setText(stayDate);
        multipleDate.setText(bookedOn);



        galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked position is passed as "id" and used as an index into galleryItems,
                // which holds only the non-empty image slots, in slot order.
                Intent i = new Intent(FeedbackReceived.this, ImageViewPager.class);
                i.putExtra("id", position);
                startActivity(i);
            }
        });


    }
/**
 * Sends one GET for the coupon's testimonial and fills the rating bar, remarks field and gallery
 * from the JSON reply. The dialog shown here is dismissed on every path the callbacks take.
 */
private void getFeedback() {
    String tag_string_req = "req_login";
    pDialog.setMessage("Getting...");
    showDialog();


    // The coupon code is the only query parameter. A missing CouponCode extra is sent as the text
    // "null".
    String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/DynamicContentApi/GetCouponTestimonial?couponCode=" + couponCode;

    Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);

    StringRequest strReq = new StringRequest(Request.Method.GET,
            URL_LOGIN, new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            Log.e("getCouponDetail", "response " + response);
            // A new list on each response keeps repeated calls from adding the same images twice.
            galleryItems = new ArrayList<>();
            try {

                JSONObject jsonObj = new JSONObject(response);


                String testimonialDescription;
                float rating;
                // getInt throws when "Rating" is missing or non-numeric, which skips everything
                // below. A fractional value is cut to its integer part, so 4.5 displays as 4
                // stars.
                rating = jsonObj.getInt("Rating");
                testimonialDescription = jsonObj.getString("TestimonialDesc");


                // A rating of 0 leaves the bar at its layout value instead of setting it.
                if (rating != 0) {
                    ratingBar.setRating(rating);
                }
                if (testimonialDescription != null) {
                    remarksField.setText(testimonialDescription);
                }
                String url;
                String fileName;
                // Reads the slots TestImage1 to TestImage5. A slot is skipped when checkNull gives
                // an empty string. Each slot that is used must also have a TestImageNameN key, or
                // getString throws and the whole gallery is skipped. Example: only slots 1 and 3
                // set gives two items, at positions 0 and 1.
                for (int i = 1; i < 6; i++) {
                    if (genralHelper.checkNull(jsonObj.getString("TestImage" + i)).equals("")) {
                        ;
                        //Do nothing
                    } else {
                        CustomGallery item = new CustomGallery();
                        url = jsonObj.getString("TestImage" + i);

                        fileName = jsonObj.getString("TestImageName" + i);
                        // The remote image URL is kept in the sdcardPath field of the gallery
                        // item.
                        item.sdcardPath = url;
                        item.filename = fileName;
                        galleryItems.add(item);

                    }
                }
                galleryAdapter = new GalleryAdapter(FeedbackReceived.this, R.layout.gallery_item,
                        imageLoader, galleryItems, 2);
                // Single-pick mode, so tapping a cell reaches the click listener instead of
                // toggling a selection.
                galleryAdapter.setMultiplePick(false);
                galleryView.setAdapter(galleryAdapter);

                // Keeps the progress dialog up for two seconds while the images load
                Thread myThread = new Thread() {
                    // Counts twenty steps of 100 ms, giving 2000 ms before the dialog is hidden.
                    int delay = 0;

                    public void run() {
                        try {
                            super.run();
                            while (delay < 2000) {
                                sleep(100);
                                delay += 100;
                            }
                        } catch (Exception e) {
                            System.out.println("EXc=" + e);
                        } finally {
                            // Runs even if sleep is interrupted, so the dialog cannot stay open
                            // after the wait thread ends.
                            hideDialog();
                        }
                    }
                };
                myThread.start();

            } catch (
                    JSONException e
                    )

            {
                // On a parse failure the dialog closes at once and the grid keeps whatever adapter
                // it had before.
                e.printStackTrace();
                hideDialog();
            }


        }
    }, new Response.ErrorListener()

    {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("error TAG", "Login Error: " + error.getMessage());
            // Error reporting is left to GeneralHelper. The dialog is then closed so the
            // non-cancelable screen is usable again.
            genralHelper.Vollyerror(error);
            hideDialog();

        }
    }

    );
    // 20-second timeout, zero retries and a backoff multiplier of 1: the request is tried exactly
    // once.
    strReq.setRetryPolicy(new

            DefaultRetryPolicy(20000, 0, 1f));

    AppController.getInstance()

            .addToRequestQueue(strReq, tag_string_req);

}
    /**
     * Both dialog helpers check isShowing first, so calling them twice in a row is harmless.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Configures the shared ImageLoader singleton: images are cached on disc, stretched to the
     * exact target size and decoded as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888).
     * Decoded bitmaps are held in a weak-reference memory cache.
     */
    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
                FeedbackReceived.this).defaultDisplayImageOptions(defaultOptions).memoryCache(
                new WeakMemoryCache());

        ImageLoaderConfiguration config = builder.build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled here. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Closes the screen with the right-slide animation instead of the default transition.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
