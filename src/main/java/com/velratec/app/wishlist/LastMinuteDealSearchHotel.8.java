package com.velratec.app.wishlist;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.codesgood.views.JustifiedTextView;
import com.rey.material.widget.Button;

public class LastMinuteDealSearchHotel extends Fragment {

    /**
     * Inner (non-static) so each holder can read the fragment's date fields, dayDifference and
     * myContext. Each adapter keeps a reference to the fragment.
     */
    public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {
        final LastMinuteDealSearchHotel getOuterInstance() {
            return LastMinuteDealSearchHotel.this;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView avrgtext;
            public Button b2;
            public TextView cityallow;
            public Button bi;
            public TextView hotel_name_text;
            public ImageView image;
            public ImageView soldoutimag;
            public TextView icsprice;
            public LinearLayout ll_container;
            public LinearLayout linearLayout;
            public LinearLayout Linear_soldout;
            public TextView tvManadatoryBreakfast;
            public LinearLayout layouManadatoryBreakfast;
            public TextView offerprice;
            public TextView soldouttext;
            public TextView text_viewDetails;
            public ImageView rating;
            JustifiedTextView justifiedText;

            public TextView p11;
            public TextView p21;
            public TextView p31;
            public TextView p41;
            public TextView p51;
            public TextView p61;
            public TextView p71;
            public TextView p81;
            public ImageView p1;
            public ImageView p2;
            public ImageView p3;
            public ImageView p4;

            public ImageView p5;
            public ImageView p6;
            public ImageView p7;
            public ImageView p8;
            public ImageView hotel_images;

            public MyViewHolder(View view) {
                super(view);

                this.hotel_images = (ImageView) view.findViewById(com.velratec.R.id.image);
                this.linearLayout = (LinearLayout) view.findViewById(com.velratec.R.id.payment);
                this.Linear_soldout = (LinearLayout) view.findViewById(com.velratec.R.id.Linear_soldout);
                this.ll_container = (LinearLayout) view.findViewById(com.velratec.R.id.ll_container);

                this.tvManadatoryBreakfast = (TextView) view.findViewById(com.velratec.R.id.tvManadatoryBreakfast);
                this.layouManadatoryBreakfast = (LinearLayout) view.findViewById(com.velratec.R.id.layouManadatoryBreakfast);

                this.bi = (Button) view.findViewById(com.velratec.R.id.button2);

                this.cityallow = (TextView) view.findViewById(com.velratec.R.id.cityallow);
                this.cityallow.setVisibility(View.GONE);

                // getActivity() returns null when the fragment is detached, so holders may only be
                // created while it is attached.
                final Typeface font3 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");

                this.b2 = (Button) view.findViewById(com.velratec.R.id.button3);
                final Typeface font4 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");

                this.icsprice = (TextView) view.findViewById(com.velratec.R.id.price);
                this.text_viewDetails = (TextView) view.findViewById(com.velratec.R.id.text_viewDetails);
                this.avrgtext = (TextView) view.findViewById(com.velratec.R.id.avrgtext);

                // The label below reads dayDifference as it stands after this call.
                isDateAfter(checkInEdit.getText().toString().trim(), checkOutEdit.getText().toString().trim());
                // parseInt throws NumberFormatException if dayDifference is empty or not an
                // integer. More than one night shows an average: "3" gives "avg/night", while "1"
                // or "0" gives "per night".
                if (Integer.parseInt(dayDifference) > 1) {
                    avrgtext.setText("avg/night");
                } else {
                    avrgtext.setText("per night");
                }
                this.soldoutimag = (ImageView) view.findViewById(com.velratec.R.id.soldoutimage);
                this.offerprice = (TextView) view.findViewById(com.velratec.R.id.price1);
                this.soldouttext = (TextView) view.findViewById(com.velratec.R.id.soldouttext);
                this.hotel_name_text = (TextView) view.findViewById(com.velratec.R.id.name);
                // This uses the same view id as hotel_images, so both fields refer to one
                // ImageView.
                this.image = (ImageView) view.findViewById(com.velratec.R.id.image);
                Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "font/Gotham-Book.ttf");

                this.hotel_name_text.setTypeface(font1, Typeface.BOLD);

                this.hotel_name_text.setTypeface(font1);

                this.justifiedText = (JustifiedTextView) view.findViewById(com.velratec.R.id.textonly);

                // myContext must be set before any holder is created, since the WebView is built
                // from it.
                WebView webtestimonial2 = new WebView(myContext);
                WebSettings settingstestimonial2 = webtestimonial2.getSettings();

                // API 19 and later get a hardware layer; older devices get a software one.
                if (Build.VERSION.SDK_INT >= 19) {
                    webtestimonial2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webtestimonial2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself. The parent
            // only supplies the layout params.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.velratec.R.layout.hotel_details_item, parent, false);

            return new MyViewHolder(itemView);
        }

    }
    String R;
    private Context myContext;
    EditText checkInEdit, checkOutEdit, inputField;

    /**
     * This must stay a parseable integer string. The default "1" yields "per night".
     */
    String dayDifference = "1";
}
