package com.velratec.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velratec.R;
import com.velratec.app.notification.Notification;
import com.velratec.helper.GeneralHelper;

/**
 * The main screen: a toolbar whose second child is the bell area, a drawer and the container in
 * which the screens of the app are shown.
 */
public class MainActivity extends AppCompatActivity {

    public Toolbar mToolbar;
    private DrawerLayout drawerLayout;
    private GeneralHelper genralHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        genralHelper = new GeneralHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The bell is for a logged-in user.
        mToolbar.getChildAt(1).setVisibility(genralHelper.loadPreferences("UserId").equals("") ? View.GONE : View.VISIBLE);

        // A tapped push notification (MyFirebaseMessagingService sets data to "push") opens the
        // notification list.
        if (GeneralHelper.data.equals("push")) {
            GeneralHelper.data = "";
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Notification()).commit();
        }
    }
}
