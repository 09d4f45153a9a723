/*
 * Shows a profile form prefilled from values the GeneralHelper keeps in preferences, lets the user
 * pick dates through dialogs, and on submit validates the input and POSTs it as JSON through
 * Volley. onCreate must run first, since it binds every view and creates genralHelper and pDialog,
 * which all later methods use. The submit listener copies the form into fields, jsonFormat nests
 * them into the request body, and updateUserProfile sends it. On a SUCCESS reply, the response
 * callback reads those same fields back to store them in preferences, then opens MyProfile.
 */
package com.velratec.app.profile;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Spinner;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMyProfile extends AppCompatActivity {

    public Toolbar sToolbar;
    DatePickerDialog datePickerDialog;
    /**
     * Holds the last birth date chosen in the picker: first as year-month-day text, then as "dd
     * MMM yyyy".
     */
    String selectedDob;
    TextView txtTitle;

    EditText edtxtUsername, edtxtLastname, edtxtEmailId, edtxtPhoneNo, edtxtDob, edtxtAnniversaryDob, edtxtKids,
            edtxtCityBirth, edtxtCityType, edtxtCity, edtxtState, edtxtPincode;
    /**
     * Stored birth and anniversary dates as returned by dateChanger, or empty when the preference
     * is empty.
     */
    String formattedDob = "", formattedAnniversary = "";

    // pickingDob turns false once the anniversary picker has been opened
    boolean isDefaultTheme, pickingDob = true;
    private Spinner spin_title, spin_gender, spin_status;
    /**
     * Set by the submit listener and read again in the response callback of updateUserProfile. A
     * second submit before the reply arrives overwrites them, so whichever values were entered
     * last get saved.
     */
    private String UserName, EmailId, GenderStatus, UserDob, MaritalStatus, NoKids, UserAddress, UserCity, UserState, UserPin;
    private ProgressDialog pDialog;
    private Context myContext;
    /**
     * titleCode is "1" to "4" for title positions 0 to 3, genderCode is "M" or "F", and
     * statusValue is read before the saved marital status is applied.
     */
    String titleCode, statusValue, genderCode;
    Button btnSubmit, btnCancel;
    private GeneralHelper genralHelper;

    /**
     * Builds the request body. The top level holds USER_ID and the contact fields. A nested
     * userDetail object holds USER_Details_ID 0, empty City_Working and ProfilePic, and an empty
     * userFamilyInfoList. If a put throws JSONException, the partly filled object is still
     * returned.
     */
    private JSONObject jsonFormat(String mTitle, String mFirstNm, String mLastNm,
                                  String mEmail, String mPhone1, String mGender, String mStatus, String mDob, String mAnniverDate,
                                  String mNumOfISize, String mCityLiving, String mAddress, String mCity, String mState, String mZip) {

        JSONObject object = new JSONObject();
        try {
            // Integer.parseInt throws NumberFormatException, which the JSONException catch does
            // not handle, so the "UserId" preference must hold a numeric string when this runs.
            object.put("USER_ID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));

            object.put("TITLE", mTitle);
            object.put("Gender", mGender);
            object.put("FIRST_NAME", mFirstNm);
            object.put("LAST_NAME", mLastNm);
            object.put("ADDRESS", mAddress);
            object.put("CITY", mCity);
            object.put("STATE", mState);
            object.put("ZIP", mZip);
            object.put("PHONE1", mPhone1);
            object.put("EMAIL", mEmail);

            JSONObject anc = new JSONObject();
            anc.put("USER_Details_ID", 0);
            anc.put("USER_ID", Integer.parseInt(genralHelper.loadPreferences("UserId").toString()));
            anc.put("Gender", mGender);
            anc.put("Marital_Status", mStatus);
            anc.put("Date_of_Birth", mDob);

            anc.put("Anniversary_Date", mAnniverDate);
            anc.put("NO_OF_KIDS", genralHelper.getInteger(mNumOfISize));
            anc.put("City_Living", mCityLiving);
            anc.put("City_Working", "");
            anc.put("ProfilePic", "");
            JSONArray remc = new JSONArray();
            anc.put("userFamilyInfoList", remc);

            object.put("userDetail", anc);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Opens a birth date picker that starts at today, but its latest selectable date is today's
     * month and day in the year 2000. For example, on 15 March the newest allowed date is 15 March
     * 2000.
     */
    private void pickDate1() {

        Calendar mcurrentDate = Calendar.getInstance();
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        final Date selectedDate = new Date();
        Calendar min = Calendar.getInstance();
        // The hour and minute are zeroed, while seconds and milliseconds keep their current
        // values.
        min.set(2000, mMonth, mDay, 0, 0);
        selectedDate.setTime(min.getTimeInMillis());
        Calendar mcurrentDate1 = Calendar.getInstance();
        int mYear1 = mcurrentDate1.get(Calendar.YEAR);
        int mMonth1 = mcurrentDate1.get(Calendar.MONTH);
        int mDay1 = mcurrentDate1.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(myContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, hence the +1. Picking 7 March 1995 gives "1995-3-7",
                // which the lenient yyyy-MM-dd parse accepts.
                selectedDob = new StringBuilder()
                        .append(year)
                        .append("-")
                        .append(monthOfYear + 1)
                        .append("-")
                        .append(dayOfMonth).toString();

                // SimpleDateFormat with only a pattern uses the default locale, so the month
                // abbreviation matches what the submit listener parses back with the same pattern.
                SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
                Date testDated = null;
                try {
                    testDated = sdfd.parse(selectedDob);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //should be dd mmm yyyy
                SimpleDateFormat formatterd = new SimpleDateFormat("dd MMM yyyy");
                try {
                    // If the parse failed, testDated is null and format throws. The catch then
                    // leaves selectedDob as the raw year-month-day text.
                    selectedDob = formatterd.format(testDated);
                } catch (Exception ex) {
                    ex.getMessage();
                }

                edtxtDob.setText(selectedDob);
            }
        }, mYear1, mMonth1, mDay1);
        datePickerDialog.getDatePicker().setMaxDate(selectedDate.getTime());

        datePickerDialog.show();
    }

    /**
     * Works like pickDate1 but for the anniversary field, with no upper date limit. The result is
     * written as "dd MMM yyyy", e.g. "07 Mar 1995".
     */
    private void pickDateaniversary() {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(myContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String from = new StringBuilder()
                        .append(year)
                        .append("-")
                        .append(monthOfYear + 1)
                        .append("-")
                        .append(dayOfMonth).toString();

                SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
                Date testDated = null;
                try {
                    testDated = sdfd.parse(from);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //should be dd mmm yyyy
                SimpleDateFormat formatterd = new SimpleDateFormat("dd MMM yyyy");
                try {
                    // On a failed parse this throws, and the field gets the unformatted
                    // year-month-day text instead.
                    from = formatterd.format(testDated);
                } catch (Exception e) {
                    e.getMessage();
                }

                edtxtAnniversaryDob.setText(from);
            }
        }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Left-pads a one-character value with a zero, e.g. "7" becomes "07". Longer values come back
     * unchanged.
     */
    private String setDateFormat(String value) {
        if (value.length() < 2)
            value = "0" + value;
        return value;
    }

    /**
     * The isShowing checks keep repeated calls from showing or dismissing the dialog twice.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


    /**
     * POSTs the body built by jsonFormat and keeps the non-cancelable progress dialog up until
     * Volley calls back. The dialog is hidden on both success and error.
     */
    private void updateUserProfile(final JSONObject json) {
        pDialog.setMessage("Updating user info...");
        showDialog();

        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/UserProfileApi/UpdateUserProfileApi";
        Log.e("update profile", "json " + json);

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url,
                json, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideDialog();
                try {
                    // Both keys must be present; a missing one throws JSONException and the catch
                    // does nothing further. A status other than SUCCESS or FAIL is likewise
                    // ignored.
                    String msg = response.getString("errorMessage");
                    String status = response.getString("status");
                    if (status.equals("SUCCESS")) {
                        Log.e("MYUPD", "MYUPD PROF " + response);
                        genralHelper.savePreferences("FirstName", UserName);
                        genralHelper.savePreferences("Email", EmailId);
                        genralHelper.savePreferences("Gender", GenderStatus);
                        genralHelper.savePreferences("Marital_Status", MaritalStatus);
                        genralHelper.savePreferences("Date_of_Birth", UserDob);
                        genralHelper.savePreferences("NO_OF_KIDS", NoKids);
                        // The city is read back from the sent body because the submit listener
                        // kept it only in a local variable.
                        genralHelper.savePreferences("City_Living", json.getJSONObject("userDetail").getString("City_Living"));

                        // These four are stored under UserAddress, UserState, UserCity and
                        // UserPin. onCreate prefills the same fields from address, state, city and
                        // zip.
                        genralHelper.savePreferences("UserAddress", UserAddress);
                        genralHelper.savePreferences("UserState", UserState);
                        genralHelper.savePreferences("UserCity", UserCity);
                        genralHelper.savePreferences("UserPin", UserPin);

                        Intent intent = new Intent(UpdateMyProfile.this, MyProfile.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MyProfile in the back stack
                        // and clears the activities above it. The server message and "true" go
                        // along as extras.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("error_msg", msg);
                        intent.putExtra("value", "true");
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);

                    } else if (status.equals("FAIL")) {
                        Toast.makeText(myContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only close the progress dialog; the user gets no
                // message.
                hideDialog();
            }
        });
        // 20 second timeout, zero retries and a backoff multiplier of 1, so the request is tried
        // once.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Formats a date with a zero-padded day and the full month name from the default locale; month
     * is zero-based. For example, getDate(1990, 0, 5) gives "05 January 1990" in English.
     */
    public String getDate(int year, int month, int day) {
        String date = "";
        if (day < 10)
            date = "0";
        date += day + "";
        return date + " " + getMonth(month) + " " + year;
    }

    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * Maps a zero-based month to a three-letter English name, e.g. 2 gives "Mar". Numbers outside
     * 0 to 11 match no case and return an empty string.
     */
    public String getMonthName(int number) {
        String month = "";
        switch (number + 1) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
        }
        return month;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile);

        // This application context is replaced by the activity itself before anything uses it. The
        // activity is the context that the helper, the progress dialog, the adapters and the date
        // pickers all receive.
        myContext = getApplicationContext();

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        myContext = this;
        genralHelper = new GeneralHelper(myContext);

        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("Update Profile");

        genralHelper = new GeneralHelper(myContext);
        // Records whether ThemeManager's current theme is theme 0.
        if (ThemeManager.getInstance().getCurrentTheme() == 0) {
            isDefaultTheme = true;
        } else {
            isDefaultTheme = false;
        }

        spin_title = (Spinner) findViewById(R.id.spin_title);
        spin_gender = (Spinner) findViewById(R.id.spin_gender);
        spin_status = (Spinner) findViewById(R.id.spin_status);

        edtxtUsername = (EditText) findViewById(R.id.edtxt_username);
        edtxtLastname = (EditText) findViewById(R.id.edtxt_lastname);
        edtxtEmailId = (EditText) findViewById(R.id.edtxt_email_id);
        edtxtPhoneNo = (EditText) findViewById(R.id.edtxt_phone_no);
        edtxtDob = (EditText) findViewById(R.id.edtxt_dob);
        edtxtAnniversaryDob = (EditText) findViewById(R.id.edtxt_anniversary_dob);
        edtxtKids = (EditText) findViewById(R.id.edtxt_kids);
        edtxtCityBirth = (EditText) findViewById(R.id.edtxt_city_birth);

        edtxtCityType = (EditText) findViewById(R.id.edtxt_city_type);
        edtxtCity = (EditText) findViewById(R.id.edtxt_city);
        edtxtState = (EditText) findViewById(R.id.edtxt_state);
        edtxtPincode = (EditText) findViewById(R.id.edtxt_pincode);

        //loads user data from preferences
        edtxtUsername.setText(genralHelper.loadPreferences("FirstName"));
        edtxtLastname.setText(genralHelper.loadPreferences("LastName"));
        edtxtEmailId.setText(genralHelper.loadPreferences("Email"));
        edtxtPhoneNo.setText(genralHelper.loadPreferences("Phone1"));
        edtxtDob.setText(genralHelper.loadPreferences("Date_of_Birth"));
        edtxtAnniversaryDob.setText(genralHelper.loadPreferences("Anniversary_Date"));
        edtxtKids.setText(genralHelper.loadPreferences("NO_OF_KIDS"));
        edtxtCityBirth.setText(genralHelper.loadPreferences("City_Living"));

        // The address fields are prefilled from the keys address, city, state and zip.
        edtxtCityType.setText(genralHelper.loadPreferences("address"));
        edtxtCity.setText(genralHelper.loadPreferences("city"));
        edtxtState.setText(genralHelper.loadPreferences("state"));
        edtxtPincode.setText(genralHelper.loadPreferences("zip"));

        btnSubmit = (Button) findViewById(R.id.btnLogin);
        btnCancel = (Button) findViewById(R.id.btncancel);

        formattedDob = genralHelper.loadPreferences("Date_of_Birth");
        // An empty stored date stays empty and is not passed to dateChanger.
        if (formattedDob.equals("")) {
            formattedDob = "";
        } else {
            formattedDob = genralHelper.dateChanger(formattedDob);
        }

        formattedAnniversary = genralHelper.loadPreferences("Anniversary_Date");

        if (formattedAnniversary.equals("")) {
            formattedAnniversary = "";
        } else {
            formattedAnniversary = genralHelper.dateChanger(formattedAnniversary);
        }


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                myContext, R.layout.row_spn, R.id.row_spn_tv);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        adapter.add("Male");
        adapter.add("Female");


        spin_gender.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                myContext, R.layout.row_spn, R.id.row_spn_tv);
        adapter1.setDropDownViewResource(R.layout.row_spn_dropdown);
        adapter1.add("Mr.");
        adapter1.add("Mrs.");
        adapter1.add("Miss");
        adapter1.add("Dr.");

        spin_title.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        // Restores the title from the "stitele" preference: "1" to "4" select positions 0 to 3.
        // Any other value leaves titleCode null and the spinner at its default. Only "4" (Dr.)
        // explicitly enables the gender spinner.
        if (genralHelper.loadPreferences("stitele").equals("1")) {
            titleCode = "1";
            spin_title.setSelection(0);
        } else if (genralHelper.loadPreferences("stitele").equals("2")) {
            titleCode = "2";
            spin_title.setSelection(1);
        } else if (genralHelper.loadPreferences("stitele").equals("3")) {
            titleCode = "3";
            spin_title.setSelection(2);
        } else if (genralHelper.loadPreferences("stitele").equals("4")) {
            titleCode = "4";
            spin_title.setSelection(3);
            spin_gender.setEnabled(true);
        }

        // "M" in either case selects Male. Anything else, including an empty value, selects
        // Female.
        if (genralHelper.loadPreferences("Gender").equalsIgnoreCase("M")) {
            spin_gender.setSelection(0);
        } else {
            spin_gender.setSelection(1);
        }

        // genderCode follows whichever gender item is now selected, so it is set before any user
        // interaction.
        String value = spin_gender.getSelectedItem().toString();
        if (value.equals("Male")) {
            genderCode = "M";
        } else if (value.equals("Female")) {
            genderCode = "F";
        }

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
                myContext, R.layout.row_spn, R.id.row_spn_tv);
        adapter2.setDropDownViewResource(R.layout.row_spn_dropdown);
        adapter2.add("Married");
        adapter2.add("UnMarried");


        spin_status.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

        // This reads the adapter's initial selection, before the stored status below is applied.
        statusValue = spin_status.getSelectedItem().toString();

        // Only "Married", ignoring case, selects position 0; every other stored value selects
        // UnMarried. The submit listener later sends the item text itself as Marital_Status.
        if (genralHelper.loadPreferences("Marital_Status").equalsIgnoreCase("Married")) {
            spin_status.setSelection(0);
        } else {
            spin_status.setSelection(1);
        }

        //set title and gender
        spin_title.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, android.view.View view, int i, long l) {
                // Mr. forces Male and Mrs. or Miss force Female, and these three lock the gender
                // spinner. Dr. unlocks it and returns early so the disable below is skipped.
                // Positions above 3 cannot occur with four items and change nothing.
                if (i == 0) {
                    titleCode = "1";
                    spin_gender.setSelection(0);
                } else if (i == 1) {
                    titleCode = "2";
                    spin_gender.setSelection(1);
                } else if (i == 2) {
                    titleCode = "3";
                    spin_gender.setSelection(1);
                } else {
                    if (i == 3) {
                        titleCode = "4";
                        spin_gender.setEnabled(true);
                    }
                    return;
                }

                spin_gender.setEnabled(false);
            }
        });

        // select data of birth
        edtxtDob.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                pickDate1();
            }
        });

        edtxtAnniversaryDob.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View v) {
                // Opening the anniversary picker clears pickingDob; the birth date picker leaves
                // it unchanged.
                pickingDob = false;
                pickDateaniversary();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the form into the shared fields that updateUserProfile's success callback
                // later stores. mLast, mPhn1, mAnDt and CityLiving stay local and reach the server
                // only through the JSON body.
                UserName = edtxtUsername.getText().toString().trim();
                String mLast = edtxtLastname.getText().toString().trim();
                EmailId = edtxtEmailId.getText().toString().trim();
                String mPhn1 = edtxtPhoneNo.getText().toString().trim();
                GenderStatus = spin_gender.getSelectedItem().toString();
                if (GenderStatus.equals("Male")) {
                    genderCode = "M";
                } else if (GenderStatus.equals("Female")) {
                    genderCode = "F";
                }

                MaritalStatus = spin_status.getSelectedItem().toString();
                UserDob = edtxtDob.getText().toString().trim();

                String mAnDt = edtxtAnniversaryDob.getText().toString().trim();

                NoKids = edtxtKids.getText().toString().trim();
                String CityLiving = edtxtCityBirth.getText().toString().trim();
                UserAddress = edtxtCityType.getText().toString().trim();
                UserCity = edtxtCity.getText().toString().trim();
                UserState = edtxtState.getText().toString().trim();
                UserPin = edtxtPincode.getText().toString().trim();


                //date of birth from date format to posted date format
                SimpleDateFormat hiddenformatter = new SimpleDateFormat(
                        "dd MMM yyyy");
                Date testDate = null;
                try {
                    // Converts the displayed "dd MMM yyyy" birth date to the posted yyyy-MM-dd
                    // form, e.g. "07 Mar 1995" becomes "1995-03-07". If the text does not parse,
                    // testDate stays null, format throws and is caught, and UserDob keeps the text
                    // as typed.
                    testDate = hiddenformatter.parse(UserDob);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //date format changed
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    UserDob = formatter.format(testDate);
                } catch (Exception ex) {
                    ex.getMessage();
                }

                // An empty UserId means no logged-in user, and nothing is sent.
                if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
                    Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
                } else {
                    // Only first name, email, phone and birth date are required. Last name,
                    // anniversary, kids and the address fields may be empty.
                    if (UserName.equals(null) || UserName.equals("") || EmailId.equals(null) || EmailId.equals("") || mPhn1.equals(null) || mPhn1.equals("") || UserDob.equals(null) || UserDob.equals("")) {
                        Toast.makeText(getApplicationContext(), "Any fields cannot be blanked!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (EmailId.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
                            // The birth date is already in yyyy-MM-dd form here, whereas the
                            // anniversary text is passed through dateChanger at this point.
                            updateUserProfile(jsonFormat(titleCode, UserName, mLast, EmailId, mPhn1, genderCode, MaritalStatus, UserDob, genralHelper.dateChanger(mAnDt), NoKids, CityLiving, UserAddress, UserCity, UserState, UserPin));
                        } else {
                            edtxtEmailId.requestFocus();
                            Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //back button selected
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's home item. It is handled like the back key and
            // consumed by returning true, so the superclass never sees it.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
