/*
 * Shows the summary screen after a stay search. It reads the city, zone, room count and hotel
 * count from the launching intent's extras and writes them, with today's date, into two text
 * views. The back key and the toolbar's home button both close the screen with a right-slide
 * animation.
 */
package com.velratec.app.search_stay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.rey.material.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Search_Result extends AppCompatActivity {

    private Context myContext;
    public Toolbar sToolbar;
    Button submitButton;
    TextView searchSummary;
    TextView hotelsFoundText;
    private TextView titele;
    private GeneralHelper genralHelper;
    private ProgressDialog pDialog;
    /**
     * Each of these defaults to an empty string, so the summary text leaves a blank where the
     * intent did not carry that extra.
     */
    String cityName = "";
    String zoneName = "";
    String roomCount = "";
    String hotelCount = "";

    @Override
    public void onBackPressed() {
        // The animation override is called straight after finish() so that it applies to this
        // activity's exit.
        finish();
        overridePendingTransition(R.anim.right_in,R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        myContext = this;
        sToolbar = (Toolbar)findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        // The default action-bar title is hidden because the txt_title view shows the heading
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        submitButton = (Button) findViewById(R.id.btn_submit);
        searchSummary = (TextView) findViewById(R.id.textViewfind);
        hotelsFoundText = (TextView) findViewById(R.id.textView_hotel);
        titele = (TextView)findViewById(R.id.txt_title);
        titele.setText("Search result");
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        pDialog.setCancelable(false);
        // The date shown is the device's current date when the screen is created, not a date
        // passed in with the search.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = sdf.format(c.getTime());
        if(getIntent().hasExtra("Zone_Name")){
            zoneName = getIntent().getExtras().getString("Zone_Name");

        }
        if(getIntent().hasExtra("ROOMCOUNT")){
            roomCount = getIntent().getExtras().getString("ROOMCOUNT");

        }
        if(getIntent().hasExtra("CITY_NAME")){
            cityName = getIntent().getExtras().getString("CITY_NAME");
        }
        if(getIntent().hasExtra("HOTELCOUNT")){
            hotelCount = getIntent().getExtras().getString("HOTELCOUNT");

        }

        searchSummary.setText("You search for `"+cityName+"`\n on "+formattedDate);
        // With hotel count "12", room count "50", zone "Zone A" and city "City B", this reads: 12
        // hotels found with more than 50 rooms in `Zone A City B`.
        hotelsFoundText.setText(hotelCount+" hotels found with more than "+roomCount+" rooms in `"+zoneName+" "+cityName+"`");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home id is the toolbar's up arrow. It is handled like back, and returning true marks
        // the event as consumed.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.right_in,R.anim.right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
