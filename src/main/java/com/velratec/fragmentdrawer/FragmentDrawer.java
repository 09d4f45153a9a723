/*
 * Builds and runs the app's side navigation drawer: three RecyclerView menus plus header links for
 * register, refer and login/logout, each shaped by whether a non-empty UserId is stored in
 * preferences. The host activity calls setDrawerListener and setUp once the view exists; setUp
 * stores the DrawerLayout that the menu and link handlers close, and wires the toolbar button to
 * open the drawer and refetch counts. onCreateView and onResume read the stored profile to fill
 * the header. Two Volley requests, for dashboard counts and cancash points, rebuild the first and
 * second menu adapters when their replies arrive. RecyclerTouchListener detects taps, which are
 * routed by position to activities or to fragment transactions in container_body.
 */
package com.velratec.fragmentdrawer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.activities.BuyVoucheroffer1;
import com.velratec.activities.Package_activity;
import com.velratec.activities.Rafer_Earn_Without_register;
import com.velratec.adapter.NavigationDrawerAdapter;
import com.velratec.adapter.NavigationDrawerAdapter3;
import com.velratec.adapter.Navigation_Drawer_Adapter2;
import com.velratec.adapter.logicfull;
import com.velratec.app.aboutus.AboutUs;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.MyIcanCash;
import com.velratec.app.activities.Rafer_Earn;
import com.velratec.app.activities.Register;
import com.velratec.app.contactus.ContactUs;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Couponsnew;
import com.velratec.app.fragment.HomeFragment;
import com.velratec.app.profile.Account_details;
import com.velratec.app.profile.MyProfile;
import com.velratec.app.wishlist.Create_WishList;
import com.velratec.app.wishlist.FAOs_Fragment;
import com.velratec.app.wishlist.LastMinuteDealSearch;
import com.velratec.app.wishlist.SearchYourStay;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.location.GPSTracker;
import com.velratec.model.NavDrawerItem;
import com.velratec.url.VelraTecUrls;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener, but the four location callbacks near the end have empty bodies, so
 * location updates leave the drawer unchanged.
 */
public class FragmentDrawer extends Fragment implements LocationListener {
    /**
     * Filled by getCouponCount in a fixed order: coupon count, past stay count, then wishlist
     * count, each as the string the server sent. It is cleared at the start of every response, so
     * after a non-SUCCESS status the adapter receives an empty list.
     */
    final List<String> dashboardCounts = new ArrayList<>();
    /**
     * Holds zero or one entry. getPromoCode clears it and adds the server's cancashpoint value
     * only when that value is not "0"; for example, "120" gives ["120"].
     */
    final List<String> cancashPoints = new ArrayList<>();
    /**
     * Static, so every instance shares it. While it is false, onResume runs its first
     * header-refresh block; the block after that runs either way.
     */
    public static Boolean changepic = false;
    private static final int REQUEST_IMAGE = 2;
    /**
     * Static label arrays loaded in onCreate from R.array.center_content and center_content1.
     * getData and getData1 read them, so neither may be called before some instance's onCreate has
     * run.
     */
    private static String[] titles;
    private static String[] titles1;
    private static String[] val1;
    private ArrayList<String> mSelectPath;
    private static String TAG = FragmentDrawer.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    private RecyclerView recycleView2;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter adapter;
    private Navigation_Drawer_Adapter2 adapter1;
    private NavigationDrawerAdapter3 adapter2;
    private View containerView;
    /**
     * Receives taps from the first menu. It must be set through setDrawerListener before any tap,
     * because that handler calls it without a null check.
     */
    private FragmentDrawerListener drawerListener;
    /**
     * Reads the preference keys for UserId, profile and photo. It is created in onCreateView and
     * replaced with a fresh instance on each getdate call.
     */
    private GeneralHelper genralHelper;
    private TextView txt_logout;
    private Context myContext;
    private TextView txt_Registration;
    private TextView rafer_earn;
    private TextView user_name;
    private ProgressDialog pDialog;
    /**
     * Static and public, so it points at the header image of whichever instance last ran
     * onCreateView or onResume.
     */
    public static ImageView mImageView;
    GPSTracker gpsTracker;
    logicfull logicHelper;
    RelativeLayout navHeaderContainer;
    RelativeLayout navHeaderContainer2;
    RelativeLayout dividerLayout1;
    RelativeLayout dividerLayout2;
    LinearLayout newItemsLayout;
    /**
     * Passed to Package_activity as the "Rafer_data" extra when position 5 of the third menu is
     * tapped.
     */
    String packagesUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/packages?inapp=1";
    /**
     * Backing lists for the recyclerView1 menu, rebuilt by getdate: seven labels when signed in,
     * three when not. Their order must match the position checks in the recyclerView1 click
     * handler.
     */
    List<String> loggedInMenuItems = new ArrayList<>();
    List<String> guestMenuItems = new ArrayList<>();
    List<String> extraMenuItems = new ArrayList<>();

    public FragmentDrawer() {

    }

    /**
     * Fetches the dashboard counts with a GET that carries the stored UserId, then rebuilds the
     * first menu's adapter from the getData() labels and those counts. The reply is handled
     * asynchronously, so the adapter set in onCreateView stays on screen until it arrives.
     */
    private void getCouponCount() {

        // Also sent for guests, because onCreateView and the toolbar icon call this method without
        // a sign-in check; the userid parameter is then empty.
        String dashboardUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetUserDashboardDetail?userid=" + genralHelper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + dashboardUrl);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, dashboardUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);
                        dashboardCounts.clear();
                        try {
                            // getString throws JSONException if errorMessage or status is missing.
                            // The catch below then skips the adapter rebuild, leaving the previous
                            // adapter in place.
                            String jsonError = response.getString("errorMessage");
                            String jsonstatus = response.getString("status");
                            // Only SUCCESS appends the counts. Any other status leaves
                            // dashboardCounts empty after the clear above, and only a FAIL status
                            // with an attached activity shows a toast.
                            if (jsonstatus.equals("SUCCESS")) {

                                dashboardCounts.add(response.getString("UserCouponCount"));
                                Log.i("the222222 ", response.getString("UserCouponCount"));
                                dashboardCounts.add(response.getString("UserPastStayCount"));
                                dashboardCounts.add(response.getString("UserWishlistCount"));
                                Log.i("the 1111", dashboardCounts + "");
                            } else if (jsonstatus.equals("FAIL") && getActivity() != null) {
                                Toast.makeText(getActivity(), "status fail" + jsonError, Toast.LENGTH_SHORT).show();
                            }
                            // The fragment may have been detached while the request was in flight,
                            // so the adapter is rebuilt only while getActivity() is non-null.
                            if (getActivity() != null) {
                                adapter = new NavigationDrawerAdapter(getActivity(), getData(), dashboardCounts);
                                recyclerView.setHasFixedSize(true);
                                LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(llm2);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Toast toast = null;
                    // If getMessage() returns null, toString throws inside the try and the catch
                    // below discards the exception, so no toast appears.
                    String data = error.getMessage().toString();
                    // The literal message "SAFE_PARCELABLE_NULL_STRING" is replaced by generic
                    // text; any other message is shown as received.
                    if (data.equals("SAFE_PARCELABLE_NULL_STRING")) {
                        toast = Toast.makeText(getActivity(), "Failed to retrieve data", Toast.LENGTH_LONG);
                    } else {
                        toast = Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG);

                    }
                    toast.show();
                } catch (Exception e) {
                    String data = e.getMessage();
                }

            }
        });
        // DefaultRetryPolicy takes a timeout, a retry count and a backoff multiplier: here 20
        // seconds, zero retries and a multiplier of 1. A slow server therefore produces one error
        // callback after 20 s rather than a repeated request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Wraps each label from titles in a NavDrawerItem in array order, so row i of the first menu
     * is titles[i]. An empty array gives an empty list.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();
        // preparing navigation drawer items
        for (int i = 0; i < titles.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(titles[i]);
            data.add(navItem);
        }
        return data;
    }

    /**
     * Works like getData for titles1, which labels the third menu (recycleView2). Its click
     * handler acts on positions 0 through 7 by index, so the array order decides which tap opens
     * what.
     */
    public static List<NavDrawerItem> getData1() {
        List<NavDrawerItem> data = new ArrayList<>();
        // preparing navigation drawer items
        for (int i = 0; i < titles1.length; i++) {
            NavDrawerItem navItem1 = new NavDrawerItem();
            navItem1.setTitle(titles1[i]);
            data.add(navItem1);
        }
        return data;
    }

    /**
     * Loads the label arrays into the static fields here, before onCreateView builds adapters from
     * them. getActivity() must be non-null at this point, which holds once the fragment is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // drawer labels
        titles = getActivity().getResources().getStringArray(R.array.center_content);
        titles1 = getActivity().getResources().getStringArray(R.array.center_content1);
    }

    /**
     * Inflates the drawer, binds its views, sets up the header for a signed-in or guest user,
     * builds the three menu adapters and registers every tap handler. onResume runs after this
     * method and sets many of the same texts and visibilities again, so its values are what the
     * user finally sees.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        navHeaderContainer = (RelativeLayout) layout.findViewById(R.id.nav_header_container);
        navHeaderContainer2 = (RelativeLayout) layout.findViewById(R.id.nav_header_container333);
        dividerLayout1 = (RelativeLayout) layout.findViewById(R.id.line55);
        dividerLayout2 = (RelativeLayout) layout.findViewById(R.id.line12);
        newItemsLayout = (LinearLayout) layout.findViewById(R.id.new1);
        txt_Registration = (TextView) layout.findViewById(R.id.Registration);
        rafer_earn = (TextView) layout.findViewById(R.id.rafer_earn);
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        recyclerView1 = (RecyclerView) layout.findViewById(R.id.drawerList1);
        recycleView2 = (RecyclerView) layout.findViewById(R.id.drawerList6);
        txt_logout = (TextView) layout.findViewById(R.id.txt_logout);
        user_name = (TextView) layout.findViewById(R.id.user_name);
        // Holds the host activity. Later handlers cast it to AppCompatActivity to reach the
        // support FragmentManager, so the host must be an AppCompatActivity.
        myContext = getActivity();
        gpsTracker = new GPSTracker(myContext);
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(getActivity());
        // A non-cancelable dialog cannot be dismissed with the back key; only hideDialog closes
        // it.
        pDialog.setCancelable(false);
        mImageView = (ImageView) layout.findViewById(R.id.mCircularImageView);


        // A non-empty UserId preference is the signed-in test used throughout this class. Here it
        // shows the header with a default avatar chosen by the Gender preference: "F" selects
        // R.drawable.woman and any other value the other drawable.
        if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
            mImageView.setVisibility(View.VISIBLE);
            Bitmap bitmap;
            if (genralHelper.loadPreferences("Gender").equals("F"))
                bitmap = BitmapFactory.decodeResource(myContext.getResources(),
                        R.drawable.woman);
            else
                bitmap = BitmapFactory.decodeResource(myContext.getResources(),
                        R.drawable.mannnnn);
            mImageView.setImageBitmap(bitmap);
            navHeaderContainer.setVisibility(View.VISIBLE);
            navHeaderContainer2.setVisibility(View.VISIBLE);
            dividerLayout1.setVisibility(View.VISIBLE);
            dividerLayout2.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
        }
        // The request runs asynchronously. When it answers, its listener replaces the adapter
        // built further down with one that carries the fetched counts.
        getCouponCount();

        // Guest header: sets the link labels, hides newItemsLayout and attaches a header listener
        // that does nothing.
        if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {

            txt_Registration.setText("Register");
            rafer_earn.setText("Refer & Earn");

            newItemsLayout.setVisibility(View.INVISIBLE);


            // Setting even an empty listener makes the header clickable, so taps on it are
            // consumed with no action.
            navHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        } else {



            txt_logout.setText("Login");
            txt_Registration.setText("Register");
            rafer_earn.setText("Refer & Earn");


            // Signed-in header: decodes the stored ProfilePhoto onto the image, shows every header
            // section and builds the name from FirstName and LastName joined by a single space.
            byte[] decodedBytes;
            Bitmap bitmap;
            // ProfilePhoto is read as Base64-encoded image bytes.
            // BitmapFactory returns null for bytes it cannot decode, which leaves the view without
            // an image.
            decodedBytes = Base64.decode(genralHelper.loadPreferences("ProfilePhoto").getBytes(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(decodedBytes));
            mImageView.setImageBitmap(bitmap);
            mImageView.setVisibility(View.VISIBLE);
            navHeaderContainer.setVisibility(View.VISIBLE);
            navHeaderContainer2.setVisibility(View.VISIBLE);
            dividerLayout1.setVisibility(View.VISIBLE);
            dividerLayout2.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
            txt_logout.setVisibility(View.VISIBLE);
            rafer_earn.setVisibility(View.VISIBLE);
            txt_Registration.setVisibility(View.VISIBLE);
            user_name.setText(genralHelper.loadPreferences("FirstName").toString() + " " + genralHelper.loadPreferences("LastName").toString());


            // Header taps open MainActivity's bottom sheet through its static showBottomSheet.
            navHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.showBottomSheet(getActivity());

                }
            });
        }

        // Shows the first menu at once with the getData() labels and whatever dashboardCounts
        // holds now, often nothing, until getCouponCount's reply rebuilds it.
        if (getActivity() != null) {
            adapter = new NavigationDrawerAdapter(getActivity(), getData(), dashboardCounts);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm2);
            recyclerView.setAdapter(adapter);
        }

        // getdate fills recyclerView1 with the signed-in or guest labels and creates adapter1.
        // recycleView2 then gets the getData1 labels.
        getdate(getActivity());
        adapter2 = new NavigationDrawerAdapter3(getActivity(), getData1());
        recycleView2.setHasFixedSize(true);
        LinearLayoutManager llm25 = new LinearLayoutManager(getActivity());
        recycleView2.setLayoutManager(llm25);
        recycleView2.setAdapter(adapter2);


        // Second menu (recyclerView1): the tapped index is stored in the adapter's static
        // selected_item3 and matched against the list getdate built. When signed in, positions 0
        // to 6 follow loggedInMenuItems, so 3 opens Account_details. As a guest, positions 0, 1
        // and 2 follow FAQ, About Us and Contact Us and open FAOs_Fragment, AboutUs and ContactUs.
        recyclerView1.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView1, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Navigation_Drawer_Adapter2.selected_item3 = position;

                // mDrawerLayout is set only by setUp, so setUp must have run before the first tap.
                mDrawerLayout.closeDrawer(Gravity.LEFT);

                if (position == 0) {
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        Intent i = new Intent(myContext, Rafer_Earn.class);
                        view.getContext().startActivity(i);
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) myContext;
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        FAOs_Fragment prefrence = new FAOs_Fragment();
                        // The pop runs before the new transaction commits, so the new fragment
                        // takes the top entry's place rather than stacking on it. For example, a
                        // back stack of 1 drops to 0 and returns to 1 after addToBackStack.
                        fm.popBackStackImmediate();
                        ft.replace(R.id.container_body, prefrence);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
                if (position == 1) {
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        Intent i = new Intent(myContext, MyIcanCash.class);
                        view.getContext().startActivity(i);
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) myContext;
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        AboutUs prefrence = new AboutUs();
                        fm.popBackStackImmediate();
                        ft.replace(R.id.container_body, prefrence);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
                if (position == 2) {
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        Intent i = new Intent(myContext, MyProfile.class);
                        view.getContext().startActivity(i);
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) myContext;
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ContactUs prefrence = new ContactUs();
                        fm.popBackStackImmediate();
                        ft.replace(R.id.container_body, prefrence);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
                if (position == 3) {
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                        Intent i = new Intent(myContext, Account_details.class);
                        view.getContext().startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    } else {
                        AppCompatActivity activity = (AppCompatActivity) myContext;
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ContactUs prefrence = new ContactUs();
                        fm.popBackStackImmediate();
                        ft.replace(R.id.container_body, prefrence);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
                // Positions 4 to 6 open the same three screens for any user. Position 6 uses
                // getFragmentManager without popping first, so it adds one back-stack entry on top
                // of whatever is there.
                if (position == 4) {
                    AppCompatActivity activity = (AppCompatActivity) myContext;
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    FAOs_Fragment prefrence = new FAOs_Fragment();
                    fm.popBackStackImmediate();
                    ft.replace(R.id.container_body, prefrence);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                if (position == 5) {
                    AppCompatActivity activity = (AppCompatActivity) myContext;
                    FragmentManager fm = activity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    AboutUs prefrence = new AboutUs();
                    fm.popBackStackImmediate();
                    ft.replace(R.id.container_body, prefrence);
                    ft.addToBackStack(null);
                    ft.commit();

                }
                if (position == 6) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment fragment = new ContactUs();
                    ft.replace(R.id.container_body, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // First menu: stores the position in the adapter's static selected_item and calls
        // notifyDataSetChanged so the rows redraw with the new selection. The tap is then passed
        // to drawerListener, which decides where it leads.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                NavigationDrawerAdapter.selected_item = position;
                recyclerView.getAdapter().notifyDataSetChanged();
                drawerListener.onDrawerItemSelected(view, position);

                genralHelper.data = "";

                mDrawerLayout.closeDrawer(Gravity.LEFT);


            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));

        // Third menu (recycleView2, labels from getData1): the position is stored in
        // NavigationDrawerAdapter3.selected_item1. Each index from 0 to 7 maps to one destination,
        // and several of them depend on whether a UserId is stored.
        recycleView2.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recycleView2, new ClickListener() {
            @Override
            public void onClick(View view, int position) {


                NavigationDrawerAdapter3.selected_item1 = position;

                mDrawerLayout.closeDrawer(Gravity.LEFT);

                if (position == 0) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    Fragment fragment = new HomeFragment();
                    ft.replace(R.id.container_body, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
                if (position == 1) {
                    // Signed-in users open Buy_Coupons_With_Login. Guests open
                    // Buy_Coupons_Without_Login with the extra "Buy_Coupons_With_Login" set to
                    // "True".
                    Intent intent;
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                    } else {
                        intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("Buy_Coupons_With_Login", "True");
                    }

                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    // recyclerView1 must already have an adapter here; getdate gives it one when
                    // it runs with an attached activity.
                    recyclerView1.getAdapter().notifyDataSetChanged();

                    genralHelper.data = "";

                    logicHelper = new logicfull(1);
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                if (position == 2) {
                    // Wishlists need a signed-in user. With a UserId this opens Create_WishList in
                    // container_body; without one it sends the user to Login with the extra
                    // "Create_WishList" set to "True".
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.container_body, new Create_WishList());
                        ft.addToBackStack(null);
                        ft.commit();
                        recyclerView1.getAdapter().notifyDataSetChanged();

                        genralHelper.data = "";

                        logicHelper = new logicfull(1);
                        mDrawerLayout.closeDrawer(Gravity.LEFT);
                    } else {
                        Intent intent = new Intent(myContext, Login.class);
                        intent.putExtra("Create_WishList", "True");
                        startActivity(intent);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }

                }

                // Both branches commit the same SearchYourStay transaction under the back-stack
                // name "drawer", so this position behaves the same for guests and signed-in users.
                if (position == 3) {

                    FragmentTransaction ft;
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                        ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.container_body, new SearchYourStay());
                        ft.addToBackStack("drawer");
                        ft.commit();
                    } else {
                        ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.container_body, new SearchYourStay());
                        ft.addToBackStack("drawer");
                        ft.commit();
                    }
                }
                // Uses the same back-stack name "drawer" as position 3, so both entries can be
                // found or popped by that one name.
                if (position == 4) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body, new LastMinuteDealSearch());
                    ft.addToBackStack("drawer");
                    ft.commit();
                }
                if (position == 5) {
                    Intent i = new Intent(getActivity(), Package_activity.class);
                    i.putExtra("Rafer_data", packagesUrl);
                    startActivity(i);
                }

                if (position == 6) {

                    Intent i = new Intent(getActivity(), BuyVoucheroffer1.class);
                    startActivity(i);
                }
                if (position == 7) {

                    // Signed-in users open Buy_Gift_a_Stay_Couponsnew; guests open
                    // Buy_Gift_a_Stay_Coupons.
                    if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {

                        Intent i = new Intent(getActivity(), Buy_Gift_a_Stay_Couponsnew.class);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    } else {

                        Intent i = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                }


            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));

        // The three header links share one pattern: close the drawer, start the target activity,
        // then make the toolbar's second child visible. That cast assumes the host is MainActivity
        // and that the child of mToolbar at index 1 is a RelativeLayout; otherwise it throws.
        txt_Registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Intent intent = new Intent(myContext, Register.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                RelativeLayout relativeLayout = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        });
        rafer_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                Intent intent = new Intent(myContext, Rafer_Earn_Without_register.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                RelativeLayout relativeLayout = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);
                relativeLayout.setVisibility(View.VISIBLE);
            }
        });
        // Works as logout when a UserId is stored and as a login link otherwise, matching the
        // label onResume gives it.
        txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);

                    // Logout writes empty strings to nine profile preferences. An empty UserId is
                    // what every signed-in check in this class reads as a guest, so the next
                    // onResume draws the guest header.
                    genralHelper.savePreferences("UserId", "");
                    genralHelper.savePreferences("UserName", "");
                    genralHelper.savePreferences("Password", "");
                    genralHelper.savePreferences("Gender", "");
                    genralHelper.savePreferences("FirstName", "");
                    genralHelper.savePreferences("LastName", "");
                    genralHelper.savePreferences("Phone1", "");
                    genralHelper.savePreferences("Email", "");
                    genralHelper.savePreferences("ProfilePhoto", "");

                    txt_logout.setVisibility(View.VISIBLE);
                    rafer_earn.setVisibility(View.VISIBLE);
                    txt_Registration.setVisibility(View.VISIBLE);


                    // Only the name is hidden here; the rest of the header is reset by onResume
                    // when this fragment resumes.
                    user_name.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(myContext, Login.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    RelativeLayout relativeLayout = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);
                    relativeLayout.setVisibility(View.VISIBLE);


                    Toast.makeText(getActivity(), "Logout successfully", Toast.LENGTH_SHORT).show();

                } else {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    Intent intent = new Intent(myContext, Login.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    RelativeLayout relativeLayout = (RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);
                    relativeLayout.setVisibility(View.VISIBLE);
                }

            }
        });


        return layout;
    }


    @Override
    public void onDestroyView() {
        // Another MainActivity's drawer may have taken the static field over; only this view's is cleared.
        if (getView() != null && mImageView == getView().findViewById(R.id.mCircularImageView)) {
            mImageView = null;
        }
        super.onDestroyView();
    }

    /**
     * Fetches the stored user's cancash amount. When the amount is not "0", it rebuilds
     * recyclerView1's adapter from loggedInMenuItems and that amount; a "0" reply only empties
     * cancashPoints and keeps the current adapter. Called on every onResume.
     */
    private void getPromoCode() {
        String cancashUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmount?userId=" + genralHelper.loadPreferences("UserId").toString();
        Log.i("the 2222222", "" + cancashUrl);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, cancashUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("the 3333", "" + response);
                        try {
                            // A missing cancashpoint key throws JSONException, which is caught
                            // below, so neither the list nor the adapter changes.
                            String jsoncancash = response.getString("cancashpoint");
                            if (getActivity() != null) {
                                cancashPoints.clear();
                                // For example, "250" is added and the signed-in menu is rebuilt
                                // around it, while "0" skips the rebuild.
                                if (!jsoncancash.equalsIgnoreCase("0")) {
                                    cancashPoints.add(jsoncancash);
                                    adapter1 = new Navigation_Drawer_Adapter2(getActivity(), loggedInMenuItems, cancashPoints);
                                    recyclerView1.setHasFixedSize(true);
                                    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                    recyclerView1.setLayoutManager(llm);
                                    recyclerView1.setAdapter(adapter1);
                                    adapter1.notifyDataSetChanged();

                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Toast toast = null;
                    // This error listener checks for a null error first. A null message still
                    // throws inside the try, and the catch discards it, so no toast appears.
                    if (error == null) {
                        toast = Toast.makeText(getActivity(), "Failed to retrieve data", Toast.LENGTH_LONG);
                    } else {
                        String data = error.getMessage().toString();
                        if (data.equals("SAFE_PARCELABLE_NULL_STRING")) {

                            toast = Toast.makeText(getActivity(), "Failed to retrieve data", Toast.LENGTH_LONG);
                        } else {
                            toast = Toast.makeText(getActivity(), error.getMessage().toString(), Toast.LENGTH_LONG);

                        }
                    }
                    toast.show();
                } catch (Exception e) {
                    String data = e.getMessage();
                }

            }
        });
        // Same policy as getCouponCount: a 20-second timeout and no retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * The host calls this to receive first-menu taps; the recyclerView handler in onCreateView
     * forwards each tap here.
     */
    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Called by the host after the view exists, with the drawer container id, the DrawerLayout and
     * the toolbar. It stores the layout for every close call and installs an ActionBarDrawerToggle
     * that refreshes the second menu and fades the toolbar. It also swaps the toolbar button
     * between opening the drawer and going back as the back stack changes.
     */
    public void setUp(int fragmentId, final DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;


        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();

                // Each opening re-runs getdate, so the second menu follows any UserId change made
                // while the drawer was closed.
                getdate(getActivity());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
                // Clears any lock mode on every close.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar toward half opacity as the drawer opens: slideOffset 0 gives
                // alpha 1, 0.5 gives 0.75 and a fully open drawer (1) gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so that it runs after the layout pass, when the drawer's open state
        // is known; the direct call further down syncs once straight away.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // The built-in indicator is turned off, and the toolbar shows R.drawable.newburger with
        // its own listener in place of the toggle's.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        toolbar.setNavigationIcon(R.drawable.newburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
                // adapter1 must already exist. getdate creates it in onCreateView only when the
                // activity is attached; otherwise this tap throws NullPointerException.
                adapter1.notifyDataSetChanged();

                // Every tap on the icon starts a new dashboard request, so the first menu's counts
                // refresh each time the drawer is opened this way.
                getCouponCount();
            }
        });
        mDrawerToggle.syncState();

        // Captured before the back-stack listener is added, so the branch for an empty back stack
        // can restore the toggle's original click handling.
        final View.OnClickListener toggleListener = mDrawerToggle.getToolbarNavigationClickListener();
        // Each setUp call registers one more listener on the activity's FragmentManager, and every
        // registered listener runs on each back-stack change.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // For example, after a drawer item commits with addToBackStack the count is 1, so
                // the toolbar button pops; popping back to 0 brings the drawer indicator back.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // With a back stack, the navigation button pops it
                    mDrawerToggle.setDrawerIndicatorEnabled(false);
                    mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    });
                } else {
                    // Without a back stack, restore the drawer indicator
                    mDrawerToggle.setDrawerIndicatorEnabled(true);
                    mDrawerToggle.setToolbarNavigationClickListener(toggleListener);
                }
            }
        });


    }

    /**
     * Re-reads the sign-in state on each resume to reset the header, and requests the cancash
     * amount. Two blocks run in order: the first only while the static changepic is false, the
     * second every time. Whatever the second block sets is therefore what remains visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Points the static mImageView back at this view's image, since another instance or
        // onDestroyView may have changed it.
        mImageView = (ImageView) getView().findViewById(R.id.mCircularImageView);
        // ProfileImageURL only decides which branch runs below; the image itself comes from
        // ProfilePhoto or the gender drawables. A stored "null" string is treated like an empty
        // one.
        String imgURL = genralHelper.loadPreferences("ProfileImageURL").toString();
        Log.e("onResume", "onResume fragemni true " + genralHelper.loadPreferences("ProfileImageURL").toString());
        getPromoCode();
        if (changepic == false) {
            if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
                txt_logout.setText("Logout");
                rafer_earn.setText("Refer & Earn");
                txt_Registration.setText("Register");
                newItemsLayout.setVisibility(View.GONE);
                txt_logout.setVisibility(View.INVISIBLE);
                rafer_earn.setVisibility(View.INVISIBLE);
                txt_Registration.setVisibility(View.INVISIBLE);
                navHeaderContainer.setVisibility(View.GONE);
                navHeaderContainer2.setVisibility(View.GONE);
                dividerLayout1.setVisibility(View.GONE);
                dividerLayout2.setVisibility(View.GONE);
                // With no image URL, the gender default avatar is shown and the header sections
                // become visible again after being hidden just above.
                if (imgURL.equals("null") || imgURL.equals("")) {
                    mImageView.setVisibility(View.VISIBLE);
                    user_name.setVisibility(View.VISIBLE);
                    Bitmap bitmap;
                    if (genralHelper.loadPreferences("Gender").equals("F"))
                        bitmap = BitmapFactory.decodeResource(myContext.getResources(),
                                R.drawable.woman);
                    else
                        bitmap = BitmapFactory.decodeResource(myContext.getResources(),
                                R.drawable.mannnnn);
                    mImageView.setImageBitmap(bitmap);
                    navHeaderContainer.setVisibility(View.VISIBLE);
                    navHeaderContainer2.setVisibility(View.VISIBLE);
                    dividerLayout1.setVisibility(View.VISIBLE);
                    dividerLayout2.setVisibility(View.VISIBLE);
                    user_name.setVisibility(View.VISIBLE);
                } else {
                    // With a URL stored, the header shows the decoded ProfilePhoto. Bytes that do
                    // not decode leave the image empty here, and the second block below
                    // substitutes the default.
                    byte[] decodedBytes;
                    Bitmap bitmap;
                    decodedBytes = Base64.decode(genralHelper.loadPreferences("ProfilePhoto").getBytes(), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(decodedBytes));
                    mImageView.setImageBitmap(bitmap);
                    mImageView.setVisibility(View.VISIBLE);
                    user_name.setVisibility(View.VISIBLE);
                    newItemsLayout.setVisibility(View.GONE);
                    txt_logout.setVisibility(View.INVISIBLE);
                    rafer_earn.setVisibility(View.INVISIBLE);
                    txt_Registration.setVisibility(View.INVISIBLE);
                    user_name.setText(genralHelper.loadPreferences("FirstName").toString() + " " + genralHelper.loadPreferences("LastName").toString());
                }

            } else {
                // Guest view in the first block: hides the name, header sections and image, and
                // shows the login, refer and register links with their labels.
                user_name.setVisibility(View.INVISIBLE);
                navHeaderContainer.setVisibility(View.GONE);
                navHeaderContainer2.setVisibility(View.GONE);
                dividerLayout1.setVisibility(View.GONE);
                dividerLayout2.setVisibility(View.GONE);

                txt_logout.setText("Login");
                rafer_earn.setText("Refer & Earn");
                txt_Registration.setText("Register");
                newItemsLayout.setVisibility(View.VISIBLE);
                txt_logout.setVisibility(View.VISIBLE);
                rafer_earn.setVisibility(View.VISIBLE);
                txt_Registration.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.INVISIBLE);

                navHeaderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        // Second block, run on every resume. For a signed-in user it decodes ProfilePhoto and
        // falls back to the Gender default when decoding gives null.
        if (!(genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals(""))) {

            // logged in: header name and profile image

            newItemsLayout.setVisibility(View.GONE);
            byte[] decodedBytes;
            Bitmap bitmap;
            decodedBytes = Base64.decode(genralHelper.loadPreferences("ProfilePhoto").getBytes(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(decodedBytes));
            mImageView.setImageBitmap(bitmap);
            mImageView.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
            Bitmap bitmap1;
            if (genralHelper.loadPreferences("Gender").equals("F"))
                bitmap1 = BitmapFactory.decodeResource(myContext.getResources(),
                        R.drawable.woman);
            else
                bitmap1 = BitmapFactory.decodeResource(myContext.getResources(),
                        R.drawable.mannnnn);
            // bitmap is null when the stored photo does not decode to an image; only then does the
            // gender default replace it.
            if (bitmap == null)
                mImageView.setImageBitmap(bitmap1);
            navHeaderContainer.setVisibility(View.VISIBLE);
            navHeaderContainer2.setVisibility(View.VISIBLE);
            dividerLayout1.setVisibility(View.VISIBLE);
            dividerLayout2.setVisibility(View.VISIBLE);
            user_name.setVisibility(View.VISIBLE);
            // The first block hid these links for signed-in users; this block makes logout, refer
            // and register visible again, so they stay shown.
            txt_logout.setVisibility(View.VISIBLE);
            rafer_earn.setVisibility(View.VISIBLE);
            txt_Registration.setVisibility(View.VISIBLE);
            user_name.setText(genralHelper.loadPreferences("FirstName").toString() + " " + genralHelper.loadPreferences("LastName").toString());


            navHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity.showBottomSheet(getActivity());

                }
            });
        } else {
            // For guests only the link labels and a do-nothing header listener are reset;
            // visibility stays as the first block or onCreateView left it.
            txt_logout.setText("Login");
            rafer_earn.setText("Refer & Earn");
            txt_Registration.setText("Register");
            navHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Rebuilds the recyclerView1 adapter from the sign-in state: seven labels when a UserId is
     * stored, three otherwise, each time paired with cancashPoints. Both lists are cleared even
     * when the fragment is detached, but the adapter is built only while it is attached. Called
     * from onCreateView and on every drawer opening.
     */
    public void getdate(Context myContext) {
        loggedInMenuItems.clear();
        guestMenuItems.clear();
        // A new GeneralHelper bound to the given context replaces the field, so later preference
        // reads in this fragment go through it.
        genralHelper = new GeneralHelper(myContext);
        if ((!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals(""))) {
            if (getActivity() != null) {
                loggedInMenuItems.add("Refer & Earn");
                loggedInMenuItems.add("My icanCash");
                loggedInMenuItems.add("My Profile");
                loggedInMenuItems.add("Account Details");
                loggedInMenuItems.add("FAQ");
                loggedInMenuItems.add("About Us");
                loggedInMenuItems.add("Contact Us");
                // This label order is the contract with the recyclerView1 click handler: index 0
                // is Refer & Earn and index 6 is Contact Us.
                adapter1 = new Navigation_Drawer_Adapter2(myContext, loggedInMenuItems, cancashPoints);
                recyclerView1.setHasFixedSize(true);
                LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
                recyclerView1.setLayoutManager(llm2);
                recyclerView1.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
            }

        } else {
            if (getActivity() != null) {

                loggedInMenuItems.clear();
                adapter1 = new Navigation_Drawer_Adapter2(myContext, guestMenuItems, cancashPoints);
                recyclerView1.setHasFixedSize(true);
                LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
                recyclerView1.setLayoutManager(llm2);
                recyclerView1.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
                // The guest order FAQ, About Us, Contact Us matches positions 0, 1 and 2 in the
                // recyclerView1 click handler.
                guestMenuItems.add("FAQ");
                guestMenuItems.add("About Us");
                guestMenuItems.add("Contact Us");
            }

        }
    }

    /**
     * The four LocationListener callbacks have empty bodies, so location events change nothing
     * here.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Callback for RecyclerTouchListener. position is the index the RecyclerView reports for the
     * touched child, which the handlers above match against their label lists.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Implemented by the host to learn which first-menu row was tapped; position follows getData()
     * order.
     */
    public interface FragmentDrawerListener {

        void onDrawerItemSelected(View view, int position);
    }

    /**
     * Turns raw touches on a RecyclerView into row clicks and long presses through a
     * GestureDetector without consuming the events, so the list can still scroll.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes gestureDetector.onTouchEvent report the lift of a single
                // tap as handled; onInterceptTouchEvent uses that signal to fire onClick.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                // Long presses are reported from the detector's own callback, using the child
                // under the press point; a press between rows finds no child and is ignored.
                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        /**
         * Feeds each event to the detector and fires onClick only when it reports a tap and a row
         * lies under the touch. Returning false leaves scrolling and child handling to the
         * RecyclerView.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        /**
         * RecyclerView sends events here only after onInterceptTouchEvent returns true, which it
         * never does above.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Passes the string's bytes, in the platform default charset, straight to BitmapFactory. Bytes
     * that cannot be read as an image yield null, and any exception also returns null.
     */
    public Bitmap ConvertToImage(String image) {
        try {
            InputStream stream = new ByteArrayInputStream(image.getBytes());

            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            Log.v("Ben", "Image Converted");
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Applies pixel margins only when the view's layout params support margins, and leaves other
     * params types unchanged. requestLayout makes the new margins take effect on the next layout
     * pass.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top,
                    right, bottom);
            view.requestLayout();
        }
    }

    // Showing pDialog
    private void showDialog() {
        // Guarded so that repeated calls never show the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    // Hiding pDialog
    private void hideDialog() {
        // Guarded so that dismiss runs only on a dialog that is currently showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private static void overridePendingTransition(int leftIn, int leftOut) {
    }
}
