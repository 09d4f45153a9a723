package com.velratec.app.wishlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LastMinuteDealSearchHotel extends Fragment {

    CustomSpinnerAdapter1 customSpinnerAdapter;
    Spinner spinnernew;
    Spinner spinner1;
    ArrayAdapter<String> cityAdapter2;
    String cityId;
    EditText checkInEdit;
    String checkInDate;
    EditText checkOutEdit;
    String checkOutDate;
    EditText checkInEdt;
    EditText checkOutEdt;
    RecyclerView recyclerView;
    private boolean dateFlag;
    AutoCompleteTextView cityInput;
    String cityLabel2;
    private GeneralHelper genralHelper;
    String searchValue;
    EpayLater enquiryDialog;
    EditText firstNameEdit;
    private Context myContext;
    EditText lastNameEdit;
    EditText mobile;
    EditText email;
    EditText epay_city;
    EditText address;
    EditText input;
    String comment;
    String firstName;
    String cityName;
    String enteredComment;
    String cityName2;
    String lastName;
    String mobileNumber;
    String email2;
    final List<String> cityItems = new ArrayList<String>();
    List<String> cityNames = new ArrayList<String>();
    List<HashMap<String, String>> cityRecords = new ArrayList<HashMap<String, String>>();
    final ArrayList<String> cityIds = new ArrayList<String>();

    @Override
    public void onResume() {
        super.onResume();
        // While dateFlag is false, resuming writes the stored check-in and check-out strings back
        // into the fields. This overwrites whatever the fields showed before.
        if (!dateFlag) {
            checkInEdit.setText(checkInDate);
            checkOutEdit.setText(checkOutDate);
        }
    }

    public void showhotel_detail(String city, String hotelName) {
        try {

            // This posts click counters for one hotel reveal. Here noOfclickHotel and
            // noOfClickSeeMore are 1 and every other counter is 0. The response body is ignored.
            String urlWish = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/ICSUserReviewDetailsApi?City="+city+"&HotelName="+hotelName+"&noOfclickHotel=1&revealHotel=0&noOfClickRevealHotel=0&noOfClickSeeMore=1&noOfClickBookNow=0&clickedonPayNow=0&totalOfferClick=0&offerBooked=0&source=Android&modelType=0";
            Log.e("cities desc", "url===" + urlWish);

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    urlWish, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged, and the caller is never told whether the counters
                    // were recorded.
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                }
            });
            // no retries
            strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(strReq,
                    "tag_string_req");
        } catch (Exception e) {

            e.getMessage();
        }

    }

    public void showhotel_detailbooknow(String city, String bookNowClicks) {
        try {

            // Same endpoint as showhotel_detail, but only noOfClickBookNow carries a value, passed
            // through as the caller's string.
            String urlWish = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/faqapi/ICSUserReviewDetailsApi?City="+city+"&HotelName=0&noOfclickHotel=0&revealHotel=0&noOfClickRevealHotel=0&noOfClickSeeMore=0&noOfClickBookNow="+bookNowClicks+"&clickedonPayNow=0&totalOfferClick=0&offerBooked=0&source=Android&modelType=0";
            Log.e("cities desc", "url===" + urlWish);

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    urlWish, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error TAG", "Login Error: " + error.getMessage());
                }
            });
            // no retries
            strReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(strReq,
                    "tag_string_req");
        } catch (Exception e) {

            e.getMessage();
        }

    }

    /**
     * Enquiry form dialog that fills the enclosing fragment's view and value fields. Submitting it
     * calls enquiry_data_send only after every check passes.
     */
    private class EpayLater extends Dialog {
        AutoCompleteTextView cityTextView;
        private Context myCityDialogContext;
        Boolean other;
        private int myFlagForCityOther;

        public EpayLater(Context context, boolean city, int flag) {
            super(context);
            this.myCityDialogContext = context;
            this.other = city;
            this.myFlagForCityOther = flag;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.enqury_dialog);

            // These views are stored in fields of the enclosing fragment. After a second dialog is
            // created, the fields point at the newest dialog's views.
            firstNameEdit = (EditText) findViewById(R.id.epay_firstName);
            lastNameEdit = (EditText) findViewById(R.id.epay_lastName);
            mobile = (EditText) findViewById(R.id.epay_mobile);
            email = (EditText) findViewById(R.id.epay_email);
            address = (EditText) findViewById(R.id.epay_address);
            input = (EditText) findViewById(R.id.edtxt_comment);
            // This reads the comment box before the user can type, so it holds only its initial
            // text. The entered comment is read again on submit.
            comment = input.getText().toString();
            checkInEdt = (EditText) findViewById(R.id.start_date_enquiry);
            checkOutEdt = (EditText) findViewById(R.id.end_date_enquiry);
            epay_city = (EditText) findViewById(R.id.epay_city);


            Button btn_Adde_epayment = (Button) findViewById(R.id.btn_Add_epayment);

            ImageView cross_close = (ImageView) findViewById(R.id.cross_close);

            // Saved profile values prefill the form. This relies on loadPreferences returning a
            // non-null value for each key.
            firstNameEdit.setText(genralHelper.loadPreferences("FirstName")
                    .toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName")
                    .toString());
            mobile.setText(genralHelper.loadPreferences("Phone1").toString());
            email.setText(genralHelper.loadPreferences("Email").toString());
            address.setText(genralHelper.loadPreferences("address").toString());
            checkInEdt.setText(checkInDate);
            checkOutEdt.setText(checkOutDate);


            spinnernew = (Spinner) findViewById(R.id.spinnernew);
            cityTextView = (AutoCompleteTextView) findViewById(R.id.city_destination);
            cityTextView.setText(cityName);

            cityAdapter2 = new ArrayAdapter<String>(myContext, R.layout.autocomplet, cityNames);
            cityAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cityTextView.setThreshold(1); //1 is the number of chars before suggestions should start

            cityTextView.setAdapter(cityAdapter2);

            // cityIds is cleared before refilling, so recreating the dialog keeps exactly four
            // entries instead of appending duplicates.
            cityIds.clear();
            cityIds.add("1");
            cityIds.add("2");
            cityIds.add("3");
            cityIds.add("4");

            // One adapter instance backs both spinners. spinner1 belongs to the fragment and must
            // already be assigned before this dialog is created.
            customSpinnerAdapter = new CustomSpinnerAdapter1(myContext, cityIds);
            spinnernew.setAdapter(customSpinnerAdapter);
            spinner1.setAdapter(customSpinnerAdapter);

            cityTextView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    cityTextView.getText().toString();

                    try {

                        // a tap on the right-hand drawable clears the text
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Index 2 of getCompoundDrawables is the right-hand drawable. If it is
                            // absent, the null dereference lands in the empty catch and the touch
                            // falls through to normal handling.
                            if (event.getRawX() >= (cityTextView.getRight() - cityTextView.getCompoundDrawables()[2].getBounds().width())) {
                                cityTextView.setText("");

                                // Returning true consumes the ACTION_UP, so the clearing tap does
                                // not also reach the view's own touch handling.
                                return true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    return false;
                }
            });


            checkInEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityLabel2 = "2";

                    pickDate();
                    checkOutEdit.setEnabled(true);
                }
            });
            checkOutEdt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityLabel2 = "2";
                    pickDate1();
                }
            });


            cityTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    int length = cityTextView.getText().length();

                    if (length == 0) {
                        cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross4, 0);
                    } else {
                        //display clear button
                        cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross4, 0);
                        // The popup opens only when the loop reaches the last index without any
                        // city name starting with cityInput's text. With an empty cityNames the
                        // loop never runs and no popup is shown.
                        for (int i = 0; i < cityNames.size(); i++) {

                            if (cityNames.get(i).toLowerCase().startsWith(cityInput.getText().toString().trim().toLowerCase())) {
                                break;

                            } else if (i == cityNames.size() - 1) {
                                openPopUp3();
                            }

                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });

            cityTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String enter_val = cityTextView.getText().toString();
                    for (int i = 0; i < cityRecords.size(); i++) {

                        // The selected suggestion is matched case-insensitively against CITY_NAME,
                        // and the first match wins. cityName takes CITY_NAME1 from that record,
                        // not the displayed text.
                        if (cityRecords.get(i).get("CITY_NAME").equalsIgnoreCase(enter_val)) {
                            cityName = cityRecords.get(i).get("CITY_NAME1");
                            cityId = cityRecords.get(i).get("CITY_ID");
                            // A new city choice detaches the list adapter, so results from the
                            // previous city are not left on screen.
                            recyclerView.setAdapter(null);
                            break;
                        }

                    }
                    // cityName2 is set to the entered text even when no record matched, in which
                    // case cityName and cityId keep their earlier values.
                    cityName2 = enter_val;
                }
            });


            cross_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closing the dialog also reloads the hotel list, so the fragment refreshes
                    // even when no enquiry was sent.
                    enquiryDialog.dismiss();
                    getdataHotellist();
                }
            });

            btn_Adde_epayment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    firstName = firstNameEdit.getText().toString().trim();
                    lastName = lastNameEdit.getText().toString().trim();
                    mobileNumber = mobile.getText().toString().trim();
                    mobileNumber = mobile.getText().toString().trim();
                    String selectedCity = cityTextView.getText().toString();
                    enteredComment = input.getText().toString();
                    email2 = email.getText().toString().trim();

                    // The checks run in order and stop at the first failure, so the user gets one
                    // focused field and one toast per tap.
                    if (firstName.length() == 0) {
                        firstNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter First Name.",
                                Toast.LENGTH_SHORT).show();

                    } else if (lastName.length() == 0) {
                        lastNameEdit.requestFocus();
                        Toast.makeText(myContext, "Please enter Last Name.",
                                Toast.LENGTH_SHORT).show();

                    } else if (mobileNumber.length() == 0) {
                        mobile.requestFocus();
                        Toast.makeText(myContext, "Please enter Mobile number.",
                                Toast.LENGTH_SHORT).show();

                    } else if (!mobileNumber.matches("[0-9]{10}")) {
                        mobile.requestFocus();
                        Toast.makeText(myContext,
                                "Please enter valid mobile no.", Toast.LENGTH_SHORT)
                                .show();
                    } else if (!(email2
                            .matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$"))) {
                        email.requestFocus();
                        Toast.makeText(myContext,
                                "Please enter valid email id", Toast.LENGTH_SHORT)
                                .show();
                    }     else if (selectedCity.equalsIgnoreCase("")) {
                        Toast.makeText(myContext.getApplicationContext(),
                                "Please select city", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!(email2
                                .matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$"))) {
                            email.requestFocus();
                            Toast.makeText(myContext,
                                    "Please enter valid email id", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            enquiry_data_send();
                        }
                    }
                }
            });
        }

    }
}
