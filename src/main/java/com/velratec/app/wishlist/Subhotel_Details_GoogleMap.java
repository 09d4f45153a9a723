/*
 * Shows one hotel's details in a Fragment. onCreateView reads the hotel id, name, rating,
 * coordinates, amenity codes and map URL from the arguments, then shows the title and amenity
 * icons, an iframe map page in a WebView, and a Google Map centred on the coordinates with a 2000
 * m circle. getdata fetches image file names and hotel text from the server through Volley and
 * hands the names to the inner SlidingImage_Adapter. A Timer started in onResume and cancelled in
 * onPause steps through those pages. The coupon button and the coupon link both open a buy-coupons
 * activity, chosen by whether the stored UserId is empty.
 */
package com.velratec.app.wishlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.velratec.R;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.GPSTracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subhotel_Details_GoogleMap extends Fragment implements OnMapReadyCallback,LocationListener
{

    WebView webView ;

    /**
     * Inside SlidingImage_Adapter this array is shadowed by the adapter's own IMAGES list of
     * server file names.
     */
    private static final Integer[] IMAGES= {R.drawable.java1,R.drawable.java2, R.drawable.java3};

    private ViewPager mPager;
    View rootView;

    GPSTracker gpsTracker;
    /**
     * Icon views p1..p8 pair with label views p11..p81 by position; onCreateView makes a pair
     * visible when its amenity code 1..8 appears in the "number" argument.
     */
    public ImageView p1,p2,p3,p4,p5,p6,p7,p8;
    public TextView p11,p21,p31,p41,p51,p61,p71,p81;
    public TextView dec;
    SupportMapFragment mapFragment ;
    public GoogleMap googleMap;
    private GeneralHelper genralHelper;

    TextView titleView;
    TextView dataView;
    String hotelName;
    String latitudeText;
    String longitudeText;
    double latitude ;
    double longitude;
    String hotelId;

    String hotelRating;
    String hotelContent ;
    String amenityCodes;
    String mapUrl;
    Button couponButton;
    TextView couponLink;
    public TextView view_data;
    int pageNumber = 1;
    /**
     * Page index the timer task shows next; it is read and advanced only on the UI thread, inside
     * runOnUiThread.
     */
    int currentPage = 0;
    Context context = getActivity();
    private long interval = 1l;
    /**
     * Kept so that onMapReady can remove the previous circle before adding a new one when the map
     * callback fires more than once.
     */
    Circle radiusCircle;

    private double autoScrollFactor = 1;

    private boolean isAutoScroll = false;

    private double swipeScrollFactor = 1;
    Timer pageTimer;
    /**
     * Filled by getdata and handed by reference to each new SlidingImage_Adapter; it is cleared
     * before every refill, so a second response replaces the images rather than appending to them.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    int scrollIndex = 0;

    /**
     * Widens the radius by half and halves the zoom for each doubling of radius/500 from a base of
     * 16. For the 2000 m circle: 3000 / 500 = 6, log2(6) ≈ 2.585, and 16 − 2.585 = 13.415, which
     * the int cast truncates to 13. A null circle gives 15.
     */
    public int getZoomLevel(Circle circle)
    {
        int zoomLevel = 15;
        if (circle != null){
            double radius = circle.getRadius()+circle.getRadius()/2;
            double scale = radius / 500;
            zoomLevel=(int) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel;
    }



    /**
     * Requests the hotel's images by hotelId. The response must be a JSON array of objects, each
     * with CityImage, CITY_ID and HotelContent. Each element overwrites hotelId, hotelContent and
     * the text in dataView, so the last element's values are the ones that remain. A JSONException
     * stops the loop before a new adapter is set, and a network error is only logged.
     */
    public void getdata(){
        String tag_string_req = "tag_string_req";
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/FAQApi/GetHotelsImageApi?hId="+hotelId+"";
        Log.d("tag",url);
        Log.e("tag",url);
        StringRequest strReq = new StringRequest(
                com.android.volley.Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONArray jsonArray=new JSONArray(response);
                            imageUrls.clear();

                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject c = jsonArray.getJSONObject(i);
                                String name = c.getString("CityImage");
                                // hotelId is replaced by the server's CITY_ID, so any later use of
                                // hotelId carries this value rather than the argument.
                                hotelId = c.getString("CITY_ID");
                                hotelContent = c.getString("HotelContent");
                                System.out.println("HotelName"+name);
                                Log.i("hotelname","hotelname"+hotelContent);

                                dataView.setText(hotelContent);

                                imageUrls.add(name);
                                Log.d("tag",name);
                            }
                            // A fresh adapter is built after the loop so the pager sees the
                            // complete list; Volley delivers this listener on the main thread,
                            // where touching views is allowed.
                            mPager.setAdapter(new SlidingImage_Adapter(getActivity(),imageUrls));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("error TAG", "Login Error: " + error.getMessage());
            }
        });
        // Waits 20 seconds with zero retries, so a single timeout ends the request and goes to the
        // error listener.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Builds one page per server file name, loading each image with Picasso from the domain's
     * /DataImages/ folder.
     */
    public class SlidingImage_Adapter extends PagerAdapter {


        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;
        String currentImageUrl = null;

        public SlidingImage_Adapter(Context context,ArrayList<String> IMAGES) {
            try {
                this.context = context;
                this.IMAGES = IMAGES;
                inflater = LayoutInflater.from(context);
            }catch (Exception e){e.getMessage();}

        }


        @Override

        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            return IMAGES.size();
        }



        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

            try{
                // Only spaces are encoded; for example "room 1.jpg" becomes "room%201.jpg", and
                // every other character is passed through unchanged.
                if (IMAGES.get(position).trim().contains(" ")   ){

                    currentImageUrl=IMAGES.get(position).trim();
                    currentImageUrl = currentImageUrl.replace(" ", "%20");
                }else{
                    currentImageUrl = IMAGES.get(position).trim();

                }
                String finalimagepath=VelraTecUrls.VELRATEC_DOMAIN_STRING + "/DataImages/" + currentImageUrl ;
                Picasso.with(getActivity())
                        .load(finalimagepath)
                        .into(imageView);

                // The page is added at index 0, and the same view is returned as the page key,
                // which isViewFromObject and destroyItem rely on.
                view.addView(imageLayout,0);


            }catch (Exception e){e.getMessage();}

            return imageLayout;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its own view, matching what instantiateItem returns.
            return view.equals(object);
        }


        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}


        /**
         * Nothing is saved, so after recreation the pager starts from whatever adapter getdata
         * sets next.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }


    public Subhotel_Details_GoogleMap() {
    }





    /**
     * Requests the map asynchronously. The UI-settings branch runs only if an earlier onMapReady
     * has already stored googleMap; otherwise nothing is disabled here, and onMapReady later
     * enables scroll gestures.
     */
    public void initilizeMap(){
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);
        mapFragment.getMapAsync(this);

        if (googleMap != null) {
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_subhotel__details__google_map, container, false);
        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        webView = (WebView)rootView. findViewById( R.id.webview1 );
        titleView=(TextView)rootView.findViewById(R.id.text_title);
        gpsTracker = new GPSTracker(getActivity());
        Typeface cf=Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
        titleView.setTypeface(cf);
        Typeface cf1=Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
        dataView=(TextView)rootView.findViewById(R.id.textdata);
        // Only sets the isAutoScroll flag; the page timer itself is started by pageSwitcher from
        // onResume.
        startAutoScroll();
        dataView.setTypeface(cf1);
        mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.mapFragment);
        p1=(ImageView)rootView. findViewById( R.id.parking);
        p2=(ImageView)rootView. findViewById( R.id.fitness);
        p3=(ImageView)rootView. findViewById( R.id.freewifi);
        p4=(ImageView)rootView. findViewById( R.id.airport);
        p5=(ImageView)rootView. findViewById( R.id.nosmoking);
        p6=(ImageView)rootView. findViewById( R.id.spa);
        p7=(ImageView)rootView. findViewById( R.id.disabled);
        p8=(ImageView)rootView. findViewById( R.id.swiming);
        p11=(TextView)rootView. findViewById( R.id.parking1);
        p11.setTypeface(cf);
        p21=(TextView)rootView. findViewById( R.id.fitness1);
        p21.setTypeface(cf);
        p31=(TextView)rootView. findViewById( R.id.freewifi1);
        p31.setTypeface(cf);
        p41=(TextView)rootView. findViewById( R.id.airport1);
        p41.setTypeface(cf);
        p51=(TextView)rootView. findViewById( R.id.nosmoking1);
        p51.setTypeface(cf);
        p61=(TextView)rootView. findViewById( R.id.spa1);
        p61.setTypeface(cf);
        p71=(TextView)rootView. findViewById( R.id.disabled1);
        p71.setTypeface(cf);
        p81=(TextView)rootView. findViewById( R.id.swiming1);
        p81.setTypeface(cf);

        // The map is also requested again through initilizeMap below, so onMapReady can run more
        // than once. It reads latitude and longitude, which are parsed later in this method.
        mapFragment.getMapAsync(this);
        couponButton=(Button)rootView.findViewById(R.id.button);
        couponLink=(TextView)rootView.findViewById(R.id.t1);
        mapUrl=getArguments().getString("MapUrl");



        // Both keys are read only when arguments exist; any exception leaves hotelId and hotelName
        // at their previous values.
        try {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                hotelId = bundle.getString("Hotel_Id");
                hotelName = bundle.getString("HotelName");
            }
        }catch (Exception e){e.getMessage();}

        Log.i("hot1","hot1"+hotelName);
        // A missing or non-numeric coordinate throws here and skips initilizeMap. Any values
        // assigned before the failing line stay set, and coordinates that never parsed stay 0.0
        // for onMapReady.
        try {
            hotelRating =getArguments().getString("Hotel_Rating");
            amenityCodes =getArguments().getString("number");
            latitudeText = getArguments().getString("LATITUDE");
            longitudeText = getArguments().getString("LONGITUDE");
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
            initilizeMap();
        }catch (Exception e){e.getMessage();}

        try {
            // amenityCodes is a comma-separated list of integers. For example, "1,3,8" reveals
            // pairs p1/p11, p3/p31 and p8/p81, while codes outside 1..8 are ignored. An entry that
            // Integer.parseInt rejects, such as " 3" with a space, or a null list, ends the loop
            // through the catch and leaves later codes hidden.
            String[] trimmed = this.amenityCodes.split(",");

            for (int i = 0; i < trimmed.length; i++) {
                int a = Integer.parseInt(trimmed[i]);

                if(a==1){
                    p1.setVisibility(View.VISIBLE);
                    p11.setVisibility(View.VISIBLE);
                }
                if(a==2){
                    p2.setVisibility(View.VISIBLE);
                    p21.setVisibility(View.VISIBLE);
                }
                if(a==3){
                    p3.setVisibility(View.VISIBLE);
                    p31.setVisibility(View.VISIBLE);
                }
                if(a==4){
                    p4.setVisibility(View.VISIBLE);
                    p41.setVisibility(View.VISIBLE);
                }
                if(a==5){
                    p5.setVisibility(View.VISIBLE);
                    p51.setVisibility(View.VISIBLE);
                }
                if(a==6){
                    p6.setVisibility(View.VISIBLE);
                    p61.setVisibility(View.VISIBLE);
                }
                if(a==7){
                    p7.setVisibility(View.VISIBLE);
                    p71.setVisibility(View.VISIBLE);
                }
                if(a==8){
                    p8.setVisibility(View.VISIBLE);
                    p81.setVisibility(View.VISIBLE);
                }
            }
       }catch (Exception e){e.getMessage();}


        // hotelContent is assigned only in getdata's response handler, which runs later, so here
        // it holds whatever an earlier response left, or null.
        dataView.setText(hotelContent);

        genralHelper=new GeneralHelper(getActivity());
        webView.setWebChromeClient(new WebChromeClient() );
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        titleView.setText(Html.fromHtml(hotelName));

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The map URL is HTML-escaped before it goes into the src attribute; a null mapUrl becomes
        // the text "null" through String.valueOf. The iframe spans the full width and is 500 px
        // high.
        String html = "<!DOCTYPE html><html><body><iframe width='100%' height='500' src='"+TextUtils.htmlEncode(String.valueOf(mapUrl))+"'></iframe></body></html>";
       webView.loadData(html, "text/html", "UTF-8");

        // Called after pager, dataView and the other views are bound, because the response handler
        // writes into them.
        getdata();


        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=null;


                // An empty stored UserId opens Buy_Coupons_Without_Login with the extra
                // Buy_Coupons2 set to "True"; any other value opens Buy_Coupons_With_Login. Both
                // then apply the left_in/left_out transition.
                if(genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")){


                    intent=new Intent(getActivity(), Buy_Coupons_Without_Login.class);
                    intent.putExtra("Buy_Coupons2", "True");
                }

                else{
                    intent=new Intent(getActivity(), Buy_Coupons_With_Login.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });


        couponLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=null;


                // Same routing as the coupon button, so changes to one should be made in both.
                if(genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")){


                    intent=new Intent(getActivity(), Buy_Coupons_Without_Login.class);
                    intent.putExtra("Buy_Coupons2", "True");
                }

                else{
                    intent=new Intent(getActivity(), Buy_Coupons_With_Login.class);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
            }
        });

        return rootView;
    }


    /**
     * These LocationListener callbacks are empty, so location updates do not change the map or any
     * field.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer is created on every resume, and onPause cancels it, so one timer runs while
        // the fragment is visible.
        pageSwitcher(3);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops the task from posting page changes to the activity while the fragment
        // is paused.
        pageTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // timer is used for automatic page switch
    public void pageSwitcher(int seconds) {
        // First tick after 300 ms, then every 1500 ms, on the Timer's own thread. Each tick
        // therefore hops to the UI thread, because ViewPager may only be changed there.
        pageTimer = new Timer();
        pageTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Shows pages 0 through 5 in turn. When currentPage reaches 6 it resets to
                        // 0 and shows page 0, and the next tick shows page 0 again before
                        // advancing to 1.
                        if (currentPage <=5) {
                            mPager.setCurrentItem(currentPage);
                            currentPage++;
                        } else {
                            currentPage = 0;
                            mPager.setCurrentItem(currentPage);
                        }
                    }
                });
            }
        }, 300, 1500);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Stored so that a later initilizeMap call can reach the map's UI settings.
            this.googleMap = googleMap;
            ArrayList<LatLng> arrayPoints = new ArrayList<LatLng>();
            LatLng latLng = new LatLng(latitude, longitude);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
            // Without this removal, each repeated onMapReady would leave another circle on the
            // map.
            if (radiusCircle != null) radiusCircle.remove();
            radiusCircle=googleMap.addCircle(new CircleOptions()
                    .center(latLng).radius(2000).strokeWidth(2.0f).fillColor(Color.argb(1, 8196, 8784, 9137)).strokeColor(Color.argb(1, 30, 144, 255)));  //Circle-Colour
            // With the 2000 m radius this yields zoom 13, as traced in getZoomLevel. It is applied
            // first and then replaced by the bounds update below.
            int zoometext=getZoomLevel(radiusCircle);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoometext));
            // The bounds come from GeneralHelper around latLng with 4000, 4000 and are fitted with
            // 75 px padding. They are moved to and then animated, so they set the final camera.
            // Any exception in this block is swallowed, leaving whatever was applied before it.
            LatLngBounds latLngBounds = GeneralHelper.boundsWithCenterAndLatLngDistance(latLng, 4000, 4000);
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBounds, 75);
            googleMap.moveCamera(cu);
            googleMap.animateCamera(cu);
        }catch (Exception e){e.getMessage();}
    }

    /**
     * Only marks auto-scroll as on; paging is driven by pageSwitcher's timer.
     */
    public void startAutoScroll()
    {
        isAutoScroll = true;
    }
}
