package com.velratec.app.coupons;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

/**
 * Coupon purchase screen for a logged-in user. The inner dialogs are non-static, so they read and
 * write this activity's fields directly. cityName2, termsContentHtml, epayTermsContentHtml,
 * genralHelper and the dialog fields must be set before any dialog is created.
 */
public class Buy_Coupons_With_Login extends AppCompatActivity {
    EditText cityInput;
    EpayLater epayLaterDialog;
    EditText addressInput;
    String resultText;
    String ePayLaterHTML;
    int selectedIndex;
    String infoText;
    ContentDescriptionDialog contentDescriptionDialog;
    private CheckBox checkBoxepaylater;
    private String countUserVoucher;
    ContentDescriptionDialogepay contentDescriptionEpayDialog;
    private GeneralHelper genralHelper;
    LinearLayout containerLayout;
    private String isePayOffer;
    TextView epayTermsText;
    private String mEPayAddres;
    private Context myContext;
    String cityName2;
    Adapter_Sub_promo subPromoAdapter;
    MyAdapter myAdapter;
    EditText epayFirstName;
    EditText epayLastName;
    String termsContentHtml;
    EditText epayMobile;
    String epayTermsContentHtml;
    EditText epayEmail;
    String defaultValue = "0";

        /**
         * ePayLater details dialog. It is prefilled from saved preferences and validates terms,
         * address and city before calling getepaygetid().
         */
        private class EpayLater extends android.app.Dialog
        {
            public  WebView web1;
            RadioButton radiomale;
            RadioButton radioFemale;

            public EpayLater(Context context, boolean cancel, int position) {
                super(context);
                myCityDialogContext = context;
                enabledFlag = cancel;
                myFlagForCityOther = position;
            }
            boolean enabledFlag = false;
            private Context myCityDialogContext;
            private int myFlagForCityOther;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.epaylaterdialog);
                // These assign the outer activity's fields, so they stay null until this dialog's
                // onCreate has run at least once.
                epayFirstName = (EditText)findViewById(R.id.epay_firstName);
                epayLastName = (EditText)findViewById(R.id.epay_lastName);
                epayMobile = (EditText)findViewById(R.id.epay_mobile);
                epayEmail = (EditText)findViewById(R.id.epay_email);
                addressInput = (EditText) findViewById(R.id.epay_address);
                checkBoxepaylater=(CheckBox)findViewById(R.id.check_acceptepaylater);
                epayTermsText = (TextView) findViewById(R.id.txt_checkbox3epaylater);

                //disabling fields
                epayFirstName.setEnabled(false);
                // Name, mobile and email come from the saved profile and are read-only. Address
                // and city stay editable.
                epayLastName.setEnabled(false);
                epayMobile.setEnabled(false);
                epayEmail.setEnabled(false);

                cityInput = (EditText) findViewById(R.id.epay_city);
                Button payButton = (Button)findViewById(R.id.btn_Add_epayment);

                ImageView mCloseDialog=(ImageView)findViewById(R.id.cross_close);

                // toString() is called on each loaded preference, so every key read here must
                // yield a non-null value.
                epayFirstName.setText( genralHelper.loadPreferences("FirstName").toString());
                epayLastName.setText( genralHelper.loadPreferences("LastName").toString());
                epayMobile.setText( genralHelper.loadPreferences("Phone1").toString());
                epayEmail.setText( genralHelper.loadPreferences("Email").toString());

                // Falls back to the address saved from an earlier ePayLater dialog.
                mEPayAddres = genralHelper.loadPreferences("UserAddress").toString();
                // The profile address is shown first. It is replaced by the saved ePayAddress only
                // when the profile address is empty.
                addressInput.setText( genralHelper.loadPreferences("UserAddress").toString());
                if(mEPayAddres == null || mEPayAddres.isEmpty()){
                    if(genralHelper.loadPreferences("ePayAddress").toString() == null || genralHelper.loadPreferences("ePayAddress").toString().isEmpty()){
                        genralHelper.savePreferences("ePayAddress","");
                    }else{
                        addressInput.setText( genralHelper.loadPreferences("ePayAddress").toString());
                    }
                }else{
                    addressInput.setText( genralHelper.loadPreferences("UserAddress").toString());
                }

                // The text "null" is treated as no city. cityName2 itself must be non-null or this
                // call throws.
                if(cityName2.equalsIgnoreCase("null")){
                    cityInput.setText("");

                }else {
                    cityInput.setText(cityName2);
                }
                //Gender radio buttons
                radiomale=(RadioButton)findViewById(R.id.radiomale);
                radioFemale=(RadioButton)findViewById(R.id.radioFemale);
                boolean mValue =radiomale.isChecked();
                boolean fValue = radioFemale.isChecked();
                String s = genralHelper.loadPreferences("Gender").toString();
                // Gender matches "M" or "F" ignoring case. Any other value leaves both buttons
                // unchecked.
                if(s.equalsIgnoreCase("M")){
                    radiomale.setChecked(true);
                }else if(s.equalsIgnoreCase("F")) {
                    radioFemale.setChecked(true);
                }
                // Keeps the two gender buttons mutually exclusive. Unchecking the other button
                // fires this listener with isChecked false, which is ignored, so the calls do not
                // loop.
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            radiomale.setChecked(radiomale == buttonView);
                            radioFemale.setChecked(radioFemale == buttonView);
                        }
                    }
                };

                radiomale.setOnCheckedChangeListener(listener);
                radioFemale.setOnCheckedChangeListener(listener);
                mCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        epayLaterDialog.dismiss();
                    }
                });
                String htmlepay="<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>Buy Now, Pay Later-ePayLater</font></font></body></Html>";

                // The 1 + 1 offer label is shown when the ePay offer is on and the user has no vouchers yet.
                if(isePayOffer != null && countUserVoucher!=null){
                    // Both values are compared as strings, so "1" and "0" must match exactly.
                    if(isePayOffer.equals("1") && countUserVoucher.equals("0")){
                        htmlepay = "<html><body style=\"text-align:justify;text-transform: none\"><font color='Black'><font size='3'>Buy Now, Pay Later-ePayLater(1 + 1 Offer)</font></font></body></Html>";
                    }
                }

                // Kept on the activity so the chosen label outlives this dialog.
                ePayLaterHTML = htmlepay;

                // Html.fromHtml turns the font tags into styled button text rather than showing
                // them literally.
                payButton.setText(Html.fromHtml(ePayLaterHTML));


                // The checks run in order: terms, address, city. getepaygetid() runs only when all
                // three pass.
                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBoxepaylater.isChecked()){
                            checkBoxepaylater.requestFocus();
                            Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

                        }else if(addressInput.getText().toString().trim().isEmpty()){
                            Toast.makeText(myContext, "Please enter Address", Toast.LENGTH_LONG).show();
                        }else{
                            //Remember the entered address
                            if(mEPayAddres == null || mEPayAddres.isEmpty()){
                                genralHelper.savePreferences("ePayAddress", addressInput.getText().toString().trim());
                            }

                            if(cityInput.getText().toString().trim().isEmpty()){
                                Toast.makeText(myContext, "Please enter City", Toast.LENGTH_LONG).show();
                            }else{
                                getepaygetid();
                            }
                        }
                    }
                });
                checkBoxepaylater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }});
                // Tapping the terms text opens the ePayLater terms in a separate dialog.
                epayTermsText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openPopUpContentDescriptionepay();
                    }
                });
            }
        }
        /**
         * Read-only viewer for the ePayLater terms. It uses the same layout as
         * ContentDescriptionDialog but hides both action buttons, so only the close icon or a tap
         * on the background dismisses it.
         */
        private class ContentDescriptionDialogepay extends android.app.Dialog
        {
            RelativeLayout dialogMain;
            ScrollView scrollContainer;
            public ContentDescriptionDialogepay(Context context, boolean cancel, int position) {
                super(context);
                myCityDialogContext = context;
                enabledFlag = cancel;
                myFlagForCityOther = position;
            }
            boolean enabledFlag = false;
            private Context myCityDialogContext;
            private int myFlagForCityOther;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_buy_coupon4444);
                dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
                scrollContainer = (ScrollView)findViewById(R.id.scrollView);
                ImageView mCloseDialog=(ImageView)findViewById(R.id.cross_close);
                WebView content_text= (WebView) findViewById(R.id.webView_new);
                Button globe_icon_new = (AppCompatButton) findViewById(R.id.btn_agree);
                Button ivAgree = (AppCompatButton) findViewById(R.id.btn_addWishlist2222);
                // While hidden, these buttons cannot be tapped, so their listeners below never
                // fire.
                globe_icon_new.setVisibility(View.GONE);
                ivAgree.setVisibility(View.GONE);

                // There is no base URL, so relative links or resources in epayTermsContentHtml
                // have nothing to resolve against.
                content_text.loadDataWithBaseURL(null,epayTermsContentHtml, "text/html", "utf-8", null);

                ivAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal goes through the outer field, so contentDescriptionEpayDialog
                        // must reference this same instance.
                        contentDescriptionEpayDialog.dismiss();
                    }
                });

                dialogMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                        contentDescriptionEpayDialog.cancel();
                    }
                });

                mCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                    }
                });
                globe_icon_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionEpayDialog.dismiss();
                    }
                });
            }
        }
        /**
         * General terms viewer showing termsContentHtml. Both action buttons stay visible, and
         * every button, the close icon and the background dismiss it through
         * contentDescriptionDialog, which must reference this instance.
         */
        private class ContentDescriptionDialog extends android.app.Dialog
        {
            RelativeLayout dialogMain;
            ScrollView scrollContainer;
            public ContentDescriptionDialog(Context context, boolean cancel, int position) {
                super(context);
                myCityDialogContext = context;
                enabledFlag = cancel;
                myFlagForCityOther = position;
            }
            boolean enabledFlag = false;
            private Context myCityDialogContext;
            private int myFlagForCityOther;
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_buy_coupon4444);
                dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
                scrollContainer = (ScrollView)findViewById(R.id.scrollView);
                ImageView mCloseDialog=(ImageView)findViewById(R.id.cross_close);
                WebView content_text= (WebView) findViewById(R.id.webView_new);
                Button globe_icon_new = (AppCompatButton) findViewById(R.id.btn_agree);
                Button ivAgree = (AppCompatButton) findViewById(R.id.btn_addWishlist2222);

                content_text.loadDataWithBaseURL(null,termsContentHtml, "text/html", "utf-8", null);
                ivAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                    }
                });

                dialogMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                        contentDescriptionDialog.cancel();
                    }
                });

                mCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                    }
                });
                globe_icon_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentDescriptionDialog.dismiss();
                    }
                });
            }
        }


}
