package com.velratec.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Map_Activity;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Couponsnew;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.app.fragment.HomeFragment;
import com.velratec.app.notification.Notification;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.app.stay.PastStayActivity;
import com.velratec.app.wishlist.Create_WishList;
import com.velratec.app.wishlist.LastMinuteDealSearch;
import com.velratec.app.wishlist.LastMinuteDealSearchHotel;
import com.velratec.app.wishlist.MyWishlist;
import com.velratec.app.wishlist.Subhotel_Details_GoogleMap;
import com.velratec.appcontroller.AppController;
import com.velratec.drawer_components.Dashboard;
import com.velratec.fragmentdrawer.FragmentDrawer;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * The main screen: a toolbar whose second child is the bell area, a drawer and the container in
 * which the screens of the app are shown.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    /**
     * Request code of the photo picker that showBottomSheet opens.
     */
    public static final int REQUEST_IMAGE = 2;

    public Toolbar mToolbar;
    private DrawerLayout drawerLayout;
    private GeneralHelper genralHelper;
    private FragmentDrawer drawerFragment;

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
        findViewById(R.id.logo1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Notification_Activity.class));
            }
        });

        // The drawer is set up before anything can be tapped; home is the first content.
        drawerFragment = new FragmentDrawer();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_navigation_drawer, drawerFragment).commitNow();
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, mToolbar);
        drawerFragment.setDrawerListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new HomeFragment()).commit();
            openFromExtras(getIntent());
        }

        // A tapped push notification (MyFirebaseMessagingService sets data to "push") opens the
        // notification list.
        if (GeneralHelper.data.equals("push")) {
            GeneralHelper.data = "";
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Notification()).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromExtras(intent);
    }

    /**
     * Opens what the caller asked for: a screen named by a deep link, the outcome of a payment, or
     * a message after sign-up. Without such extras home stays.
     */
    private void openFromExtras(Intent intent) {
        Bundle args = new Bundle();
        if ("true".equalsIgnoreCase(intent.getStringExtra("Create_WishList"))
                || "true".equals(intent.getStringExtra("ManageWishlist/CreateWishlist"))) {
            showFragment(new Create_WishList(), null);
        } else if ("true".equals(intent.getStringExtra("My_whishlist"))) {
            showFragment(new MyWishlist(), null);
        } else if ("true".equals(intent.getStringExtra("Map_Activity"))) {
            showFragment(new Map_Activity(), null);
        } else if ("true".equals(intent.getStringExtra("velratec-destination"))
                || "False".equals(intent.getStringExtra("LastDealnew"))) {
            showFragment(new LastMinuteDealSearch(), null);
        } else if ("true".equals(intent.getStringExtra("HotelDetails_fragment"))) {
            args.putString("CITY_ID", intent.getStringExtra("City_Id"));
            args.putString("CITY_NAME", intent.getStringExtra("CITY_NAME"));
            args.putString("Cityseo", intent.getStringExtra("CITY_NAME"));
            showFragment(new LastMinuteDealSearchHotel(), args);
        } else if ("true".equals(intent.getStringExtra("Subhotel_Details_GoogleMap"))) {
            for (String key : new String[]{"Hotel_Id", "HotelName", "LATITUDE", "LONGITUDE"}) {
                args.putString(key, intent.getStringExtra(key));
            }
            showFragment(new Subhotel_Details_GoogleMap(), args);
        } else if ("True".equals(intent.getStringExtra("LastDealnew")) || "True".equals(intent.getStringExtra("LastDealcancle"))
                || intent.hasExtra("error_msg_offer")) {
            // The payment screens' outcome is shown with the user's current stays.
            Intent stays = new Intent(this, CurrentStayActivity.class);
            stays.putExtras(intent);
            if ("True".equals(intent.getStringExtra("LastDealnew"))) {
                stays.putExtra("LastDeal", "True");
            }
            startActivity(stays);
        } else if (intent.getStringExtra("error_msg") != null) {
            Toast.makeText(this, intent.getStringExtra("error_msg"), Toast.LENGTH_SHORT).show();
        }
    }

    private void showFragment(Fragment fragment, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container_body, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * The drawer's main list (R.array.center_content): vouchers, completed stays, wishlist, gift a
     * stay, dashboard.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        boolean loggedIn = !genralHelper.loadPreferences("UserId").equals("");
        if (position == 0) {
            startActivity(new Intent(this, loggedIn ? My_Couponsnew.class : Login.class));
        } else if (position == 1) {
            startActivity(new Intent(this, loggedIn ? PastStayActivity.class : Login.class));
        } else if (position == 2) {
            if (loggedIn) {
                showFragment(new MyWishlist(), null);
            } else {
                startActivity(new Intent(this, Login.class));
            }
        } else if (position == 3) {
            startActivity(new Intent(this, loggedIn ? Buy_Gift_a_Stay_Couponsnew.class : Buy_Gift_a_Stay_Coupons.class));
        } else if (position == 4) {
            showFragment(new Dashboard(), null);
        }
    }

    /**
     * The drawer header's sheet: pick a new profile photo, or close.
     */
    public static void showBottomSheet(final Activity activity) {
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(R.layout.bottom_sheet_photo);
        sheet.findViewById(R.id.photo_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_IMAGE);
            }
        });
        sheet.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    changeProfilePic(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the photo to the server; once it is taken, saves it as ProfilePhoto and shows it in
     * the drawer's header.
     */
    private void changeProfilePic(final Bitmap bitmap) throws JSONException {
        final String photo = genralHelper.encodeTobase64(bitmap);
        JSONObject body = new JSONObject();
        body.put("UserId", genralHelper.loadPreferences("UserId"));
        body.put("ProfilePic", photo);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.Change_UserProfilePicApi, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("SUCCESS")) {
                                genralHelper.savePreferences("ProfilePhoto", photo);
                                FragmentDrawer.mImageView.setImageBitmap(bitmap);
                            }
                            Toast.makeText(MainActivity.this, response.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }
}
