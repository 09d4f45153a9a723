/*
 * Shows the logged-in user's profile and family members. getUserProfile fetches them by GET using
 * the UserId stored through GeneralHelper preferences, and showUserProfile parses the response,
 * fills the text views, writes the values back to preferences and builds the family list. pDialog,
 * myContext and activity are static, so the static delete_family_details and the static dialog
 * helpers can run without an instance, as long as onCreate has already set them. onResume requests
 * the profile again whenever the "add_family" preference reads "SUCCESS", and the add button
 * resets that preference to empty. Three footer layouts open the gift-a-stay coupons, the
 * newsletter, or go back.
 */
package com.velratec.app.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.adapter.Familyadapter;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Family;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.MaterialListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends AppCompatActivity {

   public Toolbar sToolbar;
    private GeneralHelper genralHelper;

    TextView titleText;

    TextView firstNameText;
     TextView lastNameText;
     TextView emailText;
     TextView phoneText;
     TextView genderText;
     TextView maritalStatusText;
     TextView dobText;
     TextView anniversaryText;
     TextView kidsCountText;
     TextView kidsDobText;
     TextView cityTypeText;
     TextView cityText;
     TextView stateText;
     TextView pincodeText;
     TextView salutationText;
     TextView noDetailsText;

    /**
     * Static, so it refers to the dialog of the most recently created MyProfile.
     * delete_family_details fails on it if no MyProfile has run onCreate yet.
     */
    public static ProgressDialog pDialog;
    public static Activity activity;
    ArrayList<Family> familyList;
    MaterialListView familyListView;
    Familyadapter familyAdapter;
    public static Context myContext;
    Button editProfileButton;
    Button addButton;
    Bundle extras;
    RelativeLayout centerLayout, rightLayout, leftLayout;

    /**
     * Ends the screen with the right-side exit animation. The toolbar home item and the right
     * footer layout both route through here.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        // This application context is only temporary. It is replaced by the activity before the
        // helper and the dialog are built.
        myContext = getApplicationContext();
        activity =this;
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
         extras = getIntent().getExtras();
        salutationText = (TextView) findViewById(R.id.text_title);

        firstNameText = (TextView) findViewById(R.id.txt_username);
        lastNameText = (TextView) findViewById(R.id.txt_lastname);
        emailText = (TextView) findViewById(R.id.txt_email_id);
        phoneText = (TextView) findViewById(R.id.txt_phone_no);
        genderText = (TextView) findViewById(R.id.txt_gender);
        maritalStatusText = (TextView) findViewById(R.id.txt_status);
        dobText = (TextView) findViewById(R.id.txt_dob);
        anniversaryText = (TextView) findViewById(R.id.txt_Anniversary_dob);
        kidsCountText = (TextView) findViewById(R.id.txt_kids);
        kidsDobText = (TextView) findViewById(R.id.txt_kids_dob);
        cityTypeText = (TextView) findViewById(R.id.txt_city_type);
        cityText = (TextView) findViewById(R.id.txt_city);
        stateText = (TextView) findViewById(R.id.txt_state);
        pincodeText = (TextView) findViewById(R.id.txt_pincode);
        addButton = (Button) findViewById(R.id.btn_add);

        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("My Profile");

        familyListView = (MaterialListView) findViewById(R.id.family_listView);
        noDetailsText = (TextView) findViewById(R.id.no_details);
        // myContext is reassigned to the activity here, before GeneralHelper and ProgressDialog
        // are constructed from it. A ProgressDialog needs an activity context to be shown.
        myContext = this;
        genralHelper = new GeneralHelper(MyProfile.myContext
        );

        pDialog = new ProgressDialog(MyProfile.myContext
        );
        pDialog.setCancelable(false);

        Intent in = getIntent();
        // When the "value" extra is absent, status is null and equalsIgnoreCase throws. The catch
        // swallows that, so the toast appears only when the caller passed "true".
        try {
            String errMsg = in.getStringExtra("error_msg");
            String status = in.getStringExtra("value");
           if (status.equalsIgnoreCase("true"))
           {
               Toast.makeText(myContext, ""+errMsg,Toast.LENGTH_SHORT).show();
           }
        }catch (Exception e){
            e.getMessage();
        }

        // A blank UserId shows a login hint and skips the request, so the views keep their layout
        // defaults.
        if(genralHelper.loadPreferences(
                "UserId").equals(null)
                || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
        } else {
            getUserProfile();
        }

        editProfileButton = (Button) findViewById(R.id.btnLogin);
        editProfileButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(MyProfile.myContext
                                ,
                                UpdateMyProfile.class);
                        startActivity(i);
                        MyProfile.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                });



        try {
            // Also clears "add_family", so onResume will not request the profile again until that
            // preference is set back to "SUCCESS".
            addButton.setOnClickListener(new View.OnClickListener() {   // opens the family details screen
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MyProfile.myContext, FamilyDetails.class);
                    startActivity(intent);
                    genralHelper.savePreferences("add_family", "");
                    MyProfile.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });
        }catch (Exception e){
            e.getMessage();
        }
        leftLayout =(RelativeLayout)findViewById(R.id.left);
        centerLayout=(RelativeLayout)findViewById(R.id.center);
        rightLayout=(RelativeLayout)findViewById(R.id.right);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(MyProfile.myContext, Buy_Gift_a_Stay_Coupons.class);
                i.putExtra("My_profile","true");
                startActivity(i);
                MyProfile.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i =new Intent(MyProfile.myContext,NewsLetter.class);
                startActivity(i);
                MyProfile.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed only requests finish, so the assignment and transition below still
                // run after it.
                onBackPressed();
                genralHelper.data="FootertoSearch";
                MyProfile.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });


    }

    /**
     * The UserId preference is appended directly to the URL. A successful response is passed
     * unparsed to showUserProfile after the dialog is hidden.
     */
    private void getUserProfile() {
        pDialog.setMessage("Fetching user info...");
        showDialog();
        String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/UserProfileApi/GetUserProfileDetailApiMobile?UserId="
                + genralHelper.loadPreferences("UserId").toString();

        // Creating a new request for the RequestQueue
        Log.e("URL_LOGIN", "URL_LOGIN " + URL_LOGIN);
        StringRequest req = new StringRequest(Request.Method.GET, URL_LOGIN,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", "response received");
                        hideDialog();

                        //call showUserProfile
                        showUserProfile(response);

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure lands here, including timeouts and server errors, not just
                // loss of connectivity, and each shows the same "No Internet Connection.." text.
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext,
                        "No Internet Connection..",
                        Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // Sets a 20-second timeout with no retries. The profile request and the delete request
        // both use the tag "req_login" in the queue.
        req.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, 1f));

        // Adding the request to the RequestQueue
        AppController.getInstance().addToRequestQueue(req, "req_login");
    }


    /**
     * Static so that delete_family_details can drive the shared dialog. The isShowing checks make
     * repeated calls harmless.
     */
    public static void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    public static void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    //parsing the response
    private void showUserProfile(String response) {


        try {
            JSONObject json_res = new JSONObject(response);
            JSONObject userDetail = json_res.getJSONObject("userDetail");


            String maritalStatus = userDetail.getString("Marital_Status").toString();
            String dateofBirth = userDetail.getString("Date_of_Birth").toString();
            String anniversaryDate = userDetail.getString("Anniversary_Date").toString();
            String noOfKids = userDetail.getString("NO_OF_KIDS").toString();
            String cityliving = userDetail.getString("City_Living").toString();
            String ProfilePhoto = userDetail.getString("ProfilePic").toString();

            int UserId = json_res.getInt("USER_ID");
            String stitele = json_res.getString("TITLE");
            String gender = json_res.getString("Gender");
            String FirstName = json_res.getString("FIRST_NAME");
            String LastName = json_res.getString("LAST_NAME");
            String address = json_res.getString("ADDRESS");
            String city = json_res.getString("CITY");
            String state = json_res.getString("STATE");
            String zip = json_res.getString("ZIP");
            String Phone1 = json_res.getString("PHONE1");
            String Email = json_res.getString("EMAIL");

            String UserName = json_res.getString("USER_NAME");
            String Password = json_res.getString("PASSWORD");

            String percentage = json_res.getString("ProfileCompletionPercentage");

            stitele = genralHelper.checkNull(stitele);
            FirstName = genralHelper.checkNull(FirstName);
            LastName = genralHelper.checkNull(LastName);
            Email = genralHelper.checkNull(Email);
            Phone1 = genralHelper.checkNull(Phone1);
            maritalStatus = genralHelper.checkNull(maritalStatus);
            dateofBirth = genralHelper.checkNull(dateofBirth);
            // A date goes through dateParser only when it is non-empty after checkNull. Otherwise
            // an empty string is shown and saved.
            if (dateofBirth.equals("")) {
                dateofBirth = "";
            } else {
                dateofBirth = genralHelper.dateParser(dateofBirth);
            }
            anniversaryDate = genralHelper.checkNull(anniversaryDate);
            if (anniversaryDate.equals("")) {
                anniversaryDate = "";
            } else {
                anniversaryDate = genralHelper.dateParser(anniversaryDate);
            }
            noOfKids = genralHelper.checkNull(noOfKids);
            cityliving = genralHelper.checkNull(cityliving);
            address = genralHelper.checkNull(address);
            city = genralHelper.checkNull(city);
            state = genralHelper.checkNull(state);
            zip = genralHelper.checkNull(zip);
            // TITLE codes map 1 to Mr., 2 to Mrs., 3 to Miss. and 4 to Dr. Any other code leaves
            // the salutation view as it was, although the raw code is still saved under "stitele".
            if(stitele.equals("1")){
                salutationText.setText("Mr.");
            } else if(stitele.equals("2")){
                salutationText.setText("Mrs.");
            } else if(stitele.equals("3")){
                salutationText.setText("Miss.");
            } else if(stitele.equals("4")){
                salutationText.setText("Dr.");
            }

            firstNameText.setText(FirstName);
            lastNameText.setText(LastName);
            emailText.setText(Email);
            phoneText.setText(Phone1);

            gender = genralHelper.checkNull(gender);
            // Only "M" and "F" are translated for display. Any other value leaves genderText
            // unchanged, while the raw value is still saved under "Gender".
            if (gender.equals("M")) {
                genderText.setText("Male");
            } else if (gender.equals("F")) {
                genderText.setText("Female");
            }

            maritalStatusText.setText(maritalStatus);
            dobText.setText(dateofBirth);
            anniversaryText.setText(anniversaryDate);
            kidsCountText.setText(noOfKids);
            kidsDobText.setText(cityliving);
            cityTypeText.setText(address);
            cityText.setText(city);
            stateText.setText(state);
            pincodeText.setText(zip);


            // The values saved here are the processed forms, so the dates are stored in
            // dateParser's output format rather than the server's.
            genralHelper
                    .savePreferences("stitele", stitele);
            genralHelper
                    .savePreferences("FirstName", FirstName);
            genralHelper
                    .savePreferences("LastName", LastName);
            genralHelper.savePreferences("Email", Email);
            genralHelper.savePreferences("Phone1", Phone1);
            genralHelper
                    .savePreferences("Gender", gender);
            genralHelper.savePreferences("Marital_Status",
                    maritalStatus);
            genralHelper.savePreferences("Date_of_Birth",
                    dateofBirth);
            genralHelper.savePreferences(
                    "Anniversary_Date", anniversaryDate);
            genralHelper.savePreferences("NO_OF_KIDS",
                    noOfKids);
            genralHelper.savePreferences("City_Living",
                    cityliving);
            genralHelper.savePreferences("address", address);
            genralHelper.savePreferences("city", city);
            genralHelper.savePreferences("state", state);
            genralHelper.savePreferences("zip", zip);
            genralHelper.savePreferences("Password", Password);
            genralHelper.savePreferences("UserName", UserName);
            genralHelper.savePreferences("ProfilePhoto",
                    ProfilePhoto.toString());
            // to get familyList detail from response


            JSONArray jarray = userDetail.getJSONArray("userFamilyInfoList");
            Log.e("jarray", "jarray " + jarray);

            // A new list is built on each call, so a reload replaces the entries instead of
            // appending to them.
            familyList=new ArrayList<Family>();

            if (jarray.length() != 0)
            {
                noDetailsText.setVisibility(View.GONE);
                familyListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject object = (JSONObject) jarray.get(i);

                    String Faminfo_ID= object.getString("Faminfo_ID");
                    String Relation_id= object.getString("Relation_id");
                    String Name = object.getString("Name");
                    String Relation_Name = object.getString("Relation_Name");
                    String DOB = object.getString("DOB");
                    String gender_str = object.getString("Gender");
                    String Mobile = object.getString("Mobile");
                    // org.json's getString returns the text "null" for a JSON null, which is why
                    // the literal "null" is compared here. A blank mobile number becomes a single
                    // space.
                    if (Mobile.equals("null") || Mobile.equals("")) {
                        Mobile = " ";
                    }
                    String date = "";
                    if (DOB.equals("null") || DOB.equals("")) {
                        date = "";
                    } else {
                        date = genralHelper.dateParser(DOB);
                        System.out.println(".....Date..." + date);
                    }
                    // A gender other than "M" or "F", including "null", is passed to the Family
                    // item unchanged.
                    if (!gender_str.equals("null") && !gender_str.equals("")) {
                        if (gender_str.equals("M")) {
                            gender_str = "Male";
                        } else if (gender_str.equals("F")) {
                            gender_str = "Female";
                        }
                    }

                    // The label is 1-based: index 0 gives "Family Detail 1" and index 2 gives
                    // "Family Detail 3".
                    String fcount="Family Detail "+(i+1);

                    // The setters write the same values the constructor already received.
                    Family item = new Family(Faminfo_ID,Relation_id,Name,Relation_Name,date,gender_str,Mobile,fcount);
                    item.setFaminfo_ID(Faminfo_ID);
                    item.setRelation_id(Relation_id);
                    item.setf_name(Name);
                    item.setf_Relation(Relation_Name);
                    item.setf_DOB(date);
                    item.setf_Gender(gender_str);
                    item.setf_MobileNo(Mobile);
                    item.setfcount(fcount);
                    familyList.add(item);
                    // A new adapter is built and set on each pass, so after the last pass the list
                    // view shows every parsed entry.
                    familyAdapter = new Familyadapter(this, R.layout
                            .family_item, familyList);
                    familyListView.setAdapter(familyAdapter);
                    familyListView.setExpanded(true);
                }
            }

            else if(jarray.length()==0){
                noDetailsText.setVisibility(View.VISIBLE);
                familyListView.setVisibility(View.INVISIBLE);
            }



        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(myContext, "Unable to load profile details", Toast.LENGTH_LONG).show();
        };
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out );
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because nothing in onResume clears "add_family", a stored "SUCCESS" triggers a new
        // request on every resume until the add button resets it.
        String addFamily = genralHelper.loadPreferences("add_family").toString();
        if(addFamily!=null) {
            String strtext = getIntent().getStringExtra("name");
            if(addFamily.equals("SUCCESS")) {
                getUserProfile();
                Log.e("filename", addFamily);
            }
        }
    }


    /**
     * Sends an HTTP DELETE with both IDs in the query string. It relies on the static pDialog and
     * myContext set in onCreate. It does not reload the profile, so the list changes only when
     * getUserProfile runs again.
     */
    public static void delete_family_details(int faminfoId, long
            user_id) {

        pDialog.setMessage("deleting...");
        showDialog();
        String URL_delete_family_details = VelraTecUrls.VELRATEC_DOMAIN_STRING
                + "/api/UserProfileApi/DeleteUserFamilyDetailApi?faminfo_ID=" + faminfoId + "&user_id=" + user_id;

        Log.e("delete_family_details", "URL_delete_family_details " + URL_delete_family_details);
        StringRequest request = new StringRequest(Request.Method.DELETE, URL_delete_family_details,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Log.e("remove response", "response " + response);
                        try {
                            JSONObject responseData = new JSONObject(response);
                            String errorMessage= responseData.getString("errorMessage");
                            String status= responseData.getString("status");
                            // SUCCESS and FAIL both toast the server's errorMessage. Any other
                            // status shows nothing.
                            if(status.equals("SUCCESS"))
                            {
                                Toast.makeText(myContext,""+errorMessage,Toast.LENGTH_SHORT).show();
                            }
                            else if(status.equals("FAIL"))
                            {
                                Toast.makeText(myContext,""+errorMessage,Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not a JSON object, or that lacks either key, ends
                            // here with a long toast. The dialog is already hidden at this point.
                            Toast.makeText(myContext, "Unable to delete family details", Toast.LENGTH_LONG).show();
                        }


                    }
                },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // The same 20-second, no-retry policy as the profile fetch applies here, so a timed-out
        // DELETE is not sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0, 1f));

        // Adding the request to the RequestQueue
        AppController.getInstance().addToRequestQueue(request, "req_login");
    }

}//end of main
