/*
 * Lets the user pick a city, an optional area, a date, whether it is a family stay and how many
 * rooms, then asks the server for matching hotels and opens Search_Result when rooms come back.
 * onCreate wires the views and defaults and, if a user id is stored, starts the city download.
 * Choosing a city suggestion looks up its id and loads that city's areas. Choosing an area sets
 * the zone id. The activity fields cityId, zoneId, selectedDate, no_Rooms and family_stay carry
 * each choice until submit reads them into the search URL, and one progress dialog is shown and
 * hidden around each request.
 */
package com.velratec.app.search_stay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network callback runs on the main thread through Volley, so the shared fields below are
 * read and written from one thread.
 */
public class Search_your_stay extends AppCompatActivity{

    public Toolbar sToolbar;
    private TextView titele,txt_citySurcharge,txt_date;
    private DataHolder dataHolder;
    private DataHolder_CityArea dataHolder_CityArea;
    private GeneralHelper genralHelper;
    AutoCompleteTextView cityEdit;
    private RelativeLayout area_View;
    private Context myContext;
    private ArrayList<DataHolder>arrayList_cityName;
    private ArrayList<DataHolder_CityArea> arrayList_cityArea;
    private Spinner area_spinner,spin_familyStay,rooms_spinner;
    private ArrayList<String>cityAreaName,cityNameList,familyStay,noOfRooms;
    /**
     * Request parameters shared by the listeners. cityId stays "" until a suggestion matches a
     * known city. zoneId is "0" for all areas once areas load. selectedDate is yyyy-MM-dd.
     * no_Rooms and family_stay start out matching position 0 of their spinners.
     */
    public String cityId="",zoneId = "",selectedDate="",no_Rooms="1",family_stay="N";

    /**
     * One dialog is shared by all three requests. It is not cancelable, so the user waits until a
     * callback hides it.
     */
    private ProgressDialog pDialog;
    Button submitButton;
    RelativeLayout centerView;
    boolean isLightTheme;
    private CheckBox check_self;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_your_stay);
        myContext = this;

        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txt_citySurcharge = (TextView)findViewById(R.id.txt_citySurcharge);
        check_self = (CheckBox)findViewById(R.id.check_self);
        cityEdit = (AutoCompleteTextView) findViewById(R.id.city_edit);
        submitButton = (Button)findViewById(R.id.btn_submit);
        centerView = (RelativeLayout)findViewById(R.id.center);

        area_spinner = (Spinner) findViewById(R.id.area_spinner);
        spin_familyStay = (Spinner) findViewById(R.id.spin_familyStay);
        rooms_spinner = (Spinner) findViewById(R.id.rooms_spinner);

        txt_date = (TextView)findViewById(R.id.txt_date);
        area_View = (RelativeLayout) findViewById(R.id.area_View);

        titele = (TextView) findViewById(R.id.txt_title);
        titele.setText("Search your stay");

        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);

        // The label shows today with SimpleDateFormat, while selectedDate is built separately in
        // the form the server takes.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String dateString = simpleDateFormat.format(calendar.getTime());
        txt_date.setText(dateString);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH counts from 0, so 1 is added before padding. For example, month index 2
        // becomes "3" and then "03".
        selectedDate = year + "-" + setDateFormat(""+(month+1)) + "-" + setDateFormat(""+day);

        // Theme index 0 is treated as light and picks the light date picker style.
        isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;

        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog.Builder b = new DatePickerDialog.Builder(isLightTheme?
                        R.style.Material_App_Dialog_DatePicker_Light:R.style.Material_App_Dialog_DatePicker)
                {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();

                        // The shown text uses an unpadded day and a short month name, while
                        // selectedDate uses the padded numeric form. The picker month is treated
                        // as zero-based here and in getMonthName.
                        String dateString = dialog.getDay() + " " + getMonthName(dialog.getMonth()) + " " + dialog.getYear();
                        selectedDate = dialog.getYear() + "-" + setDateFormat(""+(dialog.getMonth()+1)) + "-" + setDateFormat(""+dialog.getDay());

                        txt_date.setText(dateString);

                        super.onPositiveActionClicked(fragment);
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        super.onNegativeActionClicked(fragment);
                    }
                };

                b.positiveAction("OK")
                        .negativeAction("CANCEL");

                DialogFragment fragment = DialogFragment.newInstance(b);
                fragment.show(getSupportFragmentManager(), null);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order. A city must first have been resolved to an id. A family
                // stay also needs the checkbox ticked. Any other case searches at once.
                if(cityId.equals("")){
                    Toast.makeText(myContext,"Please enter city name.",Toast.LENGTH_SHORT).show();
                }else if(family_stay.equalsIgnoreCase("Y")){
                    if(check_self.isChecked()){
                        getHotelSearched();
                    }else{
                        Toast.makeText(getApplicationContext(),"Please accept terms of family stay!",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    getHotelSearched();
                }
            }
        });

        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the center view opens NewsLetter with the same slide-in animation used
                // for forward navigation.
                Intent intent = new Intent(myContext, NewsLetter.class);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        // Until a city is chosen, the area spinner holds only "-All-", which is why position 0
        // always means all areas.
        cityAreaName = new ArrayList<>();
        cityAreaName.clear();
        cityAreaName.add("-All-");
        show_CityArea();

        // A one-item placeholder list gives the autocomplete an adapter before the server list
        // arrives.
        cityNameList = new ArrayList<>();
        cityNameList.clear();
        cityNameList.add("");
        showCityName();

        // Cities are fetched only when a non-empty user id is stored. Otherwise a toast asks the
        // user to log in, and the suggestion list keeps its placeholder.
        if(genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")){
            Toast.makeText(myContext,"Please login first then try",Toast.LENGTH_SHORT).show();
        }else{
            getAllCity();
        }


        // assign familyStay values
        familyStay = new ArrayList<>();
        familyStay.clear();

        noOfRooms = new ArrayList<>();
        noOfRooms.clear();

        // Position 0 is "N" and position 1 is "Y". The listener below turns the position into
        // family_stay.
        familyStay.add("N");
        familyStay.add("Y");

        // Without a family stay, 1 to 4 rooms can be chosen.
        noOfRooms.add("1");
        noOfRooms.add("2");
        noOfRooms.add("3");
        noOfRooms.add("4");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (myContext, R.layout.row_spn, noOfRooms);
        dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        rooms_spinner.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>
                (myContext, R.layout.row_spn, familyStay);
        dataAdapter1.setDropDownViewResource(R.layout.row_spn_dropdown);
        spin_familyStay.setAdapter(dataAdapter1);
        spin_familyStay.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                Toast.makeText(myContext,"try", Toast.LENGTH_SHORT).show();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                Toast.makeText(myContext," try", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onItemSelected(Spinner spinner, View view, int i, long l) {

                // The same list object is cleared and refilled, and then a new adapter is bound,
                // so the room spinner goes back to its first entry.
                noOfRooms.clear();

                // For "N", rooms are 1–4 with default "1" and the checkbox is hidden. For "Y",
                // rooms are 2–4 with default "2" and the checkbox is shown, since submit requires
                // it ticked.
                if(i == 0){
                    family_stay = "N";
                    no_Rooms = "1";

                    noOfRooms.add("1");
                    noOfRooms.add("2");
                    noOfRooms.add("3");
                    noOfRooms.add("4");

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                            (myContext, R.layout.row_spn, noOfRooms);
                    dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                    rooms_spinner.setAdapter(dataAdapter);
                    check_self.setVisibility(View.GONE);
                }else{
                    family_stay = "Y";
                    no_Rooms = "2";

                    noOfRooms.add("2");
                    noOfRooms.add("3");
                    noOfRooms.add("4");

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                            (myContext, R.layout.row_spn, noOfRooms);
                    dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                    rooms_spinner.setAdapter(dataAdapter);
                    check_self.setVisibility(View.VISIBLE);
                }
            }
        });

        rooms_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(Spinner spinner, View view, int i, long l) {
                // The position becomes a count by the list's starting value. For a family stay,
                // position 0 gives "2" and position 2 gives "4". Otherwise position 0 gives "1"
                // and position 3 gives "4". This relies on family_stay being set before the room
                // list is rebuilt.
                if(family_stay.equalsIgnoreCase("Y"))
                {
                    no_Rooms = ""+(i+2);

                }else{
                    no_Rooms = ""+(i+1);

                }
            }
        });

    }

    /**
     * Takes a zero-based month and returns its three-letter English abbreviation, for example 0
     * gives "Jan" and 11 gives "Dec". Any value outside 0–11 gives "".
     */
    public String getMonthName(int monthOfYear)
    {
        switch (monthOfYear + 1)
        {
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
                return "Dec";
        }

        return "";
    }

    /**
     * Adds a leading zero only when the text is shorter than two characters. "7" becomes "07",
     * "12" is returned unchanged, and "" becomes "0".
     */
    private String setDateFormat(String date) {

        if(date.length()<2){
            date ="0"+date;
        }else {
            return date;
        }
        return date;
    }

    /**
     * Downloads the list of cities that have hotels. A JSON array body goes to showCityList. Text
     * that does not parse is only logged, leaving the suggestions as they were. A network failure
     * shows a toast.
     */
    private void getAllCity() {
        // Tag used to cancel the request

        pDialog.setMessage("Fetching cities...");
        showDialog();

        String tag_string_req = "req_login";

        String urlJsonObj = VelraTecUrls.VELRATEC_DOMAIN_STRING +
                "/api/SearchHotelApi/GetAllCity?IsHotelMappedCity=true";

        StringRequest strReq = new StringRequest(Request.Method.GET,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it closes even when parsing throws.
                hideDialog();

                try {
                    JSONArray responseArray = new JSONArray(response);
                    showCityList(responseArray);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        // A 20-second timeout with 0 retries means the request is sent once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Sends the current choices as query parameters and reads a summary object back. It only
     * navigates when a room count is present.
     */
    private void getHotelSearched() {

        pDialog.setMessage("Searching hotels ...");
        showDialog();

        // zoneid is "" if no area list has loaded yet and "0" for all areas. user_id is read again
        // from preferences at submit time.
        String urlJsonObj = VelraTecUrls.VELRATEC_DOMAIN_STRING +
                "/api/SearchHotelApi/GetHotelSearchResult?cityid="+cityId+"&zoneid="+zoneId+"&date="+selectedDate+"&rooms="+no_Rooms+"&familyStay="+family_stay+"&user_id="+genralHelper.loadPreferences("UserId").toString();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response){
                hideDialog();

                try {

                    // All four keys must be present. A missing key throws, which is only logged,
                    // so the user sees the dialog close with no message.
                    String Zone_Name = response.getString("Zone_Name").toString();
                    String ROOMCOUNT = response.getString("ROOMCOUNT").toString();
                    String CITY_NAME =  response.getString("CITY_NAME").toString();
                    String HOTELCOUNT = response.getString("HOTELCOUNT").toString();


                    // A JSON null read through getString arrives as the text "null", so this
                    // case-insensitive check shows the no-rooms alert instead of opening results.
                    if(ROOMCOUNT.equalsIgnoreCase("null")){
                        alert_Dialog("No Rooms Available.");
                    }else{

                        // The four values are passed on as extras named the same as the JSON keys.
                        Intent intent = new Intent(myContext,Search_Result.class);
                        intent.putExtra("Zone_Name", Zone_Name);
                        intent.putExtra("ROOMCOUNT", ROOMCOUNT);
                        intent.putExtra("CITY_NAME", CITY_NAME);
                        intent.putExtra("HOTELCOUNT", HOTELCOUNT);
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
               // A failed search only closes the progress dialog, with no toast or alert.
               hideDialog();
            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Builds two lists in step. cityAreaName has "-All-" at index 0 followed by each area's Text,
     * and arrayList_cityArea holds the same areas with no leading entry. Spinner position i
     * therefore maps to arrayList_cityArea index i−1.
     */
    private void showCityArea(JSONArray responseArray) {
        cityAreaName = new ArrayList<>();
        cityAreaName.clear();
        cityAreaName.add("-All-");
        arrayList_cityArea = new ArrayList<>();
        arrayList_cityArea.clear();
        try{

            for(int i=0;i<responseArray.length();i++){
                dataHolder_CityArea = new DataHolder_CityArea();

                dataHolder_CityArea.setSelected(responseArray.
                        getJSONObject(i).getString("Selected"));
                dataHolder_CityArea.setText(responseArray.
                        getJSONObject(i).getString("Text"));
                dataHolder_CityArea.setValue(responseArray.
                        getJSONObject(i).getString("Value"));
                arrayList_cityArea.add(dataHolder_CityArea);
                cityAreaName.add(responseArray.
                        getJSONObject(i).getString("Text"));
            }

            // Resetting to "0" before the spinner is rebound means a zone id left over from the
            // previous city is not sent with the new one.
            zoneId = "0";
            show_CityArea();

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Fills cityNameList with display names for the adapter, and arrayList_cityName with the full
     * records used to turn a chosen name back into an id. If an item lacks a key, the loop stops
     * and showCityName is skipped, so the adapter keeps its old list.
     */
    private void showCityList(JSONArray responseArray){
        arrayList_cityName= new ArrayList<>();
        arrayList_cityName.clear();

        cityNameList= new ArrayList<>();
        cityNameList.clear();
        try{

            for(int i=0;i<responseArray.length();i++){
                dataHolder = new DataHolder();

                dataHolder.setCityId(responseArray.
                        getJSONObject(i).getString("CITY_ID"));
                dataHolder.setCityName(responseArray.
                        getJSONObject(i).getString("CITY_NAME"));
                dataHolder.setActiveStatus(responseArray.
                        getJSONObject(i).getString("ACTIVE_STATUS"));
                dataHolder.setIsHotelExists(responseArray.
                        getJSONObject(i).getString("IsHotelExists"));

                arrayList_cityName.add(dataHolder);
                cityNameList.add(responseArray.
                        getJSONObject(i).getString("CITY_NAME"));

            }

            // A new adapter is needed because cityNameList was replaced by a new object above.
            showCityName();

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Suggestions appear after three typed characters. On a click, the field text is matched
     * case-insensitively against the stored names, and the first match supplies cityId. If no name
     * matches, cityId keeps its earlier value.
     */
    private void showCityName(){
        ArrayAdapter<String> adapter = new ArrayAdapter<>(myContext,
                R.layout.auto_city_item, R.id.text1, cityNameList);
        cityEdit.setAdapter(adapter);
        cityEdit.setThreshold(3);
        cityEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for(int j=0;j<arrayList_cityName.size();j++){
                    if(cityEdit.getText().toString()
                            .equalsIgnoreCase(arrayList_cityName.get(j).getCityName())){
                        // Only the city named "new delhi" shows the surcharge notice. Any other
                        // match hides it again.
                        if(cityEdit.getText().toString()
                                .equalsIgnoreCase("new delhi")){
                            txt_citySurcharge.setVisibility(View.VISIBLE);
                        }else{
                            txt_citySurcharge.setVisibility(View.GONE);
                        }
                        cityId = arrayList_cityName.get(j).getCityId().toString();
                        break;
                    }
                }

                // Each successful pick reloads the areas, which in turn resets zoneId to "0".
                if(!cityId.equals("")){
                    getCityArea(cityId);
                }
            }
        });
    }

    /**
     * Binds cityAreaName to the area spinner. Position 0 sets zoneId to "0", and position i sets
     * the Value of area i−1. For example, with areas whose values are "15" and "22", position 2
     * gives "22".
     */
    private void show_CityArea(){
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>
                (myContext, R.layout.row_spn, cityAreaName);
        dataAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        area_spinner.setAdapter(dataAdapter);
        area_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }

            @Override
            public void onItemSelected(Spinner spinner, View view, int i, long l) {

                // When a city has no areas, this check leaves zoneId at the "0" set by
                // showCityArea.
                if (arrayList_cityArea.size() > 0) {
                    zoneId = i == 0 ? "0" : arrayList_cityArea.get(i - 1).getValue().toString();
                }
            }
        });
    }

    /**
     * Follows the same request, timeout and error pattern as getAllCity. The JSON array it gets
     * back goes to showCityArea.
     */
    private void getCityArea(String cityId) {
        // Tag used to cancel the request

        pDialog.setMessage("Fetching city area...");
        showDialog();

        String tag_string_req = "req_login";

        String urlJsonObj = VelraTecUrls.VELRATEC_DOMAIN_STRING +
                "/api/SearchHotelApi/GetAreaByCity?Cityid="+cityId;

        StringRequest strReq = new StringRequest(Request.Method.GET,
                urlJsonObj, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideDialog();

                try {
                    JSONArray responseArray = new JSONArray(response);
                    showCityArea(responseArray);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error TAG", "Login Error: " + error.getMessage());
                Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG).show();
                hideDialog();
            }
        });

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Both helpers check isShowing, so calling either one twice in a row changes nothing. Each
     * request calls showDialog at the start and hideDialog in both callbacks.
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
     * Shows the message as the dialog title with a single OK button.
     */
    private void alert_Dialog(final String s) {
        // Display DIALOG
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // -1 and -2 are the Android layout values for match-parent width and wrap-content
                // height.
                dialog.layoutParams(-1, -2);
            }
            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
            }
        };
        builder.title(s)
                .positiveAction("OK");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like back, closing the screen with the reverse
            // slide.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds one city record as the four strings read from each JSON object in the city response.
     */
    class DataHolder{
        String cityId,cityName,activeStatus,isHotelExists;

        public String getActiveStatus() {
            return activeStatus;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getIsHotelExists() {
            return isHotelExists;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setIsHotelExists(String isHotelExists) {
            this.isHotelExists = isHotelExists;
        }
    }

    /**
     * Holds one area record. Text is what the area spinner shows, and Value is what is sent as
     * zoneid.
     */
    class DataHolder_CityArea{
        String selected,text,value;

        public String getSelected() {
            return selected;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called directly, without super, so the reverse slide animation can follow it.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
