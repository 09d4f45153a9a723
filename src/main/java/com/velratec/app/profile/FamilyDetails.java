/*
 * Adds a new family member or edits an existing one, sending the result to the server as one JSON
 * POST. onCreate fills the gender choices, starts an asynchronous fetch of relation types, and,
 * depending on the "edit_key" extra, either fills the form from intent extras or defaults the date
 * of birth to yesterday. The relations list stays null until that fetch returns, and both spinner
 * listeners do nothing until then; picking a relation also moves the gender spinner to match. The
 * date is kept twice: the field shows "dd MMM yyyy" while selectedDate holds the "yyyy-MM-dd" form
 * that is sent as DOB. A successful save stores "add_family" = "SUCCESS" in preferences and closes
 * the screen.
 */
package com.velratec.app.profile;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ParseException;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.adapter.RelationAdapter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Relation;
import com.velratec.url.VelraTecUrls;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDetails extends AppCompatActivity {

    public Toolbar sToolbar;
    Spinner relationSpinner, genderSpinner;
    EditText edtxtDob, edtxtPhoneNo;
    Button btnCancel, btnAdd;
    TextView titleView, edtxtUsername;
    int mYear, mMonth, mDay, mHour, mMinute;
    boolean isDefaultTheme;
    /**
     * editKey equal to "edit" switches the screen to update mode, where familyId is parsed and
     * sent as Faminfo_ID; genderCode holds "M" or "F" once a spinner listener has run.
     */
    String initialRelation, initialGender, initialName, initialDob, initialMobile, editKey, relationName, genderCode, familyId;
    ArrayList<Relation> relations;
    RelationAdapter relationAdapter;
    /**
     * Set only by the relation spinner listener from the chosen Relation; stays 0 until a relation
     * is selected.
     */
    int relationId;
    /**
     * The "yyyy-MM-dd" date of birth sent to the server; set once in onCreate and again by every
     * pick from the date dialog.
     */
    private String selectedDate;
    private Context myContext;
    private GeneralHelper genralHelper;
    // Progress dialog
    private ProgressDialog pDialog;

    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.familydetails);

        myContext = getApplicationContext();
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("Add Family Detail");

        // myContext is replaced by the activity itself before GeneralHelper and the dialogs use
        // it, so later toasts and preferences go through the activity context.
        myContext = FamilyDetails.this;
        genralHelper = new GeneralHelper(myContext);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        edtxtUsername = (TextView) findViewById(R.id.edtxt_username);
        relationSpinner = (Spinner) findViewById(R.id.spin_relation);
        genderSpinner = (Spinner) findViewById(R.id.spin_gender);
        edtxtDob = (EditText) findViewById(R.id.edtxt_dob);
        edtxtPhoneNo = (EditText) findViewById(R.id.edtxt_phone_no);

        isDefaultTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);

        btnAdd = (Button) findViewById(R.id.btn_add);

        //Set gender spinner content
        final ArrayAdapter<String> gender_spinner_adapter = new ArrayAdapter<String>(myContext, R.layout.row_spn, R.id.row_spn_tv);
        gender_spinner_adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        gender_spinner_adapter.add("Male");
        gender_spinner_adapter.add("Female");
        genderSpinner.setAdapter(gender_spinner_adapter);
        gender_spinner_adapter.notifyDataSetChanged();

        //get relations from API
        GetUserRelationListApi();


        try {


            // Yesterday's date
            Calendar cal = Calendar.getInstance();
            // The default date of birth is one day before now.
            cal.add(Calendar.DATE, -1);
            System.out.println("Current time => " + cal.getTime());
            Date date = cal.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            Calendar currentDate = Calendar.getInstance();
            try {
                // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, leaving
                // currentDate at midnight of yesterday.
                currentDate.setTime(dateFormat.parse(dateFormat.format(date)));

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }

            //Set date and time in views
            SimpleDateFormat ddMMMyyyy = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat yyyyMMMdd = new SimpleDateFormat("yyyy-MM-dd");

            //reading intent extras
            Intent intent = getIntent();
            if (intent != null) {
                editKey = intent.getStringExtra("edit_key");
                familyId = intent.getStringExtra("Family_id_key");
                initialRelation = intent.getStringExtra("f_Relation_key");
                initialName = intent.getStringExtra("f_name_key");
                initialGender = intent.getStringExtra("f_Gender_key");
                initialDob = intent.getStringExtra("f_DOB_key");
                initialMobile = intent.getStringExtra("f_MobileNo_key");

                // edit functionality
                if (editKey != null) {
                    // Edit mode shows the passed name, date and mobile as given and derives
                    // selectedDate from initialDob through GeneralHelper.dateChanger; an edit_key
                    // other than "edit" leaves the form empty and selectedDate unset.
                    if (editKey.equals("edit")) {

                        btnAdd.setText("Update");

                        edtxtUsername.setText(initialName);
                        edtxtDob.setText(initialDob);
                        edtxtPhoneNo.setText(initialMobile);

                        btnCancel.setVisibility(View.VISIBLE);

                        selectedDate = genralHelper.dateChanger(initialDob);
                        Log.e("editkey selectedDate", selectedDate);
                    }
                } else {
                    //insert functionality
                    selectedDate = yyyyMMMdd.format(currentDate.getTime());
                    //set current date
                    String today = ddMMMyyyy.format(currentDate.getTime());
                    Log.e("selectedDate", selectedDate);
                    edtxtDob.setText(today);
                }
            }

        } catch (Exception ex) {
            ex.getMessage();
        }

        edtxtDob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FamilyDetails.this.pick();
            }
        });


        genderSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(Spinner spinner, View view, int i, long l)
            {

                // The gender label is turned into the server code "M" or "F" only after relations
                // have loaded; before that a selection leaves genderCode unchanged.
                if (relations != null) {
                    genderCode = gender_spinner_adapter.getItem(i);
                    Log.e("gender ", genderCode);

                    if (genderCode.equals("Male")) {
                        genderCode = "M";

                    } else if (genderCode.equals("Female")) {
                        genderCode = "F";

                    } else {
                        return;
                    }
                }
            }
        });

        //selecting a relation also selects its gender
        relationSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(Spinner spinner, View view, int pos, long l)
            {

                if (relations != null) {
                    // The chosen relation sets genderCode, relationName and relationId together;
                    // its gender then moves the gender spinner to index 0 for "M" or 1 for "F",
                    // and an empty gender leaves the spinner unchanged.
                    genderCode = relations.get(pos).getGender();


                    relationName = relations.get(pos).getRelation_Name();
                    // Relation_id arrives as a string and is parsed here; the "-Select-"
                    // placeholder carries "0".
                    relationId=Integer.parseInt(relations.get(pos).getRelationid());
                    Log.e("gender ", genderCode);

                    if (genderCode.equals("M")) {
                        genderSpinner.setSelection(0);

                    } else if (genderCode.equals("F")) {
                        genderSpinner.setSelection(1);
                    } else if (genderCode.equals("")) {
                        return;
                    }
                }

            }
        });


        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long userId = Long.parseLong(genralHelper.loadPreferences("UserId").toString());
                String memberName = edtxtUsername.getText().toString();
                String memberPhone = edtxtPhoneNo.getText().toString();

                // Uses the stored "yyyy-MM-dd" value, not the text shown in the date field.
                String dob = selectedDate;
                relationName = relationSpinner.getSelectedItem().toString();

                // Checks stop at the first failure, each showing its own message: name present,
                // name of letters and spaces only (so "Ann 2" fails), phone present, phone of
                // exactly ten digits, and a real relation chosen.
                if (memberName.length() == 0) {
                    edtxtUsername.requestFocus();
                    Toast.makeText(myContext, "Please enter family member name", Toast.LENGTH_SHORT).show();
                } else if (!memberName.matches("[a-zA-Z ]+")) {
                    edtxtUsername.requestFocus();
                    Toast.makeText(myContext, "ENTER ONLY ALPHABETICAL CHARACTER", Toast.LENGTH_SHORT).show();
                } else if (memberPhone.length() == 0) {
                    edtxtPhoneNo.requestFocus();
                    Toast.makeText(myContext, "Please enter valid phone number.", Toast.LENGTH_SHORT).show();
                } else if (!memberPhone.matches("[0-9]{10}")) {
                    edtxtPhoneNo.requestFocus();
                    Toast.makeText(myContext, "Please enter 10 digits phone number.", Toast.LENGTH_SHORT).show();
                } else if (relationName.equalsIgnoreCase("-Select-")) {
                    edtxtPhoneNo.requestFocus();
                    Toast.makeText(myContext, "Please select relation.", Toast.LENGTH_SHORT).show();
                } else {
                    try {

                        // Insert sends Faminfo_ID 0; edit sends the parsed familyId; any other
                        // edit_key value sends nothing.
                        if (editKey != null) {

                            if (editKey.equals("edit")) {
                                Add_Or_edit_family_details(Long.parseLong(familyId), userId, relationId, relationName, memberName, memberPhone, genderCode, dob);
                            } else {
                                return;
                            }
                        } else {
                            Add_Or_edit_family_details(0, userId, relationId, relationName, memberName, memberPhone,genderCode, dob);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // pads a one-digit value with a leading zero
    private String setDateFormat(String s) {
        // Pads one-character values, so "5" becomes "05" and "12" stays "12".
        if (s.length() < 2) {
            return "0" + s;
        } else {
            return s;
        }
    }

    public String getMonthName(int monthOfYear) {
        // monthOfYear is zero-based as in Calendar, so 0 maps to case 1 "Jan"; 11 reaches case 12,
        // breaks and returns "Dec"; values outside 0..11 hit default and return "".
        switch (monthOfYear + 1) {
            default:
                return "";
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                break;
        }
        return "Dec";
    }

    //DOB Picker
    public void pick() {

        // Current Date
        final Calendar c = Calendar.getInstance();
        // The dialog opens on today's date, not on the date already in the field.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Date
                        Calendar dob = Calendar.getInstance();
                        // The chosen day keeps the current time of day; only the formatted date is
                        // used below.
                        dob.set(year, monthOfYear, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
                        String dobFormat = format.format(dob.getTime());
                        edtxtDob.setText(dobFormat);
                        // The displayed text and selectedDate are updated together, so the value
                        // sent always matches the date shown.
                        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(dob.getTime());
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    //GetUserRelationListApi
    private void GetUserRelationListApi() {

        pDialog.setMessage("Getting coupons...");
        showpDialog();
        // The list of relations offered depends on the stored "Marital_Status" preference, passed
        // as a query parameter.
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/UserProfileApi/GetUserRelationListApi?maritalStatus="+genralHelper.loadPreferences("Marital_Status").toString();

        Log.e("material status","Value==="+genralHelper.loadPreferences("Marital_Status"));
        Log.e("relation url","url==="+url);
        Request<String> strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                hidepDialog();
                // response to be shown

                try {


                    // The body must be a JSON array of objects with Relation_id, Relation_Name,
                    // Gender and Status; a JSONException skips the adapter step, and the fallback
                    // after the catch adds a placeholder only if the list is still null or empty.
                    JSONArray array = new JSONArray(response);
                    relations = new ArrayList<Relation>();

                    for (int i = 0 ; i < array.length() ; i++) {

                        JSONObject jsonObject = array.getJSONObject(i);

                        String relationid = jsonObject.getString("Relation_id");
                        String relationName = jsonObject.getString("Relation_Name");
                        String gender = jsonObject.getString("Gender");
                        boolean status = jsonObject.getBoolean("Status");

                        Relation relation = new Relation(relationid, relationName, gender, status);
                        relation.setRelationid(relationid);
                        relation.setRelation_Name(relationName);
                        relation.setGender(gender);
                        relation.setStatus(status);
                        relations.add(relation);
                    }

                    Resources res = getResources();
                    relationAdapter = new RelationAdapter(FamilyDetails.this, android.R.layout.simple_list_item_1, relations, res);
                    relationSpinner.setAdapter(relationAdapter);

                    // In edit mode the relation whose name matches initialRelation, ignoring case,
                    // is selected; the gender spinner is set from initialGender whenever any
                    // relation's gender matches it.
                    if(initialRelation != null){

                        for(int i=0; i< relations.size() ; i++)    {

                            if(relations.get(i).getRelation_Name().equalsIgnoreCase(initialRelation)){

                                relationSpinner.setSelection(i);
                            }
                            if(relations.get(i).getGender().equalsIgnoreCase(initialGender)){

                                genderSpinner.setSelection(initialGender.equalsIgnoreCase("F") ? 1 : 0);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A placeholder "-Select-" relation with id "0" and gender "M" keeps the spinner
                // from being empty; the add button refuses to submit it.
                if(relations == null || relations.size() < 1){

                    if (relations == null) {
                        relations = new ArrayList<Relation>();
                    }
                    Relation relation = new Relation("0","-Select-", "M", false);
                    Resources res = getResources();
                    relations.add(relation);
                    relationAdapter = new RelationAdapter(FamilyDetails.this, android.R.layout.simple_list_item_1, relations, res);
                    relationSpinner.setAdapter(relationAdapter);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("error TAG", "Login Error: " + error.getMessage());
                // error in getting json
                relations = new ArrayList<Relation>();
                if(relations == null || relations.size() < 1){

                    Relation relation = new Relation("0","-Select-", "M", false);
                    Resources res = getResources();
                    relations.add(relation);
                    relationAdapter = new RelationAdapter(FamilyDetails.this, android.R.layout.simple_list_item_1, relations, res);
                    relationSpinner.setAdapter(relationAdapter);
                }
                hidepDialog();
            }
        });
        // 20000 ms timeout with no retries; the dialog is hidden in both callbacks.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    //Add_Or_edit_family_details

    private void Add_Or_edit_family_details(long faminfo_id, long user_id, int relationId, String relation_name, String name,
                                            String mobile, String gender,String dob) throws JSONException {

        // Faminfo_ID 0 asks for a new record; Emp_Status, EmailId and ExtraInfo are always sent
        // empty and Status always true.
        JSONObject jsonObjectHolderRoom = new JSONObject();

        jsonObjectHolderRoom.put("Faminfo_ID",faminfo_id);
        jsonObjectHolderRoom.put("USER_ID",user_id);
        jsonObjectHolderRoom.put("Relation_id",relationId);
        jsonObjectHolderRoom.put("Relation_Name",relation_name);
        jsonObjectHolderRoom.put("Name",name);
        jsonObjectHolderRoom.put("Emp_Status","");
        jsonObjectHolderRoom.put("EmailId","");
        jsonObjectHolderRoom.put("Mobile",mobile);
        jsonObjectHolderRoom.put("Gender",gender);
        jsonObjectHolderRoom.put("DOB",dob);
        jsonObjectHolderRoom.put("ExtraInfo","");
        jsonObjectHolderRoom.put("Status",true);

        Log.d("holder rooms ", jsonObjectHolderRoom.toString());

        pDialog.setMessage("loading...");
        showpDialog();
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/UserProfileApi/AddEditUserFamilyDetailApi";
        Log.e("holder  ", jsonObjectHolderRoom.toString());
        // Sends the object as a JSON body and expects a JSON object back; no retry policy is set,
        // so Volley's default applies.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObjectHolderRoom, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Log.e("response ", response.toString());

                try {
                    String responseMessage = response.getString("errorMessage");
                    String registrationStatus = response.getString("status");
                    // "SUCCESS" shows the message and closes the screen, "FAIL" shows it and keeps
                    // the form open, and any other status shows nothing.
                    if (registrationStatus.equals("SUCCESS")) {
                        //Show the toast
                        Toast.makeText(getApplicationContext(), "" + responseMessage, Toast.LENGTH_SHORT).show();
                        // Flag the successful add for the previous screen
                        String prefKey = "add_family";
                        String prefValue = "SUCCESS";
                        genralHelper.savePreferences(prefKey, prefValue);

                        // onBackPressed finishes the activity with the slide animation; the dialog
                        // is still dismissed by hidepDialog below.
                        onBackPressed();

                    } else if (registrationStatus.equals("FAIL")) {
                        Toast.makeText(getApplicationContext(), "" + responseMessage, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                hidepDialog();

            }
        }, new

                Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Every Volley error, including server error responses, is reported with
                        // this connection message.
                        Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();

                        hidepDialog();
                    }
                }

        );
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "req_login");

    }

    private void showpDialog() {

        // Both guards let showpDialog and hidepDialog be called when the dialog is already in the
        // wanted state.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hidepDialog() {

        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }

    }
}
