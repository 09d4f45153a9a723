/*
 * Dialog offering a coupon purchase through a buy button and a close icon. Buying stores
 * "BuyCoupon" in GeneralHelper's static data, opens Buy_Coupons_With_Login from the host activity
 * with a slide transition, then dismisses itself; the close icon only dismisses. Constructor
 * arguments are stored up front, but views are looked up in onCreate, so the view fields stay null
 * until the dialog is first shown.
 */
package com.velratec.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.helper.GeneralHelper;
import com.rey.material.widget.Button;

public class BuyCouponPopup extends Dialog {

    public TextView txt_message;
    public Button buy_coupuns;
    boolean buyEnabled = false;
    int couponIndex;
    ImageView closeButton;
    /**
     * Must be a live activity, since the purchase screen and its transition are started on it.
     */
    Activity activity;
    private Context myCityDialogContext;
    private int myFlagForCityOther;
    GeneralHelper helper;

    public BuyCouponPopup(Activity activity, Context context, boolean buyFree, int couponFlag, int couponIndex) {
        super(context);
        this.myCityDialogContext = context;
        buyEnabled = buyFree;
        this.couponIndex = couponIndex;
        this.activity = activity;
        helper = new GeneralHelper(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_coupon);
        buy_coupuns = (Button) findViewById(R.id.btn_addWishlist);
        txt_message = (TextView) findViewById(R.id.textmessage112);
        closeButton = (ImageView) findViewById(R.id.cross_close);
        buy_coupuns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set in a static field before the new screen starts, so code there can read it
                // without an intent extra.
                GeneralHelper.data = "BuyCoupon";
                Intent intent = new Intent(activity, Buy_Coupons_With_Login.class);
                activity.startActivity(intent);
                // Called right after startActivity so the left_in and left_out animations apply to
                // this transition.
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                BuyCouponPopup.this.dismiss();

            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyCouponPopup.this.dismiss();
            }
        });


    }
}
