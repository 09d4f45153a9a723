/*
 * Shows a stay-booking screen whose tappable areas open popups or reveal hidden content. onCreate
 * binds four views and wires three listeners. The hotel image opens a dialog built from one
 * layout, and the pay row opens a price-breakup dialog with two close controls. The expandable row
 * makes the user-detail section visible. Each popup is built anew on every tap from an AlertDialog
 * builder with a freshly inflated custom view.
 */
package com.velratec.activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velratec.R;
import com.velratec.app.activities.ActivityMainBinding;

public class NightstayNew extends AppCompatActivity {
    LinearLayout expandLayout, userDetailLayout;
    LinearLayout youPayLayout;
    ImageView hotelImage;
    private ActivityMainBinding activityMainBinding;

    /**
     * Both the done button and the cross image close the dialog. No cancel listener is set, so
     * calling cancel after dismiss only repeats the close.
     */
    private void adult_popup_checked (){
        AlertDialog.Builder builder = new AlertDialog.Builder(NightstayNew.this);
        final View view = getLayoutInflater().inflate(R.layout.price_breakup, null);
        builder.setView(view);
        Button done= (Button) view.findViewById(R.id.btn_Add_adult);
        ImageView cross_close =(ImageView) view.findViewById(R.id.cross_close);

        // The dialog is final so both anonymous listeners can close the same instance that is
        // shown below.
        final AlertDialog dialog = builder.create();
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        //hide dialog when some one click cross button
        cross_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        dialog.show();


    }



    /**
     * This dialog has no close control of its own. It closes through the AlertDialog defaults of
     * back press or an outside touch.
     */
    private void hotel_detail (){
        AlertDialog.Builder builder = new AlertDialog.Builder(NightstayNew.this);
        View view = getLayoutInflater().inflate(R.layout.newfile, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();



        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nightstay_new);


        expandLayout = (LinearLayout)findViewById(R.id.linear2);
        userDetailLayout=(LinearLayout)findViewById(R.id.userdetail);
        hotelImage=(ImageView)findViewById(R.id.shoe_htl);
        youPayLayout=(LinearLayout)findViewById(R.id.You_pay);

        hotelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hotel_detail();

            }
        });

        youPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adult_popup_checked();
            }
        });

        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ever shows the section; nothing hides it again, so later taps leave it
                // visible.
                userDetailLayout.setVisibility(View.VISIBLE);
            }
        });

    }
}
