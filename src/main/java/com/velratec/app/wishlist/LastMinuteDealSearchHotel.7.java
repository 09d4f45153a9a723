package com.velratec.app.wishlist;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velratec.R;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.Buy_Coupons_Without_Login;
import com.velratec.app.coupons.NewLastbuy_withlogin;
import com.velratec.app.coupons.demo;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LastMinuteDealSearchHotel extends Fragment {
    private Context myContext;
    EditText inputField, firstNameField;
    String imageBaseUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/DataImages/";
    private GeneralHelper genralHelper;

    String dayDifference = "1";

    String cityId;
    String couponCode;
    boolean dateState = false;
    String dateLabel;
    String icsPrice;
    String icsOfferPrice;
    String bookingStatus;
    String bookingMessage;
    String cityName;
    String cityName2;
    String newCity;
    String checkInDate;
    String checkOutDate;
    String roomCount = "1 Room";
    String adultCount = "1 Adults";
    int total;
    HashMap<String, String> hotelDetails;
    String userName, email, mobileNo;
    private FirebaseAnalytics mFirebaseAnalytics;

    EditText checkInEdit, checkOutEdit;

    AutoCompleteTextView cityInput;

    EpayLater enquiryDialog;

    /**
     * Binds one hotel row per position. moviesList and data are read at the same position, so data
     * must hold at least as many entries as moviesList.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

        private List<HashMap<String, String>> moviesList;
        private List<String> data;

        private String mDateValue;
        private int mPricePosition;

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            mPricePosition = position;

            String myNumber = data.get(position);
            Log.e("Number", "Number" + myNumber);
            myNumber.split(",");

            // couponCode, icsPrice, icsOfferPrice and dateLabel are fragment fields shared by all
            // rows. Each bind overwrites them, so after binding they hold the last bound row's
            // values, and the click handlers below read them at click time.
            couponCode = moviesList.get(position).get("HotelName");
            couponCode = couponCode.replace("NCR Delhi", "");

            // Wraps the bullet HTML in a styled page. If the row has no HotelBulletContent, string
            // concatenation inserts the text "null" into the body.
            final String hotelContent = "<html><head><style>@import url('https://fonts.googleapis.com/css?family=Josefin+Sans');ul{list-style:none;padding: 1px 0px 0px 0px; }ul li {background-image: url(http://www.travelsite.example/Content/Home/images/rev-slider/dot.png);  background-repeat: no-repeat; background-position: 0 0px; padding: 0px 10px 12px 18px; background-size: 13px;font-size: 18px; color:#555;  line-height: 20px; font-family:Josefin Sans, Verdana, Segoe, sans-serif;}</style></head><body>" + moviesList.get(position).get("HotelBulletContent") + "</body></html>";
            Log.e("hotel content", "Hotal content" + hotelContent);

            String img1 = moviesList.get(position).get("img1");
            String hotelRating = moviesList.get(position).get("Hotel_Rating");
            final String mapUrl = moviesList.get(position).get("MapUrl");
            final String hotelId = moviesList.get(position).get("Hotel_Id");
            icsOfferPrice = moviesList.get(position).get("ICS_offer_Price");
            icsPrice = moviesList.get(position).get("ICS_Price");
            final String bulletContent = moviesList.get(position).get("HotelBulletContent");

            String inventory = moviesList.get(position).get("inventory1");
            dateLabel = moviesList.get(position).get("inventory");


            holder.offerprice.setText("₹ " + icsOfferPrice);
            // Both prices must be plain integer strings. A value such as "4500.00" or an empty
            // string makes Integer.parseInt throw.
            if (Integer.parseInt(icsPrice) < Integer.parseInt(icsOfferPrice)) {
                // Strike price shown as the offer price plus 10%
                double priideks = 1.1;

                double showstrikeamoumt = Integer.parseInt(icsOfferPrice);
                // The strike price is the offer price times 1.1. For example, an offer price of
                // 2000 gives 2200.0000000000005, which displays as ₹ 2200.
                String string = String.valueOf(showstrikeamoumt * priideks);
                // split takes a regex, so the dot is escaped. An unescaped "." matches every
                // character and leaves an empty array, and indexing [0] would then fail.
                final String[] strikeamoumt = string.split("\\.");
                string = string.replace(".", "");
                String strikeamount = "" + strikeamoumt[0];

                // Only the digits before the decimal point are kept, so the amount is truncated,
                // not rounded.
                long priice = Long.parseLong(strikeamount);
                holder.icsprice.setText("₹ " + priice);
            } else {
                holder.icsprice.setText("₹ " + icsPrice);
            }


            // The literal label "Check In" hides the sold-out panel whatever the inventory says.
            // The same test picks checkInDate/checkOutDate over the edit fields when opening the
            // detail screen.
            if (mDateValue.equals("Check In")) {

                holder.soldoutimag.setVisibility(View.GONE);
                holder.soldouttext.setVisibility(View.GONE);
                holder.b2.setVisibility(View.GONE);
                holder.Linear_soldout.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);

            } else if (dateLabel.equalsIgnoreCase("0")) {

                // When bookingStatus is "True", the server's bookingMessage is shown in bold red
                // instead of the default sold-out text.
                if (bookingStatus.equalsIgnoreCase("True")) {
                    holder.m.setTypeface(holder.m.getTypeface(), Typeface.BOLD);
                    holder.m.setTextColor(Color.parseColor("#FFDC1F1F"));
                    holder.m.setText(bookingMessage);
                    holder.soldouttext.setVisibility(View.GONE);
                    holder.soldoutimag.setVisibility(View.GONE);

                } else {
                    holder.m.setText("Sold Out for the selected date! Buy Voucher ->\nCreate Wishlist giving preferred date(s) ->\nGet Notified -> Stay in Luxury. ");
                    holder.soldoutimag.setVisibility(View.GONE);
                    holder.soldouttext.setVisibility(View.GONE);
                }
                holder.b2.setVisibility(View.GONE);
                holder.Linear_soldout.setVisibility(View.VISIBLE);
                holder.linearLayout.setVisibility(View.GONE);

            } else {

                holder.soldoutimag.setVisibility(View.GONE);
                holder.Linear_soldout.setVisibility(View.GONE);
                holder.b2.setVisibility(View.VISIBLE);
                holder.soldouttext.setVisibility(View.GONE);
                holder.linearLayout.setVisibility(View.VISIBLE);

            }

            final String number = myNumber;

            holder.text_viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A non-empty stored UserId sends the user to the logged-in coupon screen.
                    // Otherwise the guest screen opens with the Buy_Coupons2 flag.
                    if (!(genralHelper.loadPreferences("UserId").equals(null)) && !(genralHelper.loadPreferences("UserId").equals(""))) {
                        intent = new Intent(myContext, Buy_Coupons_With_Login.class);
                    } else {
                        intent = new Intent(myContext, Buy_Coupons_Without_Login.class);
                        intent.putExtra("Buy_Coupons2", "True");
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });

            String str1 = img1;
            Log.d("img1", "img1 value=" + str1);

            // str1 is only logged. Glide below loads the unchanged img1.
            if (str1.trim().contains(" ")) {
                str1 = str1.replace(" ", "%20");
            }

            String str3 = moviesList.get(position).get("HotelBulletContent");
            try {
                String strSeparator = "\n";

                // one bullet per line; the first and last lines are the list's tags
                String[] arrayOfString = str3.split(strSeparator);

                // One bullet per line: "<ul>\n<li>A</li>\n<li>B</li>\n</ul>" yields the two items
                // "A" and "B".
                ArrayList<String> tempSection = new ArrayList<String>(Arrays.asList(arrayOfString));

                if (tempSection.size() > 0) {

                    tempSection.remove(0);
                    // With single-line content, the first remove empties the list and this call
                    // throws. The catch below swallows the error before removeAllViews runs, so a
                    // recycled holder keeps the previous row's bullets. A null str3 takes the same
                    // path.
                    tempSection.remove(tempSection.size() - 1);
                    ArrayList<String> listdata = new ArrayList<>();
                    for (int i = 0; i < tempSection.size(); i++) {
                        String txt = tempSection.get(i);
                        // Entities are deleted, not decoded. For example, "Spa &amp; Pool" becomes
                        // "Spa  Pool" with two spaces.
                        txt = txt.replace("<li>", "");
                        txt = txt.replace("</li>", "");
                        txt = txt.replace("&nbsp;", "");
                        txt = txt.replace("&ldquo;", "");
                        txt = txt.replace("&rsquo;", "");
                        txt = txt.replace("&ndash;", "");
                        txt = txt.replace("&amp;", "");
                        listdata.add(txt);
                    }

                    // Holders are recycled. Without clearing, bullets from earlier rows would pile
                    // up in the container.
                    holder.ll_container.removeAllViews();

                    for (int i = 0; i < listdata.size(); i++) {

                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View addView = null;
                        addView = inflater.inflate(R.layout.child_row, null);
                        ((TextView) addView.findViewById(R.id.text)).setText(listdata.get(i));
                        // The font asset is read again for every bullet view.
                        Typeface douglasBold = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                        ((TextView) addView.findViewById(R.id.text)).setTypeface(douglasBold);
                        ((TextView) addView.findViewById(R.id.text)).setTextColor(Color.parseColor("#000000"));
                        holder.ll_container.addView(addView);


                    }


                }

            } catch (Exception e) {
                String ex = e.getMessage();
            }

            Log.d("tester ", imageBaseUrl + str1);

            // Loads the raw img1 value, whatever the logged str1 shows.
            Glide.with(getActivity()).load(img1).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    Toast.makeText(getActivity(), "This file is not available. Press Back to cancel.", Toast.LENGTH_SHORT).show();

                    // Returning false lets Glide still apply its normal failure handling to the
                    // target after the toast.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }


            }).into(holder.image);
            holder.hotel_name_text.setText(couponCode);

            holder.bi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The name button and the image (see below) open the same detail fragment.
                    // Only this path takes dates from checkInDate/checkOutDate in the "Check In"
                    // state and also passes newcity.
                    showhotel_detail(cityName2, moviesList.get(position).get("Hotel_Id"));
                    FragmentTransaction trasection = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment dummyFragment = new LastMinuteDealSearchHotelDeal();

                    Bundle bundel = new Bundle();
                    bundel.putString("MapUrl", mapUrl);
                    bundel.putString("HotelName", moviesList.get(position).get("HotelName"));
                    bundel.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    bundel.putString("Hotel_Rating", hotelRating);
                    bundel.putString("HotelBulletContent", bulletContent);
                    // Bundle keeps the last value put for a key, so the detail screen receives the
                    // wrapped HTML page, not the raw bullets.
                    bundel.putString("HotelBulletContent", hotelContent);
                    bundel.putString("searchstay", "1");
                    bundel.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    bundel.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    bundel.putString("newcity", mapUrl);
                    bundel.putString("inventory", moviesList.get(position).get("inventory"));
                    bundel.putString("roomno", roomCount);
                    // The label's suffix is stripped before passing, e.g. "1 Adults" is sent as
                    // "1".
                    bundel.putString("adult", adultCount.replace(" Adults", ""));
                    if (mDateValue.equals("Check In")) {
                        bundel.putString("icschekin", checkInDate);
                        bundel.putString("icscheckout", checkOutDate);
                    } else {
                        bundel.putString("icschekin", checkInEdit.getText().toString().trim());
                        bundel.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    }
                    bundel.putString("cityid", cityId);
                    bundel.putBoolean("datesate", dateState);
                    bundel.putString("datevalue", "lastminutedeal");
                    bundel.putInt("Total", total);
                    bundel.putString("number", number);
                    dummyFragment.setArguments(bundel);

                    trasection.replace(R.id.container_body, dummyFragment).addToBackStack(null);
                    // Commits even after the activity has saved its state. In that case the
                    // transaction can be lost if the activity is later restored.
                    trasection.commitAllowingStateLoss();

                }
            });

            holder.b2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    Intent i;


                    showhotel_detailbooknow(cityName2, "1");
                    // The logged-in and guest branches build nearly the same extras. Keep their
                    // keys in step when adding one.
                    if (!(genralHelper.loadPreferences("UserId").equals(null)) && !(genralHelper.loadPreferences("UserId").equals(""))) {
                        //method to get total amount
                        Total(checkInDate, checkOutDate, roomCount, moviesList.get(position).get("ICS_offer_Price"));

                        // Unlike the guest branch, this one also passes newvalue and usefor, and
                        // sends mapUrl as newcity.
                        i = new Intent(getActivity(), NewLastbuy_withlogin.class);
                        i.putExtra("MapUrl", mapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", hotelRating);
                        i.putExtra("HotelBulletContent", bulletContent);
                        i.putExtra("HotelBulletContent", hotelContent);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        // ICS_Price comes from the shared field (last bound row), while
                        // ICS_offer_Price is read from the clicked position.
                        i.putExtra("ICS_Price", icsPrice);
                        i.putExtra("roomno", roomCount);
                        i.putExtra("adult", adultCount.replace(" Adults", ""));
                        i.putExtra("searchstay", "1");
                        i.putExtra("newvalue", "1");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("usefor", "3");
                        i.putExtra("inventory", moviesList.get(position).get("inventory"));
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("newcity", mapUrl);
                        i.putExtra("cityid", cityId);
                        i.putExtra("number", number);


                        PayloadBuilder payloadquality = new PayloadBuilder();
                        Log.e("quality", "quality" + payloadquality);
                        // The analytics "Hotel Name" is couponCode, the shared field, so it holds
                        // the last bound row's name, with "NCR Delhi" removed.
                        payloadquality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", couponCode);

                        ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory("App Last Minute Deal Book Now Click").setAction(userName + " " + mobileNo + " - " + cityName + " " + couponCode).setLabel(mobileNo).build());

                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNo);
                        mFirebaseAnalytics.logEvent("App_Booking", params);
                        mFirebaseAnalytics.setUserProperty("App_Booking", mobileNo);


                        MoEHelper mMoEHelper = MoEHelper.getInstance(getContext());
                        //track event
                        mMoEHelper.trackEvent("App Last Minute Deal Book Now Click", payloadquality.build());


                    } else {
                        //method to get total amount
                        Total(checkInDate, checkOutDate, roomCount, moviesList.get(position).get("ICS_offer_Price"));
                        i = new Intent(myContext, demo.class);
                        i.putExtra("Buy_Coupons2", "True");
                        i.putExtra("MapUrl", mapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", hotelRating);
                        i.putExtra("HotelBulletContent", bulletContent);
                        i.putExtra("HotelBulletContent", hotelContent);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        i.putExtra("ICS_Price", icsPrice);
                        i.putExtra("searchstay", "1");
                        i.putExtra("adult", adultCount.replace(" Adults", ""));
                        i.putExtra("roomno", roomCount);
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("inventory", moviesList.get(position).get("inventory"));
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("cityid", cityId);
                        // The guest branch passes the fragment's newCity here, not mapUrl.
                        i.putExtra("newcity", newCity);
                        i.putExtra("number", number);


                        PayloadBuilder payloadquality = new PayloadBuilder();
                        Log.e("quality", "quality" + payloadquality);
                        payloadquality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", couponCode);

                        Bundle params = new Bundle();
                        params.putString("App_Booking", mobileNo);
                        mFirebaseAnalytics.logEvent("App_Booking", params);
                        mFirebaseAnalytics.setUserProperty("App_Booking", mobileNo);
                        ((AppController) getActivity().getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory("App Last Minute Deal Book Now Click").setAction(userName + " " + mobileNo + " - " + cityName + " " + couponCode).setLabel(mobileNo).build());
                        MoEHelper mMoEHelper = MoEHelper.getInstance(getContext());
                        //track event
                        mMoEHelper.trackEvent("App Last Minute Deal Book Now Click", payloadquality.build());
                    }

                    // Both branches assign i, so it is never unset here.
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showhotel_detail(cityName2, moviesList.get(position).get("Hotel_Id"));
                    FragmentTransaction trasection = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment dummyFragment = new LastMinuteDealSearchHotelDeal();

                    Bundle bundel = new Bundle();
                    bundel.putString("MapUrl", mapUrl);
                    bundel.putString("HotelName", moviesList.get(position).get("HotelName"));
                    bundel.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    bundel.putString("Hotel_Rating", hotelRating);
                    bundel.putString("HotelBulletContent", bulletContent);
                    bundel.putString("HotelBulletContent", hotelContent);
                    bundel.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    bundel.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    bundel.putString("inventory", moviesList.get(position).get("inventory"));
                    bundel.putString("roomno", roomCount);
                    bundel.putString("adult", adultCount.replace(" Adults", ""));
                    bundel.putString("searchstay", "1");
                    bundel.putString("cityid", cityId);
                    // This path always uses the edit fields' dates, even when the label is "Check
                    // In", and it sends no newcity.
                    bundel.putString("icschekin", checkInEdit.getText().toString().trim());
                    bundel.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    bundel.putString("datevalue", "lastminutedeal");
                    bundel.putInt("Total", total);
                    bundel.putBoolean("datesate", dateState);
                    bundel.putString("number", number);
                    dummyFragment.setArguments(bundel);

                    trasection.replace(R.id.container_body, dummyFragment).addToBackStack(null);
                    trasection.commitAllowingStateLoss();

                }
            });
        }

    }

}
