package com.velratec.app.coupons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velratec.R;
import com.velratec.common.MyListView;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Buy_Coupons_With_Login extends AppCompatActivity {

    ArrayList<Item> items;

    MyAdapter adapter;

    Avalablepromo promoDialog;

    EditText codeInput;
    String resultCode, cityName;
    String defaultValue = "0";
    String couponDiscount = "0", paymentType = "1";
    private Button btnPayNow, btnEpayleter;
    TextView appliedLabel;
    LinearLayout promoAppLayout, couponLayout;
    LinearLayout giftCodeLayout;
    LinearLayout epayLayout;
    private int mICSAmount = 0;
    private String mCheckUser, NoOfCoupons = "1";
    private String countUserVoucher;
    ImageView appliedIcon;
    private String paytmPromocode = "";
    MyListView couponList;
    String appliedAmount = "0";
    private String isePayOffer;
    String appliedPromoCode;
    TextView discountLabel, discountText, totalText, couponCountText;
    String PayableAmount, epayLaterHtml;
    HashMap<String, String> promoDetails;
    int couponPrice;

    /**
     * Adapter for the available-promo list. Each row is a HashMap keyed by PromoId, PromoCode,
     * descriptions, logoPic, PromoPrice, VoucherType and ShowButtonDetails. Applying a promo
     * writes its discount and payable amount into the enclosing activity's fields and views.
     */
    public class Adapter_Sub_promo extends BaseAdapter {

        List<HashMap<String, String>> promoItems;
        Context context;

        public Adapter_Sub_promo(Context context, List<HashMap<String, String>> promoItems) {
            this.promoItems = promoItems;

            this.context = context;

        }

        @Override
        public int getCount() {
            return promoItems.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position, not the promo map, so callers index promoItems
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final String promoId = promoItems.get(position).get("PromoId");
            final String nameText = promoItems.get(position).get("PromoCode");
            String dateText = promoItems.get(position).get("descriptions");
            String logo = promoItems.get(position).get("logoPic");
            String promopriceCheck = promoItems.get(position).get("PromoPrice");
            String voucherType = promoItems.get(position).get("VoucherType");

            final Holder holder;
            // A fresh row is inflated on every call and convertView is not reused. Visibility
            // changes made for one row therefore never carry over to another.
            convertView = LayoutInflater.from(context).inflate(R.layout.promo_avail_item, null);
            holder = new Holder();
            holder.nameText = (TextView) convertView.findViewById(R.id.txtvw_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.txtvw_date);
            holder.imageView = (ImageView) convertView.findViewById(R.id.txt_getStarted3new);

            convertView.setTag(holder);

            final Button btnaddcode = (Button) convertView.findViewById(R.id.btn_select);
            // The tag carries VoucherType, which is read on click to choose the PerVoucher or
            // OnOrder calculation. Any other type updates labels and buttons but recomputes no
            // amount. A null VoucherType makes getTag().toString() throw.
            btnaddcode.setTag(voucherType);

            try {
                // Integer.parseInt(null) throws NumberFormatException, so a null or non-numeric
                // mCheckUser lands in the catch below. Rows are then left with layout defaults. A
                // null PromoCode is not caught and throws NullPointerException.
                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("icanCash"))
                        || (Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("AXIS300"))) {
                    holder.nameText.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.nameText.setText(nameText);
                    holder.dateText.setText(dateText);
                    Glide.with(context).load(logo).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(context, "This file is not available. Press Back to cancel.", Toast.LENGTH_SHORT).show();
                            // Returning false lets Glide continue its normal failure handling
                            // after the toast. One toast is shown per failed row.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.imageView);
                }

            }
            catch (NumberFormatException e) {

                e.printStackTrace();

            }
            // Any parse failure in this block skips all remaining visibility rules for the row.
            // Each price parse runs only after its promo name matches, because && short-circuits.
            try {
                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("ICSMOVIE"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("ICSMOVIE") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("ICSMOVIE") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Apply");
                }

                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("APPNEWDISP"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("APPNEWDISP") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("APPNEWDISP") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Apply");
                }

                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("icanCash"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("icanCash") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("icanCash") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Apply");
                }
                if ((Integer.parseInt(mCheckUser) == 1 && nameText.equalsIgnoreCase("AXIS300"))) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if (nameText.equalsIgnoreCase("AXIS300") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                else if ((Integer.parseInt(mCheckUser) != 1 && nameText.equalsIgnoreCase("AXIS300") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0)) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Click");
                }
                if (nameText.equalsIgnoreCase("GYFTR") && Integer.parseInt(promopriceCheck.replace(".0", "")) == 0) {
                    btnaddcode.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                }
                if (nameText.equalsIgnoreCase("GYFTR") && Integer.parseInt(promopriceCheck.replace(".0", "")) != 0) {
                    btnaddcode.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    btnaddcode.setText("Click");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            btnaddcode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    appliedLabel.setClickable(false);

                    couponDiscount = promoItems.get(position).get("PromoPrice");
                    String clickType = btnaddcode.getTag().toString();
                    // paymentType is overwritten with the chosen promo's PromoId, which replaces
                    // its initial "1".
                    paymentType = promoItems.get(position).get("PromoId");
                    Log.e("PromoId", "" + paymentType);

                    // The code is taken from the row's label, which getView filled from PromoCode.
                    appliedPromoCode = holder.nameText.getText().toString();
                    paytmPromocode = promoItems.get(position).get("PromoCode");
                    if (paytmPromocode.equalsIgnoreCase("ICSMOVIE")) {
                        appliedLabel.setTextSize(14);
                        appliedLabel.setText(appliedPromoCode + " Applied: Rs 200 Paytm cashback");
                    }
                    else {
                        appliedLabel.setTextSize(16);
                        appliedLabel.setText(appliedPromoCode + " Applied");
                    }
                    appliedIcon.setVisibility(View.VISIBLE);

                    // The ICSMOVIE benefit is described as cashback, so the discount rows are
                    // hidden for it.
                    if (paytmPromocode.equalsIgnoreCase("ICSMOVIE")) {
                        discountLabel.setVisibility(View.GONE);
                        discountText.setVisibility(View.GONE);
                    }
                    else {
                        discountText.setVisibility(View.VISIBLE);
                        discountLabel.setVisibility(View.VISIBLE);
                        discountLabel.setText("Promo Discount");
                    }

                    couponList.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.VISIBLE);

                    String Parentpromo = promoItems.get(position).get("PromoCode");
                    // For GYFTR the dialog stays open and items are kept, and the screen switches
                    // to gift-code entry. Only other promos clear items and dismiss the dialog.
                    if (Parentpromo.equalsIgnoreCase("GYFTR")) {
                        promoAppLayout.setVisibility(View.GONE);
                        giftCodeLayout.setVisibility(View.VISIBLE);
                        codeInput.setHint("Enter GyFTR Code");
                        appliedLabel.setText("Have a Promocode/icanCash?");
                        couponLayout.setVisibility(View.GONE);
                        appliedIcon.setVisibility(View.GONE);
                        btnEpayleter.setVisibility(View.VISIBLE);
                        epayLayout.setVisibility(View.VISIBLE);
                    } else {
                        items.clear();
                        promoAppLayout.setVisibility(View.VISIBLE);
                        promoDialog.dismiss();
                        promoDialog.cancel();
                        btnEpayleter.setVisibility(View.GONE);
                        epayLayout.setVisibility(View.GONE);
                    }

                    // ShowButtonDetails is a comma list of codes 1, 2 and 3, applied left to
                    // right, so a later code overrides an earlier one. With "2,1", Pay Now ends up
                    // visible. With no such key, the button state set by the GYFTR branch above is
                    // kept.
                    String s = promoItems.get(position).get("ShowButtonDetails");
                    if (s != null) {
                        String[] split = s.split(",");

                        int count = split.length;

                        for (int i = 0; i < count; i++) {

                            // Each entry must be a bare integer. A space or any other text throws
                            // NumberFormatException, and no try block here catches it.
                            if (Integer.parseInt(split[i]) == 1) {
                                btnPayNow.setVisibility(View.VISIBLE);
                                if (Parentpromo.equalsIgnoreCase("GYFTR")) {
                                    btnEpayleter.setVisibility(View.VISIBLE);
                                    epayLayout.setVisibility(View.VISIBLE);
                                } else {
                                    btnEpayleter.setVisibility(View.VISIBLE);
                                    epayLayout.setVisibility(View.VISIBLE);
                                }
                            } if (Integer.parseInt(split[i]) == 2) {
                                btnPayNow.setVisibility(View.GONE);
                                btnEpayleter.setVisibility(View.VISIBLE);
                                epayLayout.setVisibility(View.VISIBLE);
                            } if (Integer.parseInt(split[i]) == 3) {
                                btnPayNow.setVisibility(View.VISIBLE);
                                btnEpayleter.setVisibility(View.VISIBLE);
                                epayLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }


                    if (clickType.equalsIgnoreCase("PerVoucher")) {
                        // The coupon count is read from the screen and must be integer text.
                        NoOfCoupons = couponCountText.getText().toString().trim();
                        if (paytmPromocode.equalsIgnoreCase("ICSMOVIE")) {
                            // For ICSMOVIE the discount text is "0", so the subtraction below
                            // parses "0" and leaves the total as it is.
                            discountText.setVisibility(View.GONE);
                            // Price strings are expected as whole numbers ending in ".0". replace
                            // turns "150.0" into "150", while a value like "150.5" makes parseInt
                            // throw.
                            discountText.setText("0");
                        }
                        else {
                            discountText.setVisibility(View.VISIBLE);
                            // Per-voucher discount is the price times the coupon count. For
                            // example, "150.0" and "2" give "- ₹300".
                            discountText.setText("- \u20B9" +
                                    Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                        }
                        // mICSAmount holds the same discount total as an int.
                        mICSAmount = Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons);

                        try {
                            String txtTotal = totalText.getText().toString().trim().replace("\u20B9", "");
                            String txtDiscount = discountText.getText().toString().trim();
                            // Worked example: total "₹2,999" and discount "- ₹300" give 2999 - 300
                            // = 2699. Both texts must reduce to plain integers once the rupee
                            // sign, the "- ₹" prefix and commas are removed.
                            int totalAmount = Integer.parseInt(txtTotal.replace(",", "")) - Integer.parseInt(txtDiscount.replace("- \u20B9", ""));
                            // Locale.US always groups with commas, which is the format the
                            // replace(",", "") calls expect when reading totals back.
                            String formattedValue = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
                            btnPayNow.setText("Pay Now | \u20B9" + formattedValue);
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                    "PAY LATER | \u20B9" + formattedValue + " - ePayLater</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            // appliedAmount keeps the single-coupon discount, not the multiplied
                            // total held in mICSAmount.
                            appliedAmount = couponDiscount.replace(".0", "");
                            // Removes the grouping commas, so "2,699" is stored as "2699".
                            PayableAmount = formattedValue.replace(",", "");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if (clickType.equalsIgnoreCase("OnOrder")) {
                        // Both paths leave NoOfCoupons at "1". An OnOrder discount is therefore
                        // applied once, whatever the coupon count shows.
                        if (couponDiscount.equalsIgnoreCase("0.0")) {
                            NoOfCoupons = "1";
                        }
                        NoOfCoupons = "1";
                        discountText.setText("- \u20B9" +
                                Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
                        mICSAmount = Integer.parseInt(couponDiscount.replace(".0", "")) * Integer.parseInt(NoOfCoupons);

                        String txtTotal = totalText.getText().toString().trim().replace("\u20B9", "");
                        String txtDiscount = discountText.getText().toString().trim();

                        // When the computed discount text is exactly "- ₹1", couponDiscount is
                        // reset to "0.0". That value is what gets subtracted next and stored in
                        // appliedAmount.
                        if (txtDiscount.equals("- \u20B91")) {
                            couponDiscount = "0.0";
                        }

                        // This subtracts couponDiscount itself, not the discount text. A "- ₹1"
                        // result therefore leaves the total unchanged.
                        int totalAmount = Integer.parseInt(txtTotal.replace(",", "")) - Integer.parseInt(couponDiscount.replace(".0", ""));
                        String formattedValue = NumberFormat.getNumberInstance(Locale.US).format(totalAmount);
                        btnPayNow.setText("Pay Now | \u20B9" + formattedValue);

                        // The "1 + 1 Offer" label appears only when isePayOffer is "1" and
                        // countUserVoucher is "0". If either is null, the plain ePayLater label is
                        // used.
                        if (isePayOffer != null && countUserVoucher != null) {
                            if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                        "PAY LATER | \u20B9" + formattedValue + " - ePayLater(1 + 1 Offer)</font></font></body></Html>";
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            } else {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                        "PAY LATER | \u20B9" + formattedValue + " - ePayLater</font></font></body></Html>";
                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            }
                        }
                        else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>" +
                                    "PAY LATER | \u20B9" + formattedValue + " - ePayLater</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        }
                        appliedAmount = couponDiscount.replace(".0", "");
                        PayableAmount = formattedValue.replace(",", "");
                    }

                }

            });

            return convertView;
        }

        class Holder {
            TextView nameText;
            TextView dateText;
            ImageView imageView;
        }
    }
}
