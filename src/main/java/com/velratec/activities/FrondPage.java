/*
 * Presents a full-screen landing page with an image slider and links to login, registration and
 * the main screen. onCreate binds the views and applies one font to the title and price texts. It
 * then wires three click listeners and fills the slider from a map of keys to drawable resources.
 * Finally it registers this activity as the page-change listener with auto-cycling stopped.
 * onPageSelected swaps the title and price captions for each slider position, so the captions
 * follow manual swipes. getRealPathFromURI is a standalone helper that resolves a content URI to a
 * file path through the media store.
 */
package com.velratec.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.velratec.R;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Register;

import java.util.ArrayList;
import java.util.HashMap;

public class FrondPage extends AppCompatActivity implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener{

    private SliderLayout mDemoSlider;
    Button loginButton, signupButton;
    TextView priceText, titleText, mainLink;
    private ArrayList<Integer> ImagesArray = new ArrayList<>();

    /**
     * Projects only the MediaStore DATA column and reads it from the first row of the result. The
     * finally block closes the cursor whether the read returns or throws, and skips closing when
     * the query produced no cursor.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frond_page);
        // Hides the status bar for this window only; other activities keep their own window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        loginButton = (Button)findViewById(R.id.Login);
        signupButton = (Button)findViewById(R.id.Signup);
        mainLink = (TextView)findViewById(R.id.textView17);
        priceText = (TextView)findViewById(R.id.textView2);
        titleText = (TextView) findViewById(R.id.textView);
        Typeface typeface=Typeface.createFromAsset(getApplicationContext().getAssets(),"font/JosefinSans-Regular.ttf");
        priceText.setTypeface(typeface);
        titleText.setTypeface(typeface);

        mainLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This page is finished before MainActivity starts, so pressing back from the main
                // screen does not come back here.
                Intent mainIntent = new Intent(FrondPage.this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                FrondPage.this.finish();
                startActivity(mainIntent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login and Register are started on top without finishing this page, so pressing
                // back from either returns to the slider.
                Intent intent = new Intent(FrondPage.this, Login.class);
                startActivity(intent);
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FrondPage.this, Register.class);
                startActivity(intent);
            }
        });


        // The keys serve only as the "extra" bundle value. HashMap keySet order is unspecified, so
        // slides are added in whatever order the map yields, not in the numeric order of the keys.
        HashMap<String,Integer> file_maps = new HashMap<String, Integer>();

        file_maps.put("0",R.drawable.banner_4);
        file_maps.put("1",R.drawable.scree3);
        file_maps.put("2",R.drawable.screen1);
        file_maps.put("4",R.drawable.banner_1);
        file_maps.put("5",R.drawable.image5);


        for(String name : file_maps.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(file_maps.get(name));
            // Each slide carries its own Bundle holding its map key under "extra", so a clicked
            // slider view can report which entry it came from.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",name);
            mDemoSlider.addSlider(textSliderView);
        }

        // Replaces the slider's built-in indicator with the one declared in this layout, which
        // must exist or the cast fails.
        mDemoSlider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator2));
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);


        // Auto-cycling is off from the start, so pages change, and onPageSelected fires, only when
        // the user swipes.
        mDemoSlider.stopAutoCycle();
        // Registering this activity is what routes page changes to onPageSelected below.
        mDemoSlider.addOnPageChangeListener(FrondPage.this);

    }




    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // position is the page index inside the slider, not the map key. For example, swiping to
        // the second page gives position 1 and shows the free-registration caption. A position
        // with no case leaves the previous captions on screen.
        switch (position){
            case 0:
                titleText.setText("Welcome                                           Your Luxury Stay Is Just A Few Swipes Away");
                priceText.setText("Just Rs 2,999 (Incl. Taxes)");
                break;

            case 1:
                titleText.setText("Register Now For Free");
                priceText.setText("Get Access To Luxury Hotels All Over India");
                break;
            case 2:
                titleText.setText("Stay In Luxury Hotels On Business Trips ");
                priceText.setText("Just Rs 2,999 (Incl. Taxes)");
                break;

            case 3:
                titleText.setText("Escape Stress. Take A Staycation In Your City");
                priceText.setText("Just Rs 2,999/- (Incl. Taxes)");
                break;

            case 4:
                titleText.setText("Escape Stress. Take A Staycation In Your City");
                priceText.setText("Just Rs 2,999/- (Incl. Taxes)");
                break;

            case 5:
                titleText.setText("Escape Stress. Take A Staycation In Your City");
                priceText.setText("Just Rs 2,999/- (Incl. Taxes)");
                break;
        }

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    protected void onStop() {
        // Stops cycling again when the page leaves the screen, so no slide animation runs in the
        // background.
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }
}
