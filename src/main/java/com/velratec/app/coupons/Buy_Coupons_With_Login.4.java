package com.velratec.app.coupons;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velratec.common.MyListView;
import java.text.NumberFormat;
import java.util.HashMap;

/**
 * Coupon purchase screen. Every change to the coupon count recomputes the gross total, discount
 * and payable amount, then rewrites the total, the Pay Now label and the PAY LATER label.
 */
public class Buy_Coupons_With_Login extends AppCompatActivity {

    ImageView increaseCouponsButton, decreaseCouponsButton;
    TextView couponCountText;
    TextView totalText;
    TextView discountText;
    private Button btnPayNow, btnEpayleter;
    MyListView couponList;
    String couponLabel;
    WebView descriptionWebView;
    String payableAmount;
    String appliedPromoCode;
    int couponPrice;
    String maxCashbackPerCoupon = "1000";
    String couponDiscount = "0";
    int netAmount = 0, grossAmount = 0, discountTotal = 0;
    private String isePayOffer;
    private String countUserVoucher;
    /**
     * The coupon count is kept as a decimal string, "1" to start, and is parsed each time it is
     * used.
     */
    private String NoOfCoupons = "1";
    HashMap<String, String> params;
    String appliedAmount = "0";
    /**
     * Price of one coupon. The gross total is count times this value, so 3 coupons give 3 × 2999 =
     * 8997.
     */
    int basePrice = 2999;
    TextView appliedLabel;
    ImageView appliedIcon;
    String epayLaterHtml;
    LinearLayout couponLayout;
    TextView effectivePriceEarn;
    TextView cashbackView;
    String descriptionTemplate;
    LinearLayout epayLayout;
    String cancashPoints;

    /**
     * Wires the plus and minus buttons. Together they keep the count between 1 and 10, so the
     * gross total never exceeds 10 × 2999 = 29,990.
     */
    void bindClickListeners() {

        increaseCouponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponList.setVisibility(View.GONE);
                // The count only grows while it is under 10. A tap at 10 changes nothing except
                // hiding the coupon list.
                if (Integer.parseInt(NoOfCoupons) < 10) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
                    couponCountText.setText(NoOfCoupons);
                    grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
                    try {
                        String state = discountText.getText().toString().trim();
                        // The per-coupon figure is read back from the discount label after
                        // stripping "- ₹". If the label does not parse, the exception is swallowed
                        // and both discountTotal and the label keep their old values.
                        discountTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(state.replace("- ₹", ""));
                        discountText.setText("- ₹" + discountTotal);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    netAmount = grossAmount - Integer.parseInt(appliedAmount);

                    NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    totalText.setText("₹" + grossAmountString2);
                    int ap, tp;
                    String totalTextString = totalText.getText().toString().trim();
                    // US grouping adds commas, so they and the rupee sign are stripped before
                    // parsing back. For example, "₹8,997" becomes 8997.
                    tp = Integer.parseInt(totalTextString.replace("₹", "").replace(",", ""));
                    // No promo discount is added to the payable total here
                    String appliedPromoDiscount;
                    appliedPromoDiscount = "- ₹0".replace("- ₹", "");
                    ap = Integer.parseInt(appliedPromoDiscount);
                    String totalPayable;
                    int totalPayable2;
                    totalPayable2 = tp + ap;
                    // Pay Now, PAY LATER and payableAmount all use this formatted figure.
                    // payableAmount is the same figure with its commas removed.
                    totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
                    netAmount = Integer.parseInt(totalPayable.replace(",", ""));
                    btnPayNow.setText("Pay Now | ₹" + totalPayable);
                    try {
                        if (isePayOffer != null && countUserVoucher != null) {
                            // The "(1 + 1 Offer)" suffix appears only when the ePay offer flag is
                            // "1" and the user's voucher count is "0". If either value is null,
                            // the plain label is used.
                            if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "(1 + 1 Offer)" + "</font></font></body></Html>";

                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            } else {
                                epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";

                                btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                            }
                        } else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";

                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A count change drops any chosen coupon. The label goes back to couponLabel,
                    // the applied icon and coupon panel are hidden, and the promo code is cleared
                    // below.
                    appliedLabel.setText(couponLabel);
                    appliedIcon.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    btnEpayleter.setVisibility(View.VISIBLE);
                    epayLayout.setVisibility(View.VISIBLE);
                    btnPayNow.setVisibility(View.VISIBLE);

                    payableAmount = totalPayable.replace(",", "");
                    appliedPromoCode = "";
                }
            }
        });

        decreaseCouponsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponList.setVisibility(View.GONE);
                // Unlike the plus handler, the minus handler first resyncs the count from the
                // on-screen text.
                NoOfCoupons = couponCountText.getText().toString();
                // The count never drops below 1 here.
                if (Integer.parseInt(NoOfCoupons) > 1) {
                    NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
                    couponCountText.setText(NoOfCoupons);
                    grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
                    try {
                        String state2 = discountText.getText().toString().trim();
                        discountTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(state2.replace("- ₹", ""));
                        discountText.setText("- ₹" + discountTotal);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    netAmount = grossAmount - Integer.parseInt(appliedAmount);

                    NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
                    totalText.setText("₹" + grossAmountString2);
                    int ap, tp;
                    String totalTextString = totalText.getText().toString().trim();
                    tp = Integer.parseInt(totalTextString.replace("₹", "").replace(",", ""));
                    // No promo discount is added to the payable total here
                    String appliedPromoDiscount;
                    appliedPromoDiscount = "- ₹0".replace("- ₹", "");
                    ap = Integer.parseInt(appliedPromoDiscount);
                    String totalPayable;
                    int totalPayable2;
                    totalPayable2 = tp + ap;
                    totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
                    netAmount = Integer.parseInt(totalPayable.replace(",", ""));
                    btnPayNow.setText("Pay Now | ₹" + totalPayable);
                    // This block sits outside a try, unlike the matching block in the plus
                    // handler.
                    if (isePayOffer != null && countUserVoucher != null) {
                        if (isePayOffer.equals("1") && countUserVoucher.equals("0")) {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "(1 + 1 Offer)" + "</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        } else {
                            epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
                            btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                        }
                    } else {
                        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
                        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
                    }
                    appliedLabel.setText(couponLabel);
                    appliedIcon.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.GONE);
                    btnEpayleter.setVisibility(View.VISIBLE);
                    epayLayout.setVisibility(View.VISIBLE);
                    btnPayNow.setVisibility(View.VISIBLE);

                    payableAmount = totalPayable.replace(",", "");
                    appliedPromoCode = "";
                }
            }
        });
    }

    /**
     * Adds one coupon and refreshes the totals and the icanCash description. No upper limit is
     * checked here, so the caller must enforce it.
     */
    public void can_Cash_calculation() {
        NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) + 1);
        couponCountText.setText(NoOfCoupons);
        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            if (Integer.parseInt(NoOfCoupons) == 1) {
                // couponDiscount may arrive as "250.0". Removing ".0" lets it parse as an int,
                // giving 250.
                discountTotal = Integer.parseInt(couponDiscount.replace(".0", ""));

            } else {
                discountTotal = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        // Cashback is a flat 1000 per coupon, so 3 coupons show ₹3000.
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;
        // The coupon discount comes off only when the count is exactly 1. For example, 2999 minus
        // a discount of 500 gives 2,499. At two or more coupons the payable equals netAmount. This
        // parse is outside the try, so couponDiscount must be an integer string, optionally ending
        // in ".0".
        if (Integer.parseInt(NoOfCoupons) == 1) {
            totalPayable2 = netAmount - Integer.parseInt(couponDiscount.replace(".0", ""));
        } else {
            totalPayable2 = netAmount + 0;
        }
        // Pay Now, PAY LATER and the effective-price label all show this same figure.
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        // The description quotes the gross total, not the discounted payable, plus the
        // cancashPoints value as given.
        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        // descriptionTemplate must take exactly one string argument. Any literal percent sign in
        // it has to be written as %%.
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

    /**
     * Recomputes the totals without changing the count.
     */
    public void can_Cash_calculationfiftin() {

        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            discountTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(couponDiscount.replace(".0", ""));
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;
        // One coupon's discount is subtracted from the payable, whatever the count. For example, 3
        // coupons with a discount of 500 give 8997 − 500 = 8,497.
        totalPayable2 = netAmount - Integer.parseInt(couponDiscount.replace(".0", ""));
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

    /**
     * Recomputes the totals without changing the count. Both branches below leave the payable
     * equal to netAmount, so no coupon discount is taken off.
     */
    public void can_Cash_minus_calculation() {

        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            if (Integer.parseInt(NoOfCoupons) == 1) {
                discountTotal = Integer.parseInt(couponDiscount.replace(".0", ""));

            } else {
                discountTotal = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;
        if (Integer.parseInt(NoOfCoupons) == 1) {
            totalPayable2 = netAmount;
        } else {
            totalPayable2 = netAmount - 0;
        }
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }

    /**
     * Removes one coupon and refreshes the totals. No lower limit is checked here, so the caller
     * must keep the count above 1.
     */
    public void can_Cash_minus_calculationfiftin() {

        NoOfCoupons = String.valueOf(Integer.parseInt(NoOfCoupons) - 1);
        couponCountText.setText(NoOfCoupons);
        grossAmount = Integer.parseInt(NoOfCoupons) * basePrice;
        try {
            discountTotal = Integer.parseInt(NoOfCoupons) * Integer.parseInt(couponDiscount.replace(".0", ""));
        } catch (Exception e) {
            e.getMessage();
        }
        netAmount = grossAmount - Integer.parseInt(appliedAmount);
        NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        String grossAmountString2 = NumberFormat.getNumberInstance(java.util.Locale.US).format(grossAmount);
        totalText.setText("₹" + grossAmountString2);
        String totalPayable;
        int totalPayable2;
        String value = cashbackView.getText().toString().replace("₹", "");
        int cashback = Integer.parseInt(NoOfCoupons) * 1000;

        // No coupon discount is taken off here. The payable is the gross total minus
        // appliedAmount.
        totalPayable2 = netAmount ;
        totalPayable = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        btnPayNow.setText("Pay Now | ₹" + totalPayable);
        epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>PAY LATER | ₹" + totalPayable + " - ePayLater" + "</font></font></body></Html>";
        btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
        int effectivePrice = netAmount;
        int maxCashback = Integer.parseInt(maxCashbackPerCoupon);
        int finalEffectiveprice = effectivePrice - maxCashback;

        String grossAmountAfterDescount = NumberFormat.getNumberInstance(java.util.Locale.US).format(totalPayable2);
        String sasa = NumberFormat.getNumberInstance(java.util.Locale.US).format(discountTotal);
        effectivePriceEarn.setText("₹" + grossAmountAfterDescount);
        cashbackView.setText("₹" + cashback);

        String descString = "In addition to the superb price of ₹" + grossAmountString2 + " to stay in Luxury hotels all over India. You can use ₹" + cancashPoints + " icanCash as part payment";
        descriptionWebView.loadData(String.format(descriptionTemplate, descString), "text/html",
                "utf-8");
    }
}
