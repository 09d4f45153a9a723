/*
 * Shows a dialog-styled screen after registration. It tints two container views with the same
 * colour and sets a font asset on one text view. It closes itself when the cross image is touched
 * and opens the Rafer_Earn activity when the details text is tapped.
 */
package com.velratec.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.activities.Rafer_Earn;

public class DialogActivityfromRegistration extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear);
        ImageView imageView = (ImageView) findViewById(R.id.cross_close);
        TextView textView = (TextView) findViewById(R.id.textView2);

        // The frame and the inner linear layout both get the same colour resource, so the whole
        // dialog body shows one background.
        linearLayout.setBackgroundColor(getResources().getColor(R.color.list_row_end_color));
        frameLayout.setBackgroundColor(getResources().getColor(R.color.list_row_end_color));

        TextView textViewDetails = (TextView) findViewById(R.id.text_viewDetails);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "font/Gotham-Book.ttf"));
        // Finishes on the first touch event received, normally ACTION_DOWN, without waiting for a
        // release. It returns false, so the touch is not consumed.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

        textViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so pressing back from Rafer_Earn returns to
                // the dialog.
                Intent intent = new Intent(getApplicationContext(), Rafer_Earn.class);
                startActivity(intent);
            }
        });
    }
}
