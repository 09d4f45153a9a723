/*
 * Shows one hotel's deal from the fragment arguments: name, location text, an HTML description,
 * the stay dates with the room label, and the regular and offer prices. Booking is hidden when
 * there is no inventory or no check-in date. Book Now copies every argument into an intent with
 * usefor "3". It opens NewLastbuy_login when a UserId is stored and demo otherwise.
 */
package com.velratec.app.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.velratec.R;
import com.velratec.app.coupons.NewLastbuy_login;
import com.velratec.app.coupons.demo;
import com.velratec.helper.GeneralHelper;

/**
 * One hotel's last-minute deal, opened from a row of LastMinuteDealSearchHotel with the row's
 * arguments (HotelName, HotelBulletContent as an HTML page, ICS_offer_Price, ICS_Price, MapUrl,
 * icschekin, icscheckout, roomno, inventory, ...). Book Now passes them on to the booking screen:
 * NewLastbuy_login for a logged-in user, demo otherwise.
 */
public class LastMinuteDealSearchHotelDeal extends Fragment {
    private GeneralHelper genralHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.last_deal_hotel_deal, container, false);
        genralHelper = new GeneralHelper(getActivity());
        // The caller must set arguments; all fields below read from this bundle, and the click
        // handler forwards it.
        final Bundle bundle = getArguments();

        ((TextView) rootView.findViewById(R.id.deal_hotel_name)).setText(bundle.getString("HotelName"));
        ((TextView) rootView.findViewById(R.id.deal_city)).setText(bundle.getString("MapUrl"));
        ((WebView) rootView.findViewById(R.id.deal_content)).loadDataWithBaseURL(null, bundle.getString("HotelBulletContent"), "text/html", "utf-8", null);
        ((TextView) rootView.findViewById(R.id.deal_stay)).setText(bundle.getString("icschekin") + " - " + bundle.getString("icscheckout") + ", " + bundle.getString("roomno") + " Room(s)");
        ((TextView) rootView.findViewById(R.id.deal_strike_price)).setText("₹ " + bundle.getString("ICS_Price"));
        ((TextView) rootView.findViewById(R.id.deal_price)).setText("₹ " + bundle.getString("ICS_offer_Price"));

        Button bookButton = (Button) rootView.findViewById(R.id.deal_book);
        // No rooms left for the dates, or no dates picked yet: no booking from here.
        if ("0".equals(bundle.getString("inventory")) || bundle.getString("icschekin").equalsIgnoreCase("Check In")) {
            bookButton.setVisibility(View.GONE);
            // The sold-out label appears only for inventory "0"; when just the dates are missing,
            // both the button and the label are hidden.
            rootView.findViewById(R.id.deal_soldout).setVisibility("0".equals(bundle.getString("inventory")) ? View.VISIBLE : View.GONE);
        }
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // An empty stored UserId is treated as not logged in.
                if (!genralHelper.loadPreferences("UserId").equals("")) {
                    i = new Intent(getActivity(), NewLastbuy_login.class);
                    // Forwards the whole argument bundle, so the booking screen receives the same
                    // keys this fragment was given.
                    i.putExtras(bundle);
                    i.putExtra("newvalue", "1");
                    i.putExtra("usefor", "3");
                } else {
                    i = new Intent(getActivity(), demo.class);
                    i.putExtras(bundle);
                    i.putExtra("Buy_Coupons2", "True");
                    i.putExtra("usefor", "3");
                }
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        return rootView;
    }
}
