/*
 * Shows a rating screen for one booking and sends the chosen rating reason to the server. onCreate
 * binds the views, reads the BookingId extra and calls getdata, which downloads the option groups
 * into ratingOptions. Moving the star bar picks group number (stars - 1) and copies that group's
 * Olist entries onto the four reason buttons, storing each Option as the button text and each
 * Id_option as the button tag. Tapping a reason button copies its tag into selectedOptionId. The
 * submit button then calls SetValue, which posts the booking, the comment and that id, and opens
 * MainActivity when the reply has Status "1".
 */
package com.velratec.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

public class Rating_Activity extends AppCompatActivity {


    public Toolbar sToolbar;
    private RatingBar rb1;
    private EditText edt_comment;
    private Button rate1;
    private Button rate2;
    private Button rate3;
    private Button rate4;
    private Button button;
    /**
     * Whole-star value from the bar, set by the change listener. It chooses which option group is
     * shown, and it is only printed for 3 stars.
     */
    int rating;
    /**
     * Trimmed text of the comment field, read on each submit tap. It is never null once a tap has
     * happened, because it comes from getText().toString().
     */
    String comment;
    /**
     * Id_option of the reason the user picked. Null means nothing is picked, and SetValue then
     * sends nothing. The rating listener always leaves it null; only the four button listeners set
     * a value that survives.
     */
    String selectedOptionId;
    /**
     * Booking the rating belongs to, taken from the launching intent. It is placed in the URL
     * unencoded, so a missing extra becomes the text "null".
     */
    String bookingId;
    /**
     * Parsed reply of getdata. Element i is the group of reasons for a rating of i + 1 stars, and
     * each element holds an Olist array of {Option, Id_option}. It stays null until the download
     * succeeds.
     */
    JSONArray ratingOptions;




    /**
     * Builds the InsertRating URL from the three values and sends it as a single-attempt POST. All
     * data goes in the query string and the body is empty.
     */
    public void SetValue() {

        // No reason button has been tapped since the last rating change, so nothing is sent.
        if (selectedOptionId == null) {
            return;
        }

        try {

            // the comment is free text typed by the user, so it is encoded for the query string
            String encodedComment = comment != null ? URLEncoder.encode(comment, "UTF-8") : comment;
            // Example: booking "12", comment "Great stay" and option "7" give
            // ...?BookingId=12&RatingTest=Great+stay&OptionId=7, because URLEncoder turns a space
            // into '+'. An empty comment leaves RatingTest empty.
            String url = "http://staging.hotels.example/api/Rating/InsertRating?BookingId="+bookingId + "&RatingTest="+encodedComment  + "&OptionId="+ selectedOptionId;
            Log.e("the value of the url is like this ", url);

            Log.e("cities desc", "url===" + url);
            Request request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // Status is compared as a string. A missing Status key throws a
                        // JSONException, which is caught below. Any value other than "1" leaves
                        // the user on this screen with no message.
                        if (jsonObject.getString("Status").equals("1")) {
                            // MainActivity is started on top; this activity is not finished here.
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                        }
                        Log.e("the value of the jsonobject is like this ", "" + response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());


                }
            });
            // Timeout of 20000 ms, 0 retries and a backoff multiplier of 1 mean exactly one
            // attempt. A timeout or HTTP error reaches the error listener, which only logs it.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    0,
                    1));

            AppController.getInstance().addToRequestQueue(request, "tag_string_req");

        } catch (Exception e) {
            String errorMSG = e.getMessage();

        }

    }
    /**
     * Must run after button is bound, which onCreate ensures. Each tap sends a new request, so
     * repeated taps post the same rating again.
     */
    public void addListenerOnButtonClick() {
        button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                comment = edt_comment.getText().toString().toString().trim();

                SetValue();

            }
        });
    }

    /**
     * Fetches the list of option groups with a GET request. The reply must be a JSON array whose
     * objects each carry Type and Olist; the array position, not Type, decides which rating uses a
     * group.
     */
    public void getdata() {
        String url[];
        url = new String[]{"http://staging.hotels.example/api/rating/getoption"};
        Request request = new StringRequest(Request.Method.GET, url[0], new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The field is assigned before the check loop. If a later element is
                    // malformed, the parsed array is still kept and used by the rating listener.
                    ratingOptions = new JSONArray(response);
                    // The loop reads Type and Olist of every element. A missing key throws and
                    // ends parsing, but the values read are not used further.
                    for (int i = 0; i < ratingOptions.length(); i++) {
                        JSONObject jsonObject = ratingOptions.getJSONObject(i);
                        String label = jsonObject.getString("Type");
                        JSONArray jsonArray = jsonObject.getJSONArray("Olist");

                    }
                    Drawable mDrawable = getResources().getDrawable(R.drawable.groupindicator);
                    int mWidth = mDrawable.getMinimumWidth();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());

            }
        });
        // Same single-attempt policy as SetValue: a 20000 ms timeout and no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1));

        AppController.getInstance().addToRequestQueue(request, "tag_string_req");


    }


    /**
     * After the default back handling, the activity is finished and the right_in/right_out
     * transition replaces the default animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

     /**
      * The order matters. Views are bound before any listener uses them, and getdata starts the
      * download before the bar listener exists, which is why that listener checks for null
      * options.
      */
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_);

         rb1 = (RatingBar) findViewById(R.id.rb1);
            edt_comment=(EditText) findViewById(R.id.edtxt_username);
             button =(Button) findViewById(R.id.btnSubmit);
            rate1 = (Button) findViewById(R.id.rate1);
          rate2 = (Button) findViewById(R.id.rate2);
          rate3 = (Button) findViewById(R.id.rate3);
          rate4 = (Button) findViewById(R.id.rate4);


            sToolbar = (Toolbar) findViewById(R.id.rating);
            setSupportActionBar(sToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            addListenerOnButtonClick();
            // Null when the caller omits the extra.
            bookingId = getIntent().getStringExtra("BookingId");

            getdata();

                 // Called on every change of the bar. For ratings 1 to 5 it fills all four buttons
                 // from the matching group. Ratings outside 1 to 5 match no branch and leave the
                 // buttons as they were.
                 rb1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
                     {
                                  @Override
                                 public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {

                                              // The float rating is truncated, so 3.5 stars
                                              // becomes 3. A rating of 0 matches no branch, and
                                              // only the selection is cleared.
                                              rating = (int) rb1.getRating();

                                 // the options have not been loaded yet
                                 if (ratingOptions == null) {
                                     return;
                                 }

                                 // For 1 star, group 0 is used, and Olist entries 0 to 3 map
                                 // straight onto rate1 to rate4. The group needs at least four
                                 // entries.
                                 if(rating==1) {

                                              try {
                                               // Throws if the download returned no groups; the
                                               // catch leaves the buttons unchanged.
                                               JSONObject jsonObject = ratingOptions.getJSONObject(0);
                                                 JSONArray jsonArray = jsonObject.getJSONArray("Olist");
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                                   String label1 = jsonObject1.getString("Option");
                                                rate1.setText(label1);
                                                    String label2 = jsonObject1.getString("Id_option");
                                                      rate1.setTag(label2);
                                                    // selectedOptionId is overwritten again for every
                                                    // button. The listener clears it after these blocks,
                                                    // until the user taps a button.
                                                    selectedOptionId= rate1.getTag().toString();


                                                JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                                                String label = jsonObject2.getString("Option");
                                                  String label11 = jsonObject2.getString("Id_option");
                                            rate2.setText(label);
                                                   rate2.setTag(label11);
                                                 selectedOptionId= rate2.getTag().toString();


                                                 JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                                                String label3 = jsonObject3.getString("Id_option");
                                                String label4 = jsonObject3.getString("Option");
                                                rate3.setText(label4);
                                                 rate3.setTag(label3);
                                                 selectedOptionId= rate3.getTag().toString();

                                                JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                                                String label5 = jsonObject4.getString("Id_option");
                                                String label6 = jsonObject4.getString("Option");
                                                 rate4.setText(label6);
                                                  rate4.setTag(label5);
                                                 selectedOptionId= rate4.getTag().toString();

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                               }
                                                 }

                                              else
                                               if (rating == 2) {
                                                      // For 2 to 5 stars, the group index is the rating
                                                      // minus 1, and Olist needs five entries. Entry 0's
                                                      // text goes on rate1 but is replaced a few lines
                                                      // later by entry 1, so rate1 to rate4 end up with
                                                      // entries 1 to 4.
                                                      try {
                                                       JSONObject jsonObject = ratingOptions.getJSONObject(1);
                                                        JSONArray jsonArray = jsonObject.getJSONArray("Olist");
                                                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                                          String label1 = jsonObject1.getString("Option");
                                                        rate1.setText(label1);

                                                          JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                                                        String label2 = jsonObject2.getString("Option");
                                                          String label3 = jsonObject2.getString("Id_option");
                                                        rate1.setTag(label3);
                                                       selectedOptionId= rate1.getTag().toString();
                                                          rate1.setText(label2);

                                                          JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                                                        String label4 = jsonObject3.getString("Option");
                                                       String label5 = jsonObject3.getString("Id_option");
                                                      rate2.setTag(label5);
                                                         selectedOptionId= rate2.getTag().toString();
                                                       rate2.setText(label4);

                                                       JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                                                       String label6 = jsonObject4.getString("Option");
                                             String label7 = jsonObject4.getString("Id_option");
                                                         rate3.setTag(label7);
                                                   selectedOptionId= rate3.getTag().toString();
                                                      rate3.setText(label6);
                                                     // With fewer than five entries this throws. rate1 to
                                                     // rate3 keep their new values, while rate4 keeps the
                                                     // text and tag from the previous rating.
                                                     JSONObject jsonObject5 = jsonArray.getJSONObject(4);
                                               String label8 = jsonObject5.getString("Option");
                                             String label9 = jsonObject5.getString("Id_option");
                                               rate4.setTag(label9);
                                               selectedOptionId= rate4.getTag().toString();
                                            rate4.setText(label8);

                                        } catch (JSONException e) {
                                             e.printStackTrace();
                                         }
                                          }
                                            else if (rating == 3) {

                                                      try {
                                                       // Group 2 belongs to a rating of 3 stars.
                                                       JSONObject jsonObject = ratingOptions.getJSONObject(2);
                                                       JSONArray jsonArray = jsonObject.getJSONArray("Olist");
                                                       JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                                         String label1 = jsonObject1.getString("Option");
                                                    rate1.setText(label1);
                                                      JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                                                     String label2 = jsonObject2.getString("Option");
                                                     String label3 = jsonObject2.getString("Id_option");
                                                         rate1.setTag(label3);
                                                         selectedOptionId=rate1.getTag().toString();
                                                         rate1.setText(label2);
                                                         JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                                                    String label4 = jsonObject3.getString("Option");
                                                     String label5 = jsonObject3.getString("Id_option");
                                                         rate2.setTag(label5);
                                                        selectedOptionId = rate2.getTag().toString();
                                                        rate2.setText(label4);
                                                        JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                                                        String label6 = jsonObject4.getString("Option");
                                                        String label7 = jsonObject4.getString("Id_option");
                                                          rate3.setTag(label7);
                                                         selectedOptionId = rate3.getTag().toString();
                                                       rate3.setText(label6);
                                                     JSONObject jsonObject5 = jsonArray.getJSONObject(4);
                                                    String label8 = jsonObject5.getString("Option");
                                                   String label9 = jsonObject5.getString("Id_option");
                                             rate4.setTag(label9);
                                              selectedOptionId = rate4.getTag().toString();
                                           rate4.setText(label8);

                                            } catch (JSONException e) {
                                                 e.printStackTrace();
                                           }
                         // Runs only in the 3-star branch, after the try, whether or not parsing
                         // succeeded.
                         System.out.println("Rate for Module is" + rating);
                                }
                                              else if (rating == 4) {
                                            try {
                                                // Group 3 belongs to a rating of 4 stars; it is
                                                // filled exactly like the 2-star and 3-star groups.
                                                JSONObject jsonObject = ratingOptions.getJSONObject(3);
                                                JSONArray jsonArray = jsonObject.getJSONArray("Olist");
                                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                               String label1 = jsonObject1.getString("Option");
                                              rate1.setText(label1);
                                                JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                                              String label2 = jsonObject2.getString("Option");
                                             String label3 = jsonObject2.getString("Id_option");
                                             rate1.setTag(label3);
                                          selectedOptionId=rate1.getTag().toString();
                                          rate1.setText(label2);
                                         JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                                 String label4 = jsonObject3.getString("Option");
                                String label5 = jsonObject3.getString("Id_option");
                                                rate2.setTag(label5);
                                  selectedOptionId = rate2.getTag().toString();
                                  rate2.setText(label4);
                               JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                                String label6 = jsonObject4.getString("Option");
                                String label7 = jsonObject4.getString("Id_option");
                                                 rate3.setTag(label7);
                                   selectedOptionId = rate3.getTag().toString();
                                    rate3.setText(label6);
                                      JSONObject jsonObject5 = jsonArray.getJSONObject(4);
                            String label8 = jsonObject5.getString("Option");
                            String label9 = jsonObject5.getString("Id_option");
                                    rate4.setTag(label9);
                                selectedOptionId = rate4.getTag().toString();
                              rate4.setText(label8);

                                } catch (JSONException e) {
                                   e.printStackTrace();
                                }
                       }
                         else if (rating == 5) {
                    try {
                        // Group 4 belongs to a rating of 5 stars, so the download must return at
                        // least five groups.
                        JSONObject jsonObject = ratingOptions.getJSONObject(4);
                         JSONArray jsonArray = jsonObject.getJSONArray("Olist");
                       JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                 String label1 = jsonObject1.getString("Option");
                rate1.setText(label1);
                                                JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                    String label2 = jsonObject2.getString("Option");
                    String label3 = jsonObject2.getString("Id_option");
                    rate1.setTag(label3);
                    selectedOptionId = rate1.getTag().toString();
                     rate1.setText(label2);
                    JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                     String label4 = jsonObject3.getString("Option");
                   String label5 = jsonObject3.getString("Id_option");
                        rate2.setTag(label5);
                      selectedOptionId = rate2.getTag().toString();
                    rate2.setText(label4);
                      JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                   String label6 = jsonObject4.getString("Option");
                   String label7 = jsonObject4.getString("Id_option");
                                                rate3.setTag(label7);
                      selectedOptionId = rate3.getTag().toString();
                   rate3.setText(label6);
                    JSONObject jsonObject5 = jsonArray.getJSONObject(4);
                  String label8 = jsonObject5.getString("Option");
                    String label9 = jsonObject5.getString("Id_option");
                                rate4.setTag(label9);
                    selectedOptionId = rate4.getTag().toString();
                rate4.setText(label8);

                                } catch (JSONException e) {
                              e.printStackTrace();
                               }
                     }
                     // a new rating offers a new set of options, so nothing is chosen yet
                     selectedOptionId = null;
}
        });

   // A button's tag is null until a rating has filled it. A tap before that leaves the current
   // selection as it is, so SetValue still refuses to send.
   rate1.setOnClickListener(new View.OnClickListener() {
                   @Override
         public void onClick(View v) {
                 if (rate1.getTag() != null) selectedOptionId = rate1.getTag().toString();

                  }
                  });
        rate2.setOnClickListener(new View.OnClickListener() {
                  @Override
            public void onClick(View v) {

                     if (rate2.getTag() != null) selectedOptionId = rate2.getTag().toString();
                         }
                 });

                rate3.setOnClickListener(new View.OnClickListener() {
                @Override
                      public void onClick(View v) {

                           if (rate3.getTag() != null) selectedOptionId = rate3.getTag().toString();
                    }
                 });
                rate4.setOnClickListener(new View.OnClickListener() {
                @Override
                     public void onClick(View v) {
                 if (rate4.getTag() != null) selectedOptionId = rate4.getTag().toString();

              }
               });
      }
    /**
     * Handles the toolbar's up arrow like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

      int id = item.getItemId();

      switch (id) {

            case android.R.id.home:
                onBackPressed();
              // onBackPressed has already set this same transition; it is applied once more here.
              overridePendingTransition(R.anim.right_in,R.anim.right_out);


          return true;
          // Menu items other than home go to the default handling.
          default:
                return super.onOptionsItemSelected(item);
        }
  }

}
