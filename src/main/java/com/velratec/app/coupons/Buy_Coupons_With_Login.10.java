package com.velratec.app.coupons;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.R;
import com.velratec.helper.GeneralHelper;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Buy_Coupons_With_Login extends AppCompatActivity {

    private Context myContext;
    ListView promoListView;
    EditText firstNameEdit, lastNameEdit, mobileEdit, emailEdit, codeInput, epayEmail;
    String cityName, selectedCode, howDoWeText2, city = "Kota";
    private CheckBox checkBoxepaylater,check_notifyOnNumber;
    ArrayList<HashMap<String,String>> promoItems = new ArrayList<HashMap<String, String>>();

    private GeneralHelper genralHelper;
    Adapter_Sub_promo promoAdapter;
    Avalablepromo promoDialog;
    private class Avalablepromo extends android.app.Dialog{

        ImageView closeButton;
        EditText searchEdit;
        Button applyButton, applyGramButton;
        public WebView web1;
        private int myFlagForCityOther;
        private Context myCityDialogContext;
        boolean enabled=false;

        public Avalablepromo(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext=context;
            enabled=c;
            myFlagForCityOther=myTag;
        }

        /**
         * Keeps the items whose lowercased CITY_NAME occurs somewhere inside text, so text is the
         * longer string here and should already be lowercase. An item without CITY_NAME throws a
         * NullPointerException.
         */
        private void filter(String text) {

            List<HashMap<String,String>> temp = new ArrayList<HashMap<String,String>>();
            temp.clear();
            for( int d = 0; d < promoItems.size(); d++ ){

                if(text.contains( promoItems.get(d).get("CITY_NAME").toLowerCase())){

                    temp.add(promoItems.get(d));
                }
            }
            //update listview
            promoAdapter = new Adapter_Sub_promo(Buy_Coupons_With_Login.this, temp);
            promoListView.setAdapter(promoAdapter);
        }

        public void addTextListener() {


            searchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                    // The end-of-field drawable is removed only once the field is empty. Any other
                    // length leaves the drawables as they are.
                    if (searchEdit.getText().length() == 0) {

                        searchEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);

                    }

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

                    // Lowercasing both sides makes the PromoCode match case-insensitive, and it is
                    // a substring match, so "ab" keeps "XABY".
                    String text = cs.toString().toLowerCase();
                    // When the box is cleared, nothing is rebound, and the list keeps showing the
                    // last filtered result.
                    if(!text.equals("")){

                        List<HashMap<String,String>> temp = new ArrayList<HashMap<String,String>>();
                        temp.clear();
                        for( int d = 0; d < promoItems.size(); d++ ){

                            if(promoItems.get(d).get("PromoCode").toLowerCase().contains(text)){
                                temp.add(promoItems.get(d));
                            }
                        }
                        //update listview
                        promoAdapter = new Adapter_Sub_promo(Buy_Coupons_With_Login.this, temp);
                        promoListView.setAdapter(promoAdapter);
                    }
                }

            });

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Setting the content view must come before the lookups below. These lookups also fill
            // activity fields, so promoListView, codeInput and the two layouts point at this
            // dialog's views only after it has been shown once.
            setContentView(R.layout.activity_available__promo_);

            promoListView = (ListView) findViewById(R.id.currentStayList);

            closeButton = (ImageView) findViewById(R.id.cross_close);
            applyButton = (Button) findViewById(R.id.btn_apply);
            promoAppLayout = (LinearLayout) findViewById(R.id.promo_app);
            giftCodeLayout = (LinearLayout) findViewById(R.id.vouchergram_app);
            applyGramButton = (Button) findViewById(R.id.btn_applygram);
            searchEdit = (EditText) findViewById(R.id.search);

            codeInput = (EditText) findViewById(R.id.searchgram);


            // The list first shows every loaded promo, bound to promoItems directly rather than to
            // a copy.
            promoAdapter = new Adapter_Sub_promo(Buy_Coupons_With_Login.this, promoItems);
            promoListView.setAdapter(promoAdapter);


            applyGramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    InputMethodManager imm = (InputMethodManager) Buy_Coupons_With_Login.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The search field's token works here because both fields sit in this dialog's
                    // window.
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    try {
                        // An empty code shows a prompt. The trimmed text is what gets matched and
                        // passed on, so surrounding spaces never reach the lookup.
                        if (codeInput.length() == 0) {
                            Toast.makeText(myContext, "Please enter  VoucherGram Code.", Toast.LENGTH_SHORT).show();
                        } else {
                            String mobileNum = codeInput.getText().toString().trim();
                            Pattern pattern = Pattern.compile("[0-9]{10}");
                            Matcher matcher = pattern.matcher(mobileNum);

                            // a ten-digit number is not treated as a VoucherGram code
                            if(!matcher.matches()) {
                                get_Voucher_gram_promo_Detail(mobileNum);
                            }
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            });

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) Buy_Coupons_With_Login.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    try {
                        if (searchEdit.length() == 0) {
                            Toast.makeText(myContext, "Please enter promocode.", Toast.LENGTH_SHORT).show();
                        } else {
                            String Phnum = searchEdit.getText().toString().trim();
                            get_Checkpromo_Detail(Phnum);
                        }
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the instance held in promoDialog, not necessarily this one, so
                    // that field must refer to the shown dialog.
                    promoDialog.dismiss();
                    promoDialog.cancel();
                }
            });


        }
    }

    private class Someoneelse_popup extends android.app.Dialog{

        ImageView closeButton;
        RadioButton maleRadio,femaleRadio;
        public WebView web1;
        private int myFlagForCityOther;
        private Context myCityDialogContext;
        boolean enabled=false;

        public Someoneelse_popup(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext=context;
            enabled=c;
            myFlagForCityOther=myTag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.buyvouchersomeoneelsedialog);

            firstNameEdit = (EditText)findViewById(R.id.epay_firstName);
            lastNameEdit = (EditText)findViewById(R.id.epay_lastName);
            mobileEdit = (EditText)findViewById(R.id.epay_mobile);
            emailEdit = (EditText)findViewById(R.id.epay_email);
            checkBoxepaylater = (CheckBox)findViewById(R.id.check_acceptepaylater);
            epayTermsText = (TextView) findViewById(R.id.txt_checkbox3epaylater);

            // These fields are prefilled from saved preferences. Each loadPreferences result is
            // dereferenced, so a null return would throw here.
            firstNameEdit.setText(genralHelper.loadPreferences("FirstName").toString());
            lastNameEdit.setText(genralHelper.loadPreferences("LastName").toString());
            mobileEdit.setText(genralHelper.loadPreferences("Phone1").toString());
            emailEdit.setText(genralHelper.loadPreferences("Email").toString());

            maleRadio = (RadioButton)findViewById(R.id.radiomale);
            femaleRadio = (RadioButton)findViewById(R.id.radioFemale);

            if(maleRadio.isChecked()){

            }else if(femaleRadio.isChecked()){

            }

            // The saved gender is matched to "M" or "F" in any case. Any other value leaves both
            // buttons unchecked.
            String cd=genralHelper.loadPreferences("Gender").toString();

            if (cd.equalsIgnoreCase("M"))
                maleRadio.setChecked(true);
            else if (cd.equalsIgnoreCase("F"))
                femaleRadio.setChecked(true);

            // The two buttons are kept mutually exclusive by hand. Unchecking the other button
            // calls back with isChecked false, which does nothing, so the calls do not loop.
            CompoundButton.OnCheckedChangeListener changeChecker = new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        maleRadio.setChecked (maleRadio == buttonView);
                        femaleRadio.setChecked (femaleRadio == buttonView);
                    }
                }
            };

            // The listeners are attached after the saved gender is applied, so that preset does
            // not pass through them.
            maleRadio.setOnCheckedChangeListener(changeChecker);
            femaleRadio.setOnCheckedChangeListener(changeChecker);

            closeButton =  (ImageView) findViewById(R.id.cross_close);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This acts on someoneElseDialog, which must hold this instance.
                    someoneElseDialog.dismiss();
                    someoneElseDialog.cancel();
                }
            });

        }

    }

    LinearLayout promoAppLayout, couponLayout,giftCodeLayout;
    Someoneelse_popup someoneElseDialog;
    MyAdapter adapter;
    String defaultValue = "0";
    TextView epayTermsText;


    private class Check_How_do_we extends android.app.Dialog {
        RelativeLayout dialogMain;
        ScrollView scrollView;
        boolean enabled = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public Check_How_do_we(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext = context;
            enabled = c;
            myFlagForCityOther = myTag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.how_do_we);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);

            TextView skip = (TextView) findViewById(R.id.cross);
            skip.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    howDoWeDialog.dismiss();
                    howDoWeDialog.cancel();
                }
            });


            TextView termstext = (TextView) findViewById(R.id.text);

            // The text is read once when the dialog is first created, so howDoWeText2 must be set
            // before the first show. Later changes do not update it.
            termstext.setText(howDoWeText2);

            Button termsbtn = (Button) findViewById(R.id.btn_agree);
            Button cancelbtn = (Button) findViewById(R.id.btn_addWishlist2222);


            // Tapping anywhere on the root layout closes the dialog, just as the cross does.
            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    howDoWeDialog.dismiss();
                    howDoWeDialog.cancel();
                }
            });


        }

    }

    Check_How_do_we howDoWeDialog;

    private class Termsregister1 extends android.app.Dialog {
        RelativeLayout dialogMain;
        ScrollView scrollView;
        boolean enabled = false;
        private Context myCityDialogContext;
        private int myFlagForCityOther;

        public Termsregister1(Context context, boolean c, int myTag) {
            super(context);
            myCityDialogContext = context;
            enabled = c;
            myFlagForCityOther = myTag;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.lastdealguest);

            dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
            scrollView = (ScrollView) findViewById(R.id.scrollView);

            ImageView skip = (ImageView) findViewById(R.id.cross_close);
            TextView termstext = (TextView) findViewById(R.id.text);
            Button termsbtn = (Button) findViewById(R.id.btn_agree);
            Button cancelbtn = (Button) findViewById(R.id.btn_addWishlist2222);

            // Creating this dialog ticks a checkbox that belongs to the activity, so
            // check_notifyOnNumber must already be bound before the first show.
            check_notifyOnNumber.setChecked(true);

            // Closing goes through termsDialog, which must refer to this instance.
            dialogMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    termsDialog.dismiss();
                    termsDialog.cancel();
                }
            });

        }

    }

    Termsregister1 termsDialog;

}
