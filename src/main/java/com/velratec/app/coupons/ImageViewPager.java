/*
 * Shows the feedback images full screen in a ViewPager. It starts at the position passed in the
 * "id" extra, defaulting to 0, and pages through FeedbackReceived's static galleryItems list.
 */
package com.velratec.app.coupons;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.velratec.R;
import com.velratec.adapter.FullScreenImageAdapter;
import com.velratec.helper.GeneralHelper;

public class ImageViewPager extends AppCompatActivity {

    public Toolbar sToolbar;
    private TextView mtitele;
    private Context myContext;
    private GeneralHelper genralHelper;

    private ProgressDialog pDialog;
    int currentPosition = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
        setSupportActionBar(sToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mtitele = (TextView) findViewById(R.id.txt_title);

        mtitele.setText("Feedback Received");
        myContext = ImageViewPager.this;
        genralHelper = new GeneralHelper(myContext);
        // A missing user id only shows a toast. The pager is still built below.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
            Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
        }

        // Selected image position
        currentPosition = getIntent().getIntExtra("id", 0);
        // Reads the list FeedbackReceived filled from its last response, so the positions match
        // that screen's grid.
        FullScreenImageAdapter adapter = new FullScreenImageAdapter(ImageViewPager.this,
                FeedbackReceived.galleryItems);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // ViewPager clamps the requested index to the adapter's item range.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes with the same right-slide animation as the other coupon screens.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
