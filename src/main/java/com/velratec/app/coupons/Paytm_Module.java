/*
 * Runs a voucher purchase screen: it loads the current coupon offer from the server, checks a
 * promo code, collects name, mobile, email and gender, and then runs a registration and OTP step
 * before the purchase is recorded. Control passes along one chain of Volley callbacks: the submit
 * button stores the form in preferences and calls registerUser, whose reply opens the OTP dialog,
 * whose Done button calls verifyOtp, which on success calls saveCouponDetails with the stored
 * values. The coupon count sent at that last step comes from a preference written by the promo
 * lookup, so that lookup has to succeed first. One non-cancelable progress dialog is shared by the
 * lookups, and the terms fetched at start fill the terms popup.
 */
package com.velratec.app.coupons;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.helper.PrefManager;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Paytm_Module extends AppCompatActivity {
	/**
	 * Filled from the form each time the submit button is pressed; verifyOtp later reads
	 * user_mobile from here, so it holds the number from the last submit, not the live field text.
	 */
	private String user_mobile, descriptions, user_email, first_name, last_name,user_gender;
	private TextView titele;
	private EditText search;
	private Context myContext;
	private PrefManager pref;
	private ProgressDialog pDialog;
	private Button btnLogin;
	Toolbar toolbar;
	private static final String TAG = MainActivity.class.getSimpleName();
	private CheckBox checkBox_accept;
	RadioButton maleRadio,femaleRadio;
	com.rey.material.widget.Button applyButton;
	private GeneralHelper generalHelper;
	private EditText edt_firstName, edt_lastName, edt_mobile, edt_email;
	TextView promoDescriptionText,couponText,termsText,validTillText,validFromText;
	/**
	 * Starting price, kept only until getBuyCoupon's response replaces it with the server's
	 * CouponPrice.
	 */
	int couponPrice=2999;
	/**
	 * Held as a field because the listeners inside ContentDescriptionDialog dismiss the popup
	 * through this reference rather than through themselves.
	 */
	ContentDescriptionDialog descriptionDialog;
	/**
	 * Set from the getBuyCoupon response; until that reply is parsed they hold null, and
	 * couponTerms is what the terms popup renders.
	 */
	String couponTerms,epayTerms,aboutEpay;



	@Override
	public void onBackPressed() {
		// Sets the slide animation for the transition that finish() starts.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// onBackPressed already finishes the activity, so the home arrow leaves the screen
				// the same way the back key does.
				onBackPressed();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All findViewById lookups below depend on this layout being set first.
		setContentView(R.layout.activity_paytm__module);
		search=(EditText)findViewById(R.id.search);
		edt_firstName=(EditText)findViewById(R.id.edt_firstName);
		edt_lastName=(EditText)findViewById(R.id.edt_lastName);
		edt_mobile=(EditText)findViewById(R.id.edt_mobile);
		edt_email=(EditText)findViewById(R.id.edt_email);

		maleRadio=(RadioButton)findViewById(R.id.radiomale);
		femaleRadio=(RadioButton)findViewById(R.id.radioFemale);
		termsText=(TextView)findViewById(R.id.txt_checkbox3);
		promoDescriptionText=(TextView)findViewById(R.id.noofcoupns);
		couponText=(TextView)findViewById(R.id.textView155);
		validTillText=(TextView)findViewById(R.id.txt_valid_date);
		validFromText=(TextView)findViewById(R.id.txt_valid_Fromdate);

		checkBox_accept=(CheckBox)findViewById(R.id.check_accept);
		applyButton=(com.rey.material.widget.Button)findViewById(R.id.btn_apply);
		myContext=this;
		pref = new PrefManager(this);
		// Created once and shared by every lookup; showDialog and hideDialog guard on isShowing,
		// so overlapping requests never stack a second dialog.
		pDialog = new ProgressDialog(myContext);

		btnLogin = (Button) findViewById(R.id.btnLogin);

		// With cancel disabled the user cannot close the spinner by hand, so each request path
		// hides it in both its success and error listener.
		pDialog.setCancelable(false);
		generalHelper=new GeneralHelper(myContext);

		titele=(TextView)findViewById(R.id.txt_title);
		titele.setText("Buy Voucher");

		// Toolbar code
		toolbar = (Toolbar) findViewById(R.id.second_toolbar);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Keeps the soft keyboard closed when the screen opens, even though the form starts with
		// editable fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		termsText.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				openPopUpContentDescription();

			}
		});
		// Prefills the form only when a non-empty UserId is stored; otherwise every field is
		// cleared.
		if(!generalHelper.loadPreferences("UserId").equals(null)&&!generalHelper.loadPreferences("UserId").equals(""))
		{
			edt_firstName.setText(generalHelper.loadPreferences("FirstName").toString());
			edt_lastName.setText(generalHelper.loadPreferences("LastName").toString());
			edt_mobile.setText(generalHelper.loadPreferences("Phone1").toString());
			edt_email.setText(generalHelper.loadPreferences("Email").toString());

			String gemder=generalHelper.loadPreferences("Gender").toString();
			// Gender is matched case-insensitively, so "m" or "F" both select a radio button; any
			// other value leaves both unchecked.
			if(gemder.equalsIgnoreCase("M"))
			{
				maleRadio.setChecked(true);
			}
			else if(gemder.equalsIgnoreCase("F"))
			{
				femaleRadio.setChecked(true);
			}
			termsText.setText(R.string.label_terms);
		}
		else
		{
			edt_firstName.setText("");
			edt_lastName.setText("");
			edt_mobile.setText("");
			edt_email.setText("");
		}

		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard through the promo field's window token before the lookup
				// starts.
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
				try{
					// The check uses the untrimmed length, so input of only spaces passes and is
					// sent as an empty code after trim.
					if(search.length()==0)
					{
						Toast.makeText(myContext, "Please enter promocode.", Toast.LENGTH_SHORT).show();
					}
					else
					{
						String editTextValue=search.getText().toString().trim();
						get_Checkpromo_Detail(editTextValue);
					}

				}catch (Exception e){
					// Any exception raised while starting the lookup is caught here and not shown
					// to the user.
					String str=e.getMessage();
				}


			}
		});

		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				first_name = edt_firstName.getText().toString().trim();
				last_name = edt_lastName.getText().toString().trim();
				user_mobile = edt_mobile.getText().toString().trim();
				user_email = edt_email.getText().toString().trim();
				// Starts as "male" and is replaced by "M" or "F" only when a radio button is
				// checked.
				user_gender="male";
				if(maleRadio.isChecked())
				{
					user_gender="M";
				}
				else if (femaleRadio.isChecked())
				{
					user_gender="F";
				}
				// Checks run in order and stop at the first failure, which focuses that field and
				// shows one toast.
				if (first_name.length() == 0) {
					edt_firstName.requestFocus();
					Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();

				} else if (last_name.length() == 0) {
					edt_lastName.requestFocus();
					Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();


				} else if (user_mobile.length() == 0) {
					edt_mobile.requestFocus();
					Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
				} else if (!user_mobile.matches("[0-9]{10}")) {
					edt_mobile.requestFocus();
					Toast.makeText(myContext, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
				} else if (!user_email.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
					edt_email.requestFocus();
					Toast.makeText(myContext, "Please enter valid email id", Toast.LENGTH_SHORT).show();

				}else if(checkBox_accept.isChecked()) {
					// These keys are what verifyOtp reads back when it calls saveCouponDetails, so
					// they have to be written before registration starts.
					generalHelper.savePreferences("mob",user_mobile);
					generalHelper.savePreferences("email",user_email);
					generalHelper.savePreferences("fName",first_name);
					generalHelper.savePreferences("lName",last_name);

					registerUser(user_mobile,user_email,user_gender,first_name,last_name);
				}else {
					checkBox_accept.requestFocus();
					Toast.makeText(myContext, "Please accept Terms & Condition", Toast.LENGTH_SHORT).show();

				}
			}
		});
		// Called after every view is bound, because its response writes into couponText,
		// validFromText and validTillText.
		getBuyCoupon();
	}




	private void getBuyCoupon() {
		pDialog.setMessage("Getting...");
		showDialog();

		String url_login = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";
		Log.e("getCouponDetail", "URL_LOGIN" + url_login);


		StringRequest strReq = new StringRequest(Request.Method.GET, url_login, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				hideDialog();
				try {
					Log.e("buy response" ,"buy response===="+response);
					JSONObject jsonOBJ = new JSONObject(response);
					// getInt throws JSONException when the key is missing, which skips every
					// assignment below and leaves the old values in place.
					couponPrice = jsonOBJ.getInt("CouponPrice");
					String couponTextValue=jsonOBJ.getString("CouponText");
					String validFrom=jsonOBJ.getString("CouponValidFrom");
					validFrom=generalHelper.dateParser(validFrom);
					String validTill=jsonOBJ.getString("CouponValidTill");
					validTill=generalHelper.dateParser(validTill);
					// Stored rather than shown; the terms popup loads couponTerms into its WebView
					// when opened.
					couponTerms=jsonOBJ.getString("BuyCouponTerms");
					epayTerms=jsonOBJ.getString("BuyCouponEpayTerms");
					aboutEpay=jsonOBJ.getString("AboutEpay");

					NumberFormat.getNumberInstance(new Locale("en", "in")).format(new BigDecimal(couponPrice));
					NumberFormat.getNumberInstance(Locale.US).format(couponPrice);

					couponText.setText(couponTextValue);
					validTillText.setText("Valid till " + validTill);
					validFromText.setText("Valid from " + validFrom);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener()

		{

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any Volley failure, including a timeout or a server error, is reported with this
				// one message.
				Toast toast=Toast.makeText(myContext, "No Internet Connection..", Toast.LENGTH_LONG);
				toast.show();
				hideDialog();
			}
		});
		// No retry policy is set here, so the queue's default timeout and retry count apply.
		AppController.getInstance().addToRequestQueue(strReq, "req_login");

	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}


	/**
	 * Popup that shows couponTerms as HTML; it is built and shown only by
	 * openPopUpContentDescription.
	 */
	private class ContentDescriptionDialog extends Dialog {

		private Context myCityDialogContext;
		RelativeLayout mainLayout;
		ScrollView scrollView;
		boolean isModal=false;
		private int myFlagForCityOther;

		public ContentDescriptionDialog(Context context, boolean isModal, int myFlagForCityOther) {
			super(context);
			myCityDialogContext = context;
			this.isModal = isModal;
			this.myFlagForCityOther = myFlagForCityOther;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Dialog.onCreate runs during show(), so this content is set after the window feature
			// requested by the opener.
			setContentView(R.layout.dialog_buy_coupon4444);

			mainLayout=(RelativeLayout)findViewById(R.id.dialog_main);
			scrollView=(ScrollView)findViewById(R.id.scrollView);
			ImageView forClosePopUp=(ImageView)findViewById(R.id.cross_close);
			WebView webView=(WebView)findViewById(R.id.webView_new);
			Button agreeButton=(AppCompatButton)findViewById(R.id.btn_agree);

			Button acceptButton=(AppCompatButton)findViewById(R.id.btn_addWishlist2222);


			// A null base URL with text/html renders couponTerms directly; it shows the server's
			// terms only when getBuyCoupon has already answered.
			webView.loadDataWithBaseURL(null, couponTerms, "text/html", "utf-8", null);

			acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					descriptionDialog.dismiss();

				}
			});
			// Tapping anywhere on the root layout closes the popup, as do the close icon and both
			// buttons.
			mainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					descriptionDialog.dismiss();
					descriptionDialog.cancel();
				}
			});

			forClosePopUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					descriptionDialog.dismiss();
				}
			});
			agreeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					descriptionDialog.dismiss();
				}
			});

		}
	}

	private void openPopUpContentDescription()
	{


		// Assigning the field before show() matters: the popup's listeners, bound in its onCreate,
		// dismiss through descriptionDialog.
		descriptionDialog = new ContentDescriptionDialog(myContext, true, 1);
		// Must come before show(), because show() triggers the dialog's onCreate and
		// setContentView, after which window features can no longer be requested.
		descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		descriptionDialog.getWindow().setGravity(Gravity.CENTER);
		descriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		descriptionDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		descriptionDialog.show();
		// Clearing both flags after show lets the popup window take focus and the soft keyboard.
		descriptionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);



	}


	/**
	 * Builds the OTP dialog; registerUser's reply and a successful SMS request both open a new
	 * one.
	 */
	private void open_OTP_popup_checked() {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(Paytm_Module.this);


		View view = getLayoutInflater().inflate(R.layout.layoutdialog_custom, null);
		builder1.setView(view);

		final EditText text = (EditText) view.findViewById(R.id.custom_edt_mobile);
		final TextView crossButton = (TextView) view.findViewById(R.id.cross);
		final TextView otptext= (TextView) view.findViewById(R.id.otptext);
		// The extra OTP label is hidden, leaving the single input field for the code.
		otptext.setVisibility(View.GONE);
		final Button btn_done = (Button) view.findViewById(R.id.btn_Add_Breakfast);
		final Button btn_backButton= (Button) view.findViewById(R.id.back);

		final AlertDialog alertDios=builder1.create();


		crossButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDios.dismiss();
				alertDios.cancel();
			}
		});
		btn_done.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// mobilenumbertext is read but not used; verifyOtp sends user_mobile from the last
				// submit instead.
				String mobilenumbertext=edt_mobile.getText().toString();
				String otpnumbertext=text.getText().toString();
				text.requestFocus();

				// An empty code shows a toast and keeps the dialog open; otherwise the dialog
				// closes and the code goes to verifyOtp.
				if (otpnumbertext.length() == 0) {
					text.requestFocus();
					Toast.makeText(getApplicationContext(), "Please enter OTP number.", Toast.LENGTH_SHORT).show();


				}
				else if(otpnumbertext.equals(otpnumbertext))
				{
					text.requestFocus();
					alertDios.dismiss();
					verifyOtp(otpnumbertext);

				}

				else {

					text.requestFocus();
					Toast.makeText(getApplicationContext(), "Please enter correct OTP number.", Toast.LENGTH_SHORT).show();
				}


			}
		});


		btn_backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Toast.makeText(getApplicationContext(), "OTP sent to mobile number.", Toast.LENGTH_LONG).show();
				// Sends whatever is typed in the dialog's field as the mobile number for a new
				// OTP, then closes this dialog; a successful reply opens another.
				requestForSMS(text.getText().toString());
				alertDios.cancel();

			}
		});

		alertDios.show();

	}

	private void requestForSMS(String mobile){
		final String mNumber=mobile;
		// The number travels both in the query string, percent-encoded by Uri.encode, and in the
		// form body built by getParams.
		String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/OtpGenerateApi?MobileNo=" +Uri.encode(mNumber)+"&Type=reg";
		Log.d("otpurl", url.toString());

		StringRequest postRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());

						try {
							// Parsing json object response


							JSONObject jsonobject = new JSONObject(response);
							// Both UserOTP and Response must be present; a missing key throws
							// JSONException and is shown as an error toast.
							String OTP_code = jsonobject.getString("UserOTP");
							String resultData=jsonobject.getString("Response");

							if (OTP_code != null) {

								// Records in preferences that an SMS is expected before the new
								// OTP dialog opens.
								pref.setIsWaitingForSms(true);
								open_OTP_popup_checked();
								// Hides the keyboard only when some view holds focus, since
								// getCurrentFocus() can return null.
								View view = Paytm_Module.this.getCurrentFocus();
								if (view != null) {
									InputMethodManager imm = (InputMethodManager)
											getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
								}
							}

						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(),
									"Error: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}

					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "Error: " + error.getMessage());
						Toast.makeText(getApplicationContext(),
								error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("mobile", mNumber) ;

				Log.e(TAG, "Posting params: " + params.toString());

				return params;
			}

		};
		final int MY_SOCKET_TIMEOUT_MS =1 * 60 * 1000; // 1min
		// One minute per attempt with one retry; the backoff multiplier of 1.0 doubles the
		// timeout, so the retry waits up to 120000 ms.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,1,1.0f));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(postRequest);
	}



	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void verifyOtp(final String otp) {

		// Replaces the shared pref field with a new PrefManager on each verification.
		pref = new PrefManager(this);

		// Mobile and OTP are percent-encoded into the query, and the OTP is also posted as the
		// form parameter "otp".
		StringRequest postRequest = new StringRequest(Request.Method.POST, VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/OtpVerificationApi?MobileNo=" +Uri.encode(user_mobile)+"&OTPCode="+Uri.encode(otp),
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						Log.d(TAG, response.toString());

						try {
							// Parsing json object response
							// response will be a json object
							Log.e("respone", "respone: " + response);
							JSONObject jsonobject = new JSONObject(response);

							String OTP_code = jsonobject.getString("UserOTP");
							String resultData = jsonobject.getString("Response");

							// Only this exact reply text, ignoring case, counts as a failed OTP
							// and is passed to createLogin; any other Response value is treated as
							// success.
							if(resultData.equalsIgnoreCase("Your OTP expired or wrong"))
							{
								PrefManager prefManager= new PrefManager(getApplicationContext());
								prefManager.createLogin(resultData);
							}
							else {
								PrefManager prefManager = new PrefManager(getApplicationContext());
								String f_name=edt_firstName.getText().toString().trim();
								String l_name=edt_lastName.getText().toString().trim();
								String m_number=edt_mobile.getText().toString().trim();
								String email=edt_email.getText().toString().trim();
								// Sends the values saved on submit and the coupon count saved by
								// the promo lookup, not the current field contents.
								saveCouponDetails(generalHelper.loadPreferences("mob").toString(),generalHelper.loadPreferences("email").toString(),generalHelper.loadPreferences("fName").toString(),generalHelper.loadPreferences("lName").toString(),generalHelper.loadPreferences("no_of_coupons").toString());

							}
						}
						catch (JSONException e) {
							Toast.makeText(getApplicationContext(),
									"Error: " + e.getMessage(),
									Toast.LENGTH_LONG).show();
						}
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "Error: " + error.getMessage());
						Toast.makeText(getApplicationContext(),
								error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				params.put("otp", otp) ;


				Log.e(TAG, "Posting params: " + params.toString());
				return params;
			}
		};

		AppController.getInstance().addToRequestQueue(postRequest);
	}

	public void get_Checkpromo_Detail(final String stateCode) {
		pDialog.setMessage("Fetching user info...");
		showDialog();
		// Uri.encode percent-encodes the code, so "AB 12" is sent as "AB%2012".
		String urll ="http://dev.hotelvoucher.example/PaytmVoucher/GetPromoDetails?promocode="+Uri.encode(stateCode);
		Log.i("the 2222222", "" + urll);


		StringRequest req = new StringRequest(Request.Method.GET, urll,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.e("the 3333", "" + response);
						hideDialog();
						try {
							JSONObject jsonOBJ=new JSONObject(response);

							String d_key=jsonOBJ.getString("Promocode");
							// The description is kept in a field and shown under the promo box.
							descriptions=jsonOBJ.getString("PromoDescriptions");
							String NoOfCoupon = jsonOBJ.getString("NoOfCoupon");
							// Saved for saveCouponDetails, which reads no_of_coupons after a
							// successful OTP check.
							generalHelper.savePreferences("no_of_coupons",NoOfCoupon);



							String Createdate=jsonOBJ.getString("CreatedDate");
							String status=jsonOBJ.getString("Status");
							String displayname=jsonOBJ.getString("Status");
							promoDescriptionText.setText(descriptions);
							Toast toast;
							// Whatever Status holds, the toast shows the returned Promocode value.
							if(status.equalsIgnoreCase("1"))
							{
								toast=Toast.makeText(myContext, d_key, Toast.LENGTH_SHORT);


							}else {
								toast= Toast.makeText(myContext, d_key, Toast.LENGTH_SHORT);
							}
							toast.show();





						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				hideDialog();
			}
		});
		int socketTimeout = 20000; // 20 second timeout.
		// Zero retries: one attempt with a 20 second timeout, after which the error listener runs.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		req.setRetryPolicy(policy);
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req, "tag_string_req");
	}


	public void registerUser(String mobile, String email, String gender, String firstName, String lastName) {
		pDialog.setMessage("Fetching user info...");
		showDialog();
		String urll ="http://dev.hotelvoucher.example/PaytmVoucher/CreateUser?"+"MobileNo="+Uri.encode(mobile)+"&Email="+Uri.encode(email)+"&Gender="+Uri.encode(gender)+"&FirstName="+Uri.encode(firstName)+"&LastName="+Uri.encode(lastName);
		Log.i("the 2222222", "CreateUser request");


		StringRequest req = new StringRequest(Request.Method.GET, urll,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.e("the 3333", "" + response);
						hideDialog();
						try {
							JSONObject jsonOBJ=new JSONObject(response);

							String resultMessage = jsonOBJ.getString("Message");
							// Whether the user already exists or was just created, the reply opens
							// the OTP dialog.
							if(resultMessage.equalsIgnoreCase("Allready User Exist."))
							{
								open_OTP_popup_checked();
							}
							else
							{
								open_OTP_popup_checked();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				hideDialog();
			}
		});
		int socketTimeout = 20000; // 20 second timeout.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		req.setRetryPolicy(policy);
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req, "tag_string_req");
	}

	/**
	 * Last step of the purchase, called only from verifyOtp after a successful OTP check.
	 */
	public void saveCouponDetails(String mobile, String email, String firstName, String lastName, String NoOfCoupons) {
		pDialog.setMessage("Fetching user info...");
		showDialog();
		String urll ="http://dev.hotelvoucher.example/PaytmVoucher/SaveCouponDetail?"+"MobileNo="+Uri.encode(mobile)+"&Email="+Uri.encode(email)+"&FirstName="+Uri.encode(firstName)+"&LastName="+Uri.encode(lastName)+"&NoOfCoupons="+Uri.encode(NoOfCoupons);
		Log.i("the 2222222", "SaveCouponDetail request");


		StringRequest req = new StringRequest(Request.Method.GET, urll,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {

						Log.e("the 3333", "" + response);
						hideDialog();
						try {
							JSONObject jsonOBJ=new JSONObject(response);

							// The Message value is read but not used; success only hides the
							// spinner, and a reply without Message is just printed.
							jsonOBJ.getString("Message");

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				hideDialog();
			}
		});
		int socketTimeout = 20000; // 20 second timeout.
		// Same single-attempt 20 second policy as the promo lookup and registration.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		req.setRetryPolicy(policy);
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req, "tag_string_req");
	}

}
