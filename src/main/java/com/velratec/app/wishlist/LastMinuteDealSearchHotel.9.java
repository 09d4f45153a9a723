package com.velratec.app.wishlist;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.analytics.HitBuilders;
import com.velratec.R;
import com.velratec.app.coupons.NewLastbuy_withlogin;
import com.velratec.app.coupons.demo;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.widget.Button;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment listing last-minute deal hotels. Its fields hold the search state that every row click
 * passes on.
 */
public class LastMinuteDealSearchHotel extends Fragment {

    private Context myContext;
    int total;
    String newCity,cityId;
    RecyclerView recyclerView;
    AutoCompleteTextView cityInput;

    int dealCount=0;
    EditText checkOutEdit, checkInEdit;
    String email, userName, mobileNo, cityName,cityLabel2;
    HashMap<String, String> user;
    private GeneralHelper genralHelper;
    String imageBaseUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/DataImages/";
    /**
     * These default values go with every booking launched from this list.
     */
    String dayDifference = "1";
    String roomCount = "1 Room";

    String icsOfferPrice;



    /**
     * Adapter where each row is one hotel map from moviesList, paired with the entry in data at
     * the same index.
     */
    public class MoviesAdaptercity extends RecyclerView.Adapter<MoviesAdaptercity.MyViewHolder> {
        private List<HashMap<String, String>> moviesList;
        private List<String> data;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView p1, p2, p3, p4, p5, p6, p7, p8, rating, hotel_images,soldoutimag,image;
            public TextView p11, p21, p31, p41, p51, p61, p71, p81, offerprice,icsprice,hotel_name_text;
            public LinearLayout linearLayout,ll_container;
            public Button bi, b2;
            /**
             * Views are looked up once per holder. The font is loaded from assets each time a
             * holder is created.
             */
            public MyViewHolder(View view) {
                super(view);
                hotel_images = (ImageView) view.findViewById(R.id.image);

                linearLayout = (LinearLayout) view.findViewById(R.id.payment);
                bi = (Button) view.findViewById(R.id.button2);
                final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                b2 = (Button) view.findViewById(R.id.button3);
                final Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                icsprice = (TextView)view.findViewById(R.id.price);
                soldoutimag = (ImageView)view.findViewById(R.id.soldoutimage);
                offerprice= (TextView)view.findViewById(R.id.price1);
                hotel_name_text= (TextView)view.findViewById(R.id.name);
                ll_container = (LinearLayout)view.findViewById(R.id.ll_container);
                image= (ImageView)view.findViewById(R.id.image);







                final Typeface font3 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                // The second setTypeface call replaces the first, so b2 ends up with the plain
                // style.
                b2.setTypeface(font3,Typeface.BOLD);
                b2.setTypeface(font3);
                // Here the bold call comes last, so the hotel name stays bold.
                hotel_name_text.setTypeface(font3);
                hotel_name_text.setTypeface(font3, Typeface.BOLD);

            }
        }


        /**
         * Both lists are stored as given, not copied; any change to them needs a notify call on
         * this adapter.
         */
        public MoviesAdaptercity(List<HashMap<String, String>> moviesList, List<String> data) {
            this.moviesList = moviesList;
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hotel_details_item, parent, false);
              return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

          // The entry in data is read at the same index as moviesList. getItemCount uses
          // moviesList only, so data must be at least as long or this throws.
          final String actualnumber=data.get(position);
            Log.e("Number","Number"+actualnumber);
            actualnumber.split(",");

            String hotelName = moviesList.get(position).get("HotelName");
            String desc = "<html><head><style>@import url('https://fonts.googleapis.com/css?family=Josefin+Sans');" +

                    "ul{list-style:none;" +
                    "padding: 1px 0px 0px 0px;" +
                    " }" +
                    "ul li {background-image: url(http://www.hotelbooking.example/Content/Home/images/rev-slider/dot.png);  background-repeat: no-repeat; background-position: 0 0px; padding: 0px 10px 12px 18px; background-size: 13px;font-size: 18px; color:#555;  line-height: 20px; font-family:Josefin Sans, Verdana, Segoe, sans-serif;}" +


                    "</style></head><body>"
                    + moviesList.get(position).get("HotelBulletContent") + "</body></html>";

            Log.e("hotel content", "Hotal content" + desc);

            final String imageUrl = moviesList.get(position).get("img1");
            final String rating = moviesList.get(position).get("Hotel_Rating");
            final String MapUrl = moviesList.get(position).get("MapUrl");
            final String hotelid = moviesList.get(position).get("Hotel_Id");
            // This writes a fragment field, so after binding it holds the offer price of the last
            // bound row, not necessarily this one. The click handlers read the price from
            // moviesList again instead.
            icsOfferPrice= moviesList.get(position).get("ICS_offer_Price");
            final String icsPrice= moviesList.get(position).get("ICS_Price");

            final String HotelBulletContent= moviesList.get(position).get("HotelBulletContent");


            final String inventory1 = moviesList.get(position).get("inventory1");
            final String inventory = moviesList.get(position).get("inventory");

            // Splits the bullet HTML into lines and drops the first and last line. The content
            // needs at least two lines: with one line the second remove gets index -1 and throws,
            // and a null value throws at split.
            String[] items = moviesList.get(position).get("HotelBulletContent").split("\n");
            List<String> list = new ArrayList<String>(Arrays.asList(items));
            list.remove(0);
            list.remove(list.size()-1);

            List<String> output = new ArrayList<String>();



            // Tags and entities are deleted, not decoded. For example "<li>Free&nbsp;Wi-Fi</li>"
            // becomes "FreeWi-Fi", and "A &amp; B" becomes "A  B" with two spaces.
            for(int i=0;i<list.size();i++){
                String s1=list.get(i).replace("<li>","");
                String s2=s1.replace("</li>","");
                String s3=s2.replace("&nbsp;","");
                String s4=s3.replace("&ldquo;","");
                String s5=s4.replace("&rsquo;","");
                String s6=s5.replace("&ndash;","");
                String s7=s6.replace("&amp;","");


                output.add(s7);

            }



            // Holders are recycled, so rows from the previous binding must be cleared first;
            // otherwise bullets from several hotels pile up in one card.
            holder.ll_container.removeAllViews();
            for (int i = 0; i < output.size(); i++) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // With a null root, the layout_* attributes on child_row's root are not applied;
                // addView gives it the container's default params.
                View addView = inflater.inflate(R.layout.child_row, null);
                TextView textOut = (TextView) addView.findViewById(R.id.text);
                textOut.setText(output.get(i));
                // A typeface is loaded from assets for every bullet row on every bind.
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");
                textOut.setTypeface(tf, Typeface.BOLD);
                textOut.setTextColor(Color.parseColor("#555555"));
                holder.ll_container.addView(addView);

            }



           // The booking button is hidden only when inventory is exactly "0", ignoring case; any
           // other value, including empty, shows it. A null inventory throws here.
           if(inventory.equalsIgnoreCase("0"))
           {
               holder.b2.setVisibility(View.GONE);

           }
            else
           {
               // A recycled holder may have had the button hidden by an earlier row, so it is
               // shown again explicitly.
               holder.b2.setVisibility(View.VISIBLE);
               holder.linearLayout.setVisibility(View.VISIBLE);

           }




            Log.d("img1", "img1 value=" + imageUrl);
            String image = imageUrl;





            // checks at least one space present or not
            if (image.trim().contains(" ")) {
                image = image.replace(" ", "%20");
            }

            Log.d("punnu", imageBaseUrl + image);


            Glide.with(LastMinuteDealSearchHotel.this.getActivity())
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure unhandled, so Glide still applies
                            // its normal error handling to the target after the toast.
                            Toast.makeText(getActivity(), "This file is not available. Press Back to cancel.", Toast.LENGTH_SHORT).show();


                            return false;
                        }




                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {



                            // Returning false lets Glide put the drawable into the ImageView.
                            return false;
                        }

                    }).into( holder.image);




            holder.hotel_name_text.setText(hotelName);
            // The base price is shown with a rupee sign; the offer price is shown as it comes.
            holder.icsprice.setText("\u20B9 "+icsPrice);
            holder.offerprice.setText(icsOfferPrice);
            holder.icsprice.setText("\u20B9 "+icsPrice);
            holder.offerprice.setText(icsOfferPrice);


            holder.bi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A new detail fragment is built on every click, with this row's data copied
                    // into its arguments.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment c = new LastMinuteDealSearchHotelDeal();
                    Bundle args = new Bundle();

                    args.putString("MapUrl", MapUrl);
                    args.putString("HotelName", moviesList.get(position).get("HotelName"));
                    args.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    args.putString("Hotel_Rating", rating);
                    args.putString("HotelBulletContent", HotelBulletContent);
                    // Bundle and Intent keep only the last value per key, so receivers get the
                    // styled HTML in desc, not the raw HotelBulletContent.
                    args.putString("HotelBulletContent", desc);
                    args.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    args.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    args.putString("newcity", newCity);
                    args.putString("cityid",  cityId);
                    args.putString("searchstay", "1");
                    args.putString("roomno", roomCount);
                    // Dates are read when the button is clicked, not when the row is bound, so
                    // later edits to the fields are passed on.
                    args.putString("icschekin", checkInEdit.getText().toString().trim());
                    args.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    args.putString("datevalue", "lastminutedeal");
                    args.putInt("Total", total);
                    args.putString("number",actualnumber);

                    c.setArguments(args);

                    // add keeps this fragment underneath. The back stack entry lets Back remove
                    // the detail fragment and show this list again.
                    fragmentTransaction.add(R.id.container_body, c);

                    fragmentTransaction.addToBackStack("LastMinuteDealSearchHotelDeal");
                    fragmentTransaction.commit();





                }
            });

            holder.b2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {







                    // An empty stored UserId sends the user to the logged-out flow in demo. Any
                    // other value opens NewLastbuy_withlogin with the extra flags it reads.
                    if (genralHelper.loadPreferences("UserId") .equals(null )||genralHelper.loadPreferences("UserId") .equals(""))
                    {



                        Intent i = new Intent(myContext, demo.class);
                        i.putExtra("Buy_Coupons2", "True");
                        i.putExtra("MapUrl", MapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", rating);
                        i.putExtra("HotelBulletContent", HotelBulletContent);
                        // This second put replaces the raw content, so the activity receives desc.
                        i.putExtra("HotelBulletContent", desc);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        i.putExtra("ICS_Price", moviesList.get(position).get("ICS_Price"));
                        i.putExtra("roomno", roomCount);
                        i.putExtra("searchstay", "1");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("cityid", cityId);
                        i.putExtra("number",actualnumber);

                        i.putExtra("newcity", newCity);


                        // The logged-out branch tracks "Clicked" and the logged-in branch tracks
                        // "Click". These event names are the only thing telling the two paths
                        // apart in analytics.
                        PayloadBuilder quality = new PayloadBuilder();
                        Log.e("quality", "quality" + quality);
                        quality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", hotelName);

                        AppController application = (AppController) getActivity().getApplication();
                        application.getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("App Last Minute Deal Book Now Clicked")
                                .setAction(userName + " " + mobileNo + " - " + cityName + " " + hotelName)
                                .setLabel(mobileNo)
                                .build());

                        MoEHelper.getInstance(getContext()).trackEvent("App Last Minute Deal Book Now Clicked", quality.build());




                        startActivity(i);

                    }

                    else
                    {



                        Intent i = new Intent(getActivity(),NewLastbuy_withlogin.class);


                        i.putExtra("MapUrl", MapUrl);
                        i.putExtra("HotelName", moviesList.get(position).get("HotelName"));
                        i.putExtra("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                        i.putExtra("Hotel_Rating", rating);
                        i.putExtra("HotelBulletContent", HotelBulletContent);
                        // This second put replaces the raw content, so the activity receives desc.
                        i.putExtra("HotelBulletContent", desc);
                        i.putExtra("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                        i.putExtra("ICS_Price", moviesList.get(position).get("ICS_Price"));

                        i.putExtra("roomno", roomCount);
                        i.putExtra("searchstay", "1");
                        i.putExtra("newvalue","1");
                        i.putExtra("dayDifference", dayDifference);
                        i.putExtra("icschekin", checkInEdit.getText().toString().trim());
                        i.putExtra("icscheckout", checkOutEdit.getText().toString().trim());
                        i.putExtra("Total", total);
                        i.putExtra("cityid", cityId);
                        i.putExtra("usefor", "3");

                        i.putExtra("newcity", newCity);
                        i.putExtra("number",actualnumber);



                        PayloadBuilder quality = new PayloadBuilder();
                        Log.e("quality", "quality" + quality);
                        quality.putAttrString("Mobile No.", mobileNo)
                                .putAttrString("User name", userName)
                                .putAttrString("Email", email)
                                .putAttrString("City Name", cityName)
                                .putAttrString("Hotel Name", hotelName);

                        AppController application = (AppController) getActivity().getApplication();
                        application.getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
                                .setCategory("App Last Minute Deal Book Now Click")
                                .setAction(userName + " " + mobileNo + " - " + cityName + " " + hotelName)
                                .setLabel(mobileNo)
                                .build());

                        MoEHelper.getInstance(getContext()).trackEvent("App Last Minute Deal Book Now Click", quality.build());




                        startActivity(i);



                    }
                    // Runs after startActivity in either branch, so the slide animation applies to
                    // whichever activity was just started.
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);


                }

            });


            // Tapping the image opens the same detail fragment with the same arguments as the
            // first button.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment c = new LastMinuteDealSearchHotelDeal();
                    Bundle args = new Bundle();

                    args.putString("MapUrl", MapUrl);
                    args.putString("HotelName", moviesList.get(position).get("HotelName"));
                    args.putString("Hotel_Id", moviesList.get(position).get("Hotel_Id"));
                    args.putString("Hotel_Rating", rating);
                    args.putString("HotelBulletContent", HotelBulletContent);
                    args.putString("HotelBulletContent", desc);
                    args.putString("ICS_offer_Price", moviesList.get(position).get("ICS_offer_Price"));
                    args.putString("ICS_Price", moviesList.get(position).get("ICS_Price"));
                    args.putString("newcity", newCity);
                    args.putString("cityid",  cityId);
                    args.putString("searchstay", "1");
                    args.putString("roomno", roomCount);
                    args.putString("icschekin", checkInEdit.getText().toString().trim());
                    args.putString("icscheckout", checkOutEdit.getText().toString().trim());
                    args.putString("datevalue", "lastminutedeal");
                    args.putInt("Total", total);
                    args.putString("number",actualnumber);

                    c.setArguments(args);

                    // add keeps this fragment underneath. The back stack entry lets Back return to
                    // the list.
                    fragmentTransaction.add(R.id.container_body, c);

                    fragmentTransaction.addToBackStack("LastMinuteDealSearchHotelDeal");
                    fragmentTransaction.commit();
                }
            });











        }



      @Override
        public int getItemCount() {
            // The row count comes only from moviesList.
            return moviesList.size();
       }
  }

}
