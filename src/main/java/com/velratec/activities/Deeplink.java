/*
 * Routes an incoming deep link to a screen by testing its path, then finishes itself. Several
 * branches open MainActivity with a flag extra set to "true", and two of them also parse ids,
 * names or coordinates out of the path. Paths that match nothing, and malformed map links, open
 * BuyVoucheroffer with the full URI.
 */
package com.velratec.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velratec.R;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Register;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.My_Coupons;

public class Deeplink extends AppCompatActivity {
    String deepLinkUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deeplink);
        Uri deepLinkData = getIntent().getData();
        openDeepLink(deepLinkData);
    }

    private void openDeepLink(Uri deepLinkData) {
        deepLinkUrl = deepLinkData.toString();
        Intent intent = null;
        String url = deepLinkData.getPath();
        // Checks run in order and the first substring match wins, so a path containing both
        // "/My_Coupons" and "/user-login" opens My_Coupons.
        if (url.contains("/Buy_Coupons_With_Login")) {

            intent = new Intent(Deeplink.this, Buy_Coupons_With_Login.class);
        } else if (url.contains("/holiday-package")) {
            intent = new Intent(Deeplink.this, Package_activity.class);
        } else if (url.contains("/My_Coupons")) {
            intent = new Intent(Deeplink.this, My_Coupons.class);
        } else if (url.contains("/user-login")) {

            intent = new Intent(Deeplink.this, Login.class);
        } else if (url.contains("/user-registration")) {
            intent = new Intent(Deeplink.this, Register.class);
        } else if (url.contains("/MainActivity")) {

            intent = new Intent(Deeplink.this, MainActivity.class);
        } else if (url.contains("/ManageWishlist/CreateWishlist")) {
            intent = new Intent(Deeplink.this, MainActivity.class);
            intent.putExtra("ManageWishlist/CreateWishlist", "true");
        } else if (url.contains("/MyWishlist")) {
            intent = new Intent(Deeplink.this, MainActivity.class);
            intent.putExtra("My_whishlist", "true");
        } else if (url.contains("/velratec-destination")) {
            intent = new Intent(Deeplink.this, MainActivity.class);
            intent.putExtra("velratec-destination", "true");
        } else if (url.contains("/HotelDetails_fragment") && url.lastIndexOf("/") > 0) {
            String HOTEL_ID1;
            HOTEL_ID1 = url.substring(url.indexOf("/") + 1, url.lastIndexOf("/"));
            HOTEL_ID1 = HOTEL_ID1.substring(HOTEL_ID1.indexOf("/") + 1);
            String CITY_NAME = url.substring(url.lastIndexOf("/") + 1);
            intent = new Intent(Deeplink.this, MainActivity.class);
            intent.putExtra("HotelDetails_fragment", "true");
            intent.putExtra("City_Id", HOTEL_ID1);
            intent.putExtra("CITY_NAME", CITY_NAME);
            // This branch and the map branch start the target and return early, skipping the
            // shared start below.
            startActivity(intent);
            finish();
            return;

        } else if (url.contains("/Subhotel_Details_GoogleMap")) {

            try {
                // For "/Subhotel_Details_GoogleMap/17(12.9,77.6)/Grand" this gives
                // "17(12.9,77.6)", then Hotel_Id "17", LATITUDE "12.9", LONGITUDE "77.6" and
                // HotelName "Grand".
                String HOTEL_ID = url.substring(url.indexOf("/") + 1, url.lastIndexOf("/"));
                HOTEL_ID = HOTEL_ID.substring(HOTEL_ID.indexOf("/") + 1);
                String HotelId = HOTEL_ID.substring(0, HOTEL_ID.indexOf("("));
                String LatLong = HOTEL_ID.substring(HOTEL_ID.indexOf("(") + 1, HOTEL_ID.indexOf(")"));
                String[] separated = LatLong.split(",");
                String LATITUDE = separated[0];
                String LONGITUDE = separated[1];
                String HotelName = url.substring(url.lastIndexOf("/") + 1);

                intent = new Intent(Deeplink.this, MainActivity.class);
                intent.putExtra("Subhotel_Details_GoogleMap", "true");
                intent.putExtra("Hotel_Id", HotelId);
                intent.putExtra("HotelName", HotelName);
                intent.putExtra("LATITUDE", LATITUDE);
                intent.putExtra("LONGITUDE", LONGITUDE);
            } catch (IndexOutOfBoundsException e) {
                // malformed link, open as unknown deeplink
                intent = new Intent(Deeplink.this, BuyVoucheroffer.class);
                // A missing "(", ")" or comma throws a string or array index exception, both
                // subclasses of IndexOutOfBoundsException, so such links fall back here.
                intent.putExtra("Hotel_Id", deepLinkUrl);
            }
            startActivity(intent);
            finish();
            return;
        } else if ("/Map_Activity".equalsIgnoreCase(url)) {// opens MainActivity
            intent = new Intent(Deeplink.this, MainActivity.class);
            intent.putExtra("Map_Activity", "true");
        } else // open deeplinkunknow
        {
            // The whole URI, not just the path, is passed on so BuyVoucheroffer can load it as a
            // web page.
            intent = new Intent(Deeplink.this, BuyVoucheroffer.class);
            intent.putExtra("Hotel_Id", deepLinkUrl);


        }
        startActivity(intent);
        finish();

    }


}
