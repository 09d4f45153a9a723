/*
 * Shows a full-screen welcome pager of images with a dot indicator, and changes the title and
 * subtitle captions as the user swipes. onCreate binds the views, sets the page 0 captions and
 * calls init, which fills the pager and links the indicator and caption listener. The continue
 * text replaces this screen with MainActivity in a cleared task. The login and sign-up buttons
 * open their screens on top of it.
 */
package com.velratec.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.adapter.SlidingImage_Adapter23;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Register;
import me.relex.circleindicator.CircleIndicator;

import java.util.ArrayList;

public class Secondfront extends AppCompatActivity {

    /**
     * Static, so it is shared by all instances of this screen; each onCreate and init point it at
     * the current layout's pager.
     */
    private static ViewPager mPager;
    Button loginButton,signupButton;
    TextView continueText,subtitleText,titleText;
    CircleIndicator pageIndicator;


    /**
     * Three drawables. Their count sets NUM_PAGES and fills ImagesArray, but the adapter is built
     * from the context alone.
     */
    private static final Integer[] IMAGES = {R.drawable.scree3, R.drawable.screen1, R.drawable.image5};
    int currentIndex = 0;
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private int dotsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondfront);

        mPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (CircleIndicator) findViewById(R.id.indicator);

        loginButton=(Button)findViewById(R.id.Login);
        signupButton=(Button)findViewById(R.id.Signup);
        continueText=(TextView)findViewById(R.id.textView17);
        subtitleText=(TextView)findViewById(R.id.textView2);
        titleText=(TextView)findViewById(R.id.textView);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This adapter is replaced by the one init installs a few lines later.
        SlidingImage_Adapter23 adapter = new SlidingImage_Adapter23(Secondfront.this);
        mPager.setAdapter(adapter);
        // These match the page 0 captions, so text shows before any swipe; the listener only runs
        // on a page change.
        titleText.setText("Welcome");
        subtitleText.setText("Your Luxury Stay Is Just A Few Swipes Away Just Rs 2,999 (Incl. Taxes)");

        // Must come after titleText, subtitleText and pageIndicator are bound, because init links
        // the indicator and the listener writes to both text views.
        init();


        Typeface myfont = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/JosefinSans-Regular.ttf");

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Secondfront.this, MainActivity.class);
                // Asks for the existing task to be cleared, so that back from MainActivity does
                // not lead here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login opens on top of this screen, so back returns to the welcome pager.
                Intent intent=new Intent(Secondfront.this,Login.class);
                startActivity(intent);

            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(Secondfront.this,Register.class);
                startActivity(intent);
            }
        });



    }





/**
 * Installs a fresh adapter, links the dot indicator to it and registers the caption listener.
 * Calling it again appends the three images to ImagesArray once more.
 */
private void init() {

        for (int i = 0; i < IMAGES.length; i++)
            ImagesArray.add(IMAGES[i]);

        mPager = (ViewPager)findViewById(R.id.pager);
        SlidingImage_Adapter23 adapter = new SlidingImage_Adapter23(Secondfront.this);
        mPager.setAdapter(adapter);
        pageIndicator.setViewPager(mPager);

        // Set to 3 from IMAGES.
        NUM_PAGES = IMAGES.length;

        // Updates the caption texts for the selected page
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 each have a caption pair. Any other position leaves the
                // previous captions on screen.
                switch(position){

                    case 0:

                        titleText.setText("Welcome");
                        subtitleText.setText("Your Luxury Stay Is Just A Few Swipes Away Just Rs 2,999 (Incl. Taxes)");
                        break;

                    case 1:

                        titleText.setText("Register Now For Free");
                        subtitleText.setText("Get Access To Luxury Hotels All Over India");
                        break;


                    case 2:

                        titleText.setText("Escape Stress. Take A Staycation In Your City");
                        subtitleText.setText("Just Rs 2,999/- (Incl. Taxes)");
                        break;


                    case 3:

                        titleText.setText("Stay In Luxury Hotels On Business Trips ");
                        subtitleText.setText("Just Rs 2,999 (Incl. Taxes)");
                        break;

                    default:

                        break;

                }

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

}
