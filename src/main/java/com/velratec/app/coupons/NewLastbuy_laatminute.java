/*
 * Runs a hotel checkout screen: it takes the hotel, price, dates and room count from the launching
 * intent, asks the server for coupon terms, the breakfast offer, the cancash balance and the
 * user's vouchers, and keeps a running payable amount. That amount lives only as text in
 * finalAmountText, for example " ₹4001". The breakfast, cancash and voucher listeners each strip
 * the rupee sign and spaces, parse it, adjust it and write it back, so the order in which the user
 * toggles them decides the figure shown. Pay Now checks the guest form and then takes one of three
 * routes: a zero-amount booking request, a breakfast-offer POST, or the payment activity with the
 * collected values as intent extras. The nested dialogs and adapters read and write the activity's
 * fields directly, chiefly breakfastPrice, bookingRooms, roomList, voucherCounter and
 * appliedCancash.
 */
package com.velratec.app.coupons;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.adapter.ListData;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslistlast;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.ToggleSwitch;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every server call below goes through the app-wide Volley queue, and the UI is updated in the
 * response callbacks on the main thread. Many fields therefore stay null or 0 until their response
 * arrives.
 */
public class NewLastbuy_laatminute extends AppCompatActivity {
	private Button btnLogin;
	private Button btnLogin1;
	private ProgressDialog pDialog;
	private GeneralHelper genralHelper;
	private Context myContext;
	private CheckBox check_notifyOnNumber, CheckBox_accept;
	String fromLoginBuy;
	String hotelId;
	String icsPrice;
	String hotelBulletContent;
	/**
	 * Base stay price from the "Total" extra, or 0 when the extra is absent. Every recalculation
	 * of the payable starts again from this value rather than from the figure on screen.
	 */
	int total;
	String cityName;
	TextView voucherAmountText;
	String cityId;
	String checkIn;
	String checkOut;
	String roomNo;
	String hotelName;
	ImageView plusButton, minusButton;
	TextView couponCountText;
	ToggleSwitch toggleSwitch;
	/**
	 * Starts at 1. It rises once for each voucher pre-selected in getRefundCouponDetailMobile and
	 * once for each voucher ticked later, and cancash_Breackfast_check multiplies it by 2999.
	 */
	int voucherCounter = 1;
	ListView familyListView;
	EditText roomEdit;
	private ArrayList<Couponslistlast> itemList;
	TextView titleText, headerText, discountLabelText, validDateText, validFromText, finalAmountText, breakfastNewText, breakfastAmountText, minusAmountText, breakfastTotalText, roomText, termsLabel, cancashValueText, emailLabel;
	EditText firstNameEdit, lastNameEdit, mobileEdit, checkInEdit, checkOutEdit, emailEdit;
	RadioButton maleRadio, femaleRadio;
	LinearLayout cancashLayout;
	TextView totalPriceText;
	TextView priceText;
	int couponPrice;
	int breakfastPrice;
	String gender, firstName, lastName, mobile, email;
	/**
	 * Coupon count used by jsonFormat. With this value, Mytotalamount(1, couponPrice) is simply
	 * couponPrice.
	 */
	private String NoOfCoupons = "1";
	String offerCount, offerId, tempBookingRef, originalPrice, discountedPrice, savePrice, discountPercent;
	Couponsdemonew couponAdapter;
	ArrayList<Couponslistlast> coupons;
	Couponslistlast currentCoupon;
	ArrayList<Couponslistlast> selectedCoupons;
	CouponsPopup couponsPopup;
	Adapter_Crates_WhatsInside breakfastAdapter;
	String offerPrice;
	TextView breakfastText;
	LinearLayout couponsLayout, fastOfferLayout, couponsContainer, newLayout2;
	Cancledialog cancelDialog;
	CheckBox breakfastCheck;
	private CheckBox promopoint;
	/**
	 * Worked out once, when the activity object is built, from the theme manager's current theme
	 * index.
	 */
	boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
	ListView breakfastListView, couponListView;
	ObjectAnimator priceAnimator;
	LinearLayout breakfastValueLayout;
	Greateramount greatAmountDialog;
	private ArrayList<String> noOfCoupons;
	int couponTotal = 0;
	int couponUnitPrice = 0;
	public Toolbar sToolbar;
	String errorMessage;
	private String isNotifyOnRegisteredNumber = "False";
	/**
	 * Set to the value of one or more vouchers at 2999 each while vouchers are being applied. For
	 * example, with voucherCounter at 3 the checkbox listener sets it to 8997.
	 */
	int couponValueTotal = 0;
	/**
	 * Payable left after subtracting couponValueTotal. Only the pre-selection loop in
	 * getRefundCouponDetailMobile writes it to the screen.
	 */
	int remainingAmount = 0;
	String voucherList;
	String voucherSelection;
	String couponTerms;
	String cancashAmount;
	String nights;
	String roomSelection;
	Dialog.Builder dialogBuilder = null;
	Spinner roomSpinner;
	final List<String> roomOptions = new ArrayList<String>();
	ArrayList<Boolean> checkedStates = new ArrayList<>();
	/**
	 * Cancash currently subtracted from the payable, as a string that may contain thousands
	 * commas. Each parse strips the commas first. It goes back to "0" when the cancash checkbox is
	 * cleared.
	 */
	String appliedCancash = "0";
	/**
	 * Points at the most recently created instance of this screen. It is set in onCreate and never
	 * cleared in the code shown here.
	 */
	public static Activity activity;
	/**
	 * Holds no entries in the code shown here.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> roomList;
	ArrayList<HashMap<String, String>> bookingList = new ArrayList<HashMap<String, String>>();
	/**
	 * Breakfast booking rows keyed by row index as a string ("0", "1", "2"). A new entry under an
	 * existing key replaces the old one, so each night holds at most one row.
	 */
	HashMap<String, HashMap<String, String>> bookingRooms = new HashMap<>();
	String checkOutDate, checkInDate;
	int totalRooms = 0;
	int calculatedAmount = 0;
	/**
	 * Current date in yyyy-MM-dd form, set near the end of onCreate.
	 */
	String today;
	/**
	 * Multiplies the room count by the coupon price, stores the product in calculatedAmount and
	 * returns it. For example, 2 rooms at 1500 gives 3000. Large inputs overflow int without any
	 * check.
	 */
	public int Mytotalamount(int roomCount, int couponPrice) {
		calculatedAmount = roomCount * couponPrice;
		return calculatedAmount;
	}
	/**
	 * Room count read from the room spinner by CouponsPopup; it is 1 until then.
	 */
	int roomCount = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newlast);
		myContext = this;
		activity = this;
		// The intent's data URI is read and then discarded.
		getIntent().getData();
		couponListView = (ListView) findViewById(R.id.listView2);
		newLayout2 = (LinearLayout) findViewById(R.id.new2);
		couponsContainer = (LinearLayout) findViewById(R.id.new1);
		couponsLayout = (LinearLayout) findViewById(R.id.view1);
		breakfastValueLayout = (LinearLayout) findViewById(R.id.breakfastvalue);
		fastOfferLayout = (LinearLayout) findViewById(R.id.fast);
		roomText = (TextView) findViewById(R.id.room);
		promopoint = (CheckBox) findViewById(R.id.Promopoint);
		priceText = (TextView) findViewById(R.id.price1);
		checkInEdit = (EditText) findViewById(R.id.check_in);
		breakfastCheck = (CheckBox) findViewById(R.id.breaknew);
		checkOutEdit = (EditText) findViewById(R.id.chech_out);
		totalPriceText = (TextView) findViewById(R.id.pricetotal);
		voucherAmountText = (TextView) findViewById(R.id.VoucherAmount);
		cancashLayout = (LinearLayout) findViewById(R.id.Cancash);

		breakfastText = (TextView) findViewById(R.id.breakfast);
		// Sends a screen-view hit to the analytics tracker that AppController holds.
		AppController.getInstance().trackScreenView("home Activity");

		Intent intent = getIntent();
		fromLoginBuy = intent.getStringExtra("FROM_LOGIN_Buy");
		hotelId = intent.getStringExtra("Hotel_Id");
		hotelName = intent.getStringExtra("HotelName");
		hotelBulletContent = intent.getStringExtra("HotelBulletContent");
		icsPrice = intent.getStringExtra("ICS_Price");
		offerPrice = intent.getStringExtra("ICS_offer_Price");
		checkIn = intent.getStringExtra("icschekin");
		checkOut = intent.getStringExtra("icscheckout");
		roomNo = intent.getStringExtra("roomno");
		cityId = intent.getStringExtra("cityid");
		// A missing "Total" extra gives 0, so the amount label then reads "₹ 0".
		total = intent.getIntExtra("Total", 0);
		totalPriceText.setText("₹ " + total);

		cityName = intent.getStringExtra("cityname");

		// Both ICS_offer_Price and roomno must be integer strings, or parseInt throws and onCreate
		// fails. For example, "1200" and "2" give "Room(s)(1200*2)".
		roomText.setText("Room(s)(" + Integer.parseInt(offerPrice) + "*" + Integer.parseInt(roomNo)+")");
		checkInEdit.setText(checkIn);
		checkOutEdit.setText(checkOut);
		headerText = (TextView) findViewById(R.id.textView13);
		discountLabelText = (TextView) findViewById(R.id.textView155);
		validDateText = (TextView) findViewById(R.id.txt_valid_date);
		validFromText = (TextView) findViewById(R.id.txt_valid_Fromdate);
		finalAmountText = (TextView) findViewById(R.id.finalamt);
		breakfastNewText = (TextView) findViewById(R.id.breknewtext);
		breakfastAmountText = (TextView) findViewById(R.id.brekamount);
		minusAmountText = (TextView) findViewById(R.id.minusamt);
		firstNameEdit = (EditText) findViewById(R.id.edt_firstName);
		lastNameEdit = (EditText) findViewById(R.id.edt_lastName);
		mobileEdit = (EditText) findViewById(R.id.edt_mobile);
		emailLabel = (TextView) findViewById(R.id.txt_email1);
		emailEdit = (EditText) findViewById(R.id.edt_email);
		maleRadio = (RadioButton) findViewById(R.id.radiomale);
		femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
		check_notifyOnNumber = (CheckBox) findViewById(R.id.check_notifyOnNumber);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		cancashValueText = (TextView) findViewById(R.id.Cancashvalue);
		btnLogin1 = (Button) findViewById(R.id.btnLogin1);
		plusButton = (ImageView) findViewById(R.id.plus);
		minusButton = (ImageView) findViewById(R.id.minus);
		couponCountText = (TextView) findViewById(R.id.noofcoupns);
		toggleSwitch = (ToggleSwitch) findViewById(R.id.toggleButton);
		roomEdit = (EditText) findViewById(R.id.room2_new);
		sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText("Guest Detail");
		// The helper wraps stored preferences; UserId, Email and the profile fields read below all
		// come from it.
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		// The progress dialog cannot be dismissed by the user; only hideDialog closes it once a
		// request ends.
		pDialog.setCancelable(false);
		// Both requests start before the UI listeners are wired. getoffer needs checkIn to be
		// non-null, because it calls trim() on it while building the URL.
		getBuyCoupon();
		getoffer();
		// Options "1" to "10" for the number of coupons.
		noOfCoupons = new ArrayList<>();
		noOfCoupons.clear();
		noOfCoupons.add("1");
		noOfCoupons.add("2");
		noOfCoupons.add("3");
		noOfCoupons.add("4");
		noOfCoupons.add("5");
		noOfCoupons.add("6");
		noOfCoupons.add("7");
		noOfCoupons.add("8");
		noOfCoupons.add("9");
		noOfCoupons.add("10");
		CheckBox_accept = (CheckBox) findViewById(R.id.check_accept);
		termsLabel = (TextView) findViewById(R.id.txt_checkbox3);

		// Placeholder text; getPromoCode replaces it with the balance from the server once that
		// response arrives.
		promopoint.setText(Html.fromHtml("Available icanCash amount <font color=#008000>Rs.300</font>"));

		roomEdit.setText(roomNo);

		// A missing or empty stored UserId counts as a guest. Guests get no voucher section and no
		// breakfast row, and only the cancash amount is fetched for them.
		if ((genralHelper.loadPreferences("UserId").equals(null)) || genralHelper.loadPreferences("UserId").equals("")) {
			Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
			couponsContainer.setVisibility(View.GONE);
			voucherAmountText.setVisibility(View.GONE);
			couponsLayout.setVisibility(View.GONE);
			finalAmountText.setText("₹ " + total);
			breakfastValueLayout.setVisibility(View.GONE);
			getPromoCode();
		} else {
			getPromoCode();
			finalAmountText.setText("₹ " + total);
			couponsLayout.setVisibility(View.GONE);
			// Only logged-in users load vouchers. This response may overwrite the payable set just
			// above, with vouchers already deducted.
			getRefundCouponDetailMobile();
		}
		// Works out the number of nights from the check-in and check-out texts. The breakfast
		// listener relies on the exact string "1" for a one-night stay.
		try {
			String checkInText = checkIn.trim();
			String checkOutText = checkOut.trim();

			// Custom date format
			SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");

			Date fromDate = format.parse(checkInText);
			Date currentDate = format.parse(checkOutText);

			// Get msec from each, and subtract.
			long diff = Math.abs(fromDate.getTime() - currentDate.getTime());
			// The divisor is 86,400,000 ms per day, which fits in an int. Two dates two days apart
			// give 172,800,000 ms, so nights is "2".
			long diffDays = diff / (1000 * 60 * 60 * 24);
			nights = Long.toString(diffDays);
		} catch (Exception e) {
			Log.e("DIDN'T WORK", "exception " + e);
			// An empty nights value never equals "1", so when the dates cannot be parsed the
			// breakfast checkbox always opens the per-night popup.
			nights = "";
		}
		// Adds or removes breakfast from the payable. A one-room, one-night stay gets a flat 800
		// directly; any other stay opens the per-night dialog, which works out the price itself.
		breakfastCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Boolean check = isChecked;
				try {
					// roomList is null until a booking list has been built once. The
					// NullPointerException this throws is caught, and because it comes first,
					// bookingRooms is not cleared in that case either.
					roomList.clear();
					bookingRooms.clear();
				} catch (NullPointerException e) {
					Log.e("Error", "onCheckedChanged: " + e);
				}


				if (buttonView.isChecked()) {

					String amount = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
					// When the payable is already zero, the breakfast row is only shown. The
					// method then falls through to the end, which shows " ₹0".
					if (amount.equalsIgnoreCase("0") && roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) {
						breakfastValueLayout.setVisibility(View.VISIBLE);
					} else if (roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) {
						amount.replace(" ", "");
						// Guests have no voucher or cancash deductions, so the new figure is total
						// plus 800. For example, 2500 becomes " ₹3300".
						if ((genralHelper.loadPreferences("UserId").equals(null)) || genralHelper.loadPreferences("UserId").equals("")) {
							breakfastValueLayout.setVisibility(View.VISIBLE);
							finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
							int newTotal = total + Integer.parseInt("800");
							finalAmountText.setText(" ₹" + newTotal);
							return;
						}
						if (!finalAmountText.getText().toString().replace("₹", "").replace(" ", "").equalsIgnoreCase("0")) {
							breakfastValueLayout.setVisibility(View.VISIBLE);
							String discount = minusAmountText.getText().toString().replace("(-)₹", "");
							finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
							String cancash = appliedCancash.replace(",", "");
							if (discount.equalsIgnoreCase("")) {
								discount = "0";
							}
							finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
							// Rebuilds the payable from total, not from the figure on screen:
							// total + 800 − voucher discount − cancash. For example, 5000 + 800 −
							// 2999 − 300 = 2501.
							int newTotal = total + Integer.parseInt("800") - Integer.parseInt(discount) - Integer.parseInt(cancash);
							finalAmountText.setText(" ₹" + newTotal);
							return;
						}
						breakfastValueLayout.setVisibility(View.VISIBLE);
						String discount = minusAmountText.getText().toString().replace("(-)₹", "");
						finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
						Integer.parseInt("0");
						Integer.parseInt(discount);
					} else {
						// Any stay other than one room for one night picks breakfast rooms per
						// night in the dialog. Its Add button then adds the priced amount.
						openPopUp3();
						return;
					}
				} else {
					try {
						// The NullPointerException from a roomList that has never been built is
						// deliberately ignored here.
						roomList.clear();
					} catch (NullPointerException e) {

					}
					String amount = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
					if (!amount.equalsIgnoreCase("0")) {
						breakfastValueLayout.setVisibility(View.GONE);
						String discount = minusAmountText.getText().toString().replace("(-)₹", "");
						finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
						if (discount.equalsIgnoreCase("")) {
							discount = "0";
						}
						finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
						String cancash = appliedCancash.replace(",", "");
						// Removing breakfast rebuilds the payable without the 800. For example,
						// total 5000 with discount 2999 and cancash 300 gives 1701.
						int newTotal = total - Integer.parseInt("0") - Integer.parseInt(discount) - Integer.parseInt(cancash);

						finalAmountText.setText(" ₹" + newTotal);
						// This compares the payable read before the update. If it was positive,
						// the recomputed value stays and the method returns.
						if (Integer.parseInt(amount) > 0) {
							breakfastValueLayout.setVisibility(View.GONE);
							String w = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
							finalAmountText.setText(" ₹" + w);
							return;
						}
						breakfastValueLayout.setVisibility(View.GONE);
						finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
					} else {
						breakfastValueLayout.setVisibility(View.GONE);
					}
				}
				// Paths that do not return end here, where the payable was zero or not positive,
				// and the display is reset to " ₹0".
				finalAmountText.setText(" ₹0");
			}
		});
		if (!genralHelper.loadPreferences("UserId").equals(null)) {
			genralHelper.loadPreferences("UserId").equals("");
		}
		// A stored Email of the literal text "null" means no saved profile, so the form stays
		// empty. Otherwise the name, phone, email and gender fields are filled from preferences.
		if ((genralHelper.loadPreferences("Email").toString().equalsIgnoreCase("null"))) {
			emailEdit.setText("");
		} else {
			firstNameEdit.setText(genralHelper.loadPreferences("FirstName").toString());
			lastNameEdit.setText(genralHelper.loadPreferences("LastName").toString());
			mobileEdit.setText(genralHelper.loadPreferences("Phone1").toString());
			emailEdit.setText(genralHelper.loadPreferences("Email").toString());
			if ((genralHelper.loadPreferences("Gender").toString().equalsIgnoreCase("F"))) {
				femaleRadio.setChecked(true);
			} else {
				// Any stored gender other than "F" leaves the female option unticked; the male
				// radio is not set here.
				femaleRadio.setChecked(false);
			}
			emailLabel.setText(R.string.label_testinghtmltags);
			termsLabel.setText(R.string.label_terms);
		}
		// However the parse below turns out, c starts at the current time, so today always ends up
		// as the current date in yyyy-MM-dd form.
		Date myDate = Calendar.getInstance().getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(dateFormat.parse(String.valueOf(myDate)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		today = dateFormat.format(c.getTime());
		// Makes the two radios exclusive: ticking one unticks the other, and an untick event
		// changes nothing.
		CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					maleRadio.setChecked(maleRadio == buttonView);
					femaleRadio.setChecked(femaleRadio == buttonView);
				}
			}

		};
		maleRadio.setOnCheckedChangeListener(checkedListener);
		femaleRadio.setOnCheckedChangeListener(checkedListener);
		// Shows couponTerms, which the getBuyCoupon response fills in. In this dialog "Agree" is
		// the negative action and "Disagree" the positive one.
		termsLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

					@Override
					public void onNegativeActionClicked(DialogFragment fragment) {

						// The box is cleared and then ticked, so it always ends up ticked, even if
						// it was ticked before.
						CheckBox_accept.setChecked(false);
						CheckBox_accept.setChecked(true);
						super.onNegativeActionClicked(fragment);
					}

					@Override
					public void onPositiveActionClicked(DialogFragment fragment) {
						// Disagreeing always leaves the terms box unticked, and the Pay Now check
						// then refuses to continue.
						CheckBox_accept.setChecked(false);
						super.onPositiveActionClicked(fragment);
					}
				};

				((SimpleDialog.Builder) dialogBuilder).message(Html.fromHtml(couponTerms)).title("").positiveAction("Disagree").negativeAction("Agree");

				DialogFragment fragment = DialogFragment.newInstance(dialogBuilder);
				fragment.show(getSupportFragmentManager(), null);
			}
		});
		// Clears the prefilled guest fields so the booking can be entered for someone else.
		emailLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstNameEdit.setText("");
				lastNameEdit.setText("");
				mobileEdit.setText("");
				emailEdit.setText("");
				firstNameEdit.setHint("Enter First Name");
				lastNameEdit.setHint("Enter Last Name");
				mobileEdit.setHint("Enter Mobile No.");
				emailEdit.setHint("Enter Email Id");
			}
		});

		new AlphaAnimation(0.0f, 1.0f);
		breakfastText.setText(R.string.line);

		// Fades the breakfast hint between green and transparent over one second, reversing
		// forever. onDestroy cancels it.
		priceAnimator = ObjectAnimator.ofInt(breakfastText, "textColor", Color.GREEN, Color.TRANSPARENT);
		priceAnimator.setDuration(1000);
		priceAnimator.setEvaluator(new ArgbEvaluator());
		priceAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		priceAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		priceAnimator.start();

		mobileEdit.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				// The comparison with the stored phone number is computed and its result
				// discarded, so typing has no effect.
				mobileEdit.getText().toString().trim().equalsIgnoreCase(genralHelper.loadPreferences("Phone1").toString().trim());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		// add the listener for onchecked changed
		promopoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				boolean check = isChecked;
				String amount = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
				if (promopoint.isChecked()) {

					// A zero payable cannot take cancash. The dialog's OK button clears the box
					// again, and that runs this listener's unchecked branch with appliedCancash
					// still "0", so nothing is added back.
					if (amount.equalsIgnoreCase("0")) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								myContext);

						// Setting Dialog Message
						alertDialogBuilder
								.setMessage("Your paid amount is 0 so cann't add available icanCash amount.").setCancelable(true)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										promopoint.setChecked(false);
										cancashLayout.setVisibility(View.GONE);
										cancashValueText.setVisibility(View.GONE);
									}
								});

						// Setting Negative "NO" Button
						alertDialogBuilder.setNegativeButton("",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
									                    int id) {
										dialog.cancel();
									}
								});
						// Showing Alert Message
						alertDialogBuilder.create().show();
					} else {
						if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
							cancashLayout.setVisibility(View.VISIBLE);
							cancashValueText.setVisibility(View.VISIBLE);
							// Logged-in users get the full balance, capped at the payable. For
							// example, payable 200 with cancash 300 gives −100, so appliedCancash
							// becomes "200" and the payable shows 0.
							appliedCancash = cancashAmount;
							String w1 = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
							String cancash = appliedCancash.replace(",", "");
							int newTotal = Integer.parseInt(w1) - Integer.parseInt(cancash);
							if (newTotal < 0) {
								appliedCancash = w1;
								newTotal = 0;
							}
							finalAmountText.setText(" ₹" + newTotal);
						} else {
							cancashLayout.setVisibility(View.VISIBLE);
							cancashValueText.setVisibility(View.VISIBLE);
							appliedCancash = cancashAmount;
							finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
							// Guests have cancash taken from total rather than from the figure on
							// screen. The result is neither comma-stripped nor capped at zero.
							int newTotal = total - Integer.parseInt(appliedCancash);
							finalAmountText.setText(" ₹" + newTotal);
						}
						// This label text is also passed on as the "setpromocount" extra to the
						// payment screen.
						cancashValueText.setText("(-)₹" + appliedCancash);
					}
				} else {
					int newTotal;
					if (amount.equalsIgnoreCase("0")) {
						cancashLayout.setVisibility(View.GONE);
						cancashValueText.setVisibility(View.GONE);
						promopoint.setChecked(false);
						// Adds the applied cancash back to the payable and resets it to "0". For
						// example, a capped payable of 0 with appliedCancash "200" becomes 200.
						newTotal = Integer.parseInt(finalAmountText.getText().toString().replace("₹", "").replace(" ", "")) + Integer.parseInt(appliedCancash.replace(",", ""));
						appliedCancash = "0";
					} else {
						cancashLayout.setVisibility(View.GONE);
						cancashValueText.setVisibility(View.GONE);
						String w = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
						String cancash = appliedCancash.replace(",", "");
						newTotal = Integer.parseInt(w) + Integer.parseInt(cancash);
						appliedCancash = "0";
					}
					finalAmountText.setText(" ₹" + newTotal);
				}
			}
		});

		// Pay Now has two near-identical branches for logged-in users and guests. Both run the
		// same field checks in the same order before choosing how to book.
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
					// The list view's checked positions are fetched but not used. The voucher
					// ticks come from each item's own flag instead.
					couponListView.getCheckedItemPositions();

					ArrayList<String> checkItems = new ArrayList<>();
					try {
						Log.e("karan", "onClick: " + coupons.size());
						for (int i = 0; i < coupons.size(); i++) {
							if (coupons.get(i).getisChecked()) {
								checkItems.add(coupons.get(i).getc_$id());
							}
						}
						String mString = checkItems.toString();
						// Turns the list's toString form into a comma-separated id list: "[12,
						// 15]" becomes "12,15", and an empty list "[]" becomes "".
						mString = mString.substring(1, mString.length() - 1);
						mString = mString.replace(", ", ",");
						voucherList = mString;
					} catch (NullPointerException e) {
						// Reached when the voucher list has not loaded, so coupons is null; no
						// vouchers are sent.
						voucherList = "";
					}
					firstName = firstNameEdit.getText().toString().trim();
					lastName = lastNameEdit.getText().toString().trim();
					mobile = mobileEdit.getText().toString().trim();
					email = emailEdit.getText().toString().trim();
					// "male" stays only when neither radio is ticked. Otherwise the code sends "M"
					// or "F".
					gender = "male";
					if (maleRadio.isChecked()) {
						gender = "M";
					} else if (femaleRadio.isChecked()) {
						gender = "F";
					}
					((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
							.setCategory("Click Pay Now")
							.setAction(firstName + lastName + " - " + mobile + " " + hotelName + " " + cityName)
							.setLabel(mobile)
							.build());

					PayloadBuilder attrs = new PayloadBuilder();
					Log.e("quality", "quality" + dialogBuilder);

					attrs.putAttrString("Mobile No.", mobile)
							.putAttrString("User name", firstName + lastName)
							.putAttrString("Email", email)
							.putAttrString("Hotelname", hotelName)
							.putAttrString("Cityname", cityName)
							.putAttrString("Gender", gender);
					// Sends the same guest attributes to the push-analytics helper under the event
					// name "Click Pay Now".
					MoEHelper.getInstance(getApplicationContext()).trackEvent("Click Pay Now", attrs.build());


					((AppController) getApplication()).getGoogleAnalyticsTracker().send(new HitBuilders.EventBuilder()
							.setCategory("TriedPayment")
							.setAction(firstName + lastName + " - " + mobile + " " + hotelName + " " + cityName)
							.setLabel(mobile)
							.build());
					PayloadBuilder attrs2 = new PayloadBuilder();
					Log.e("quality", "quality" + dialogBuilder);

					attrs2.putAttrString("Mobile No.", mobile)
							.putAttrString("User name", firstName + lastName)
							.putAttrString("Email", email)
							.putAttrString("Hotelname", hotelName)
							.putAttrString("Cityname", cityName)
							.putAttrString("Gender", gender);
					MoEHelper.getInstance(getApplicationContext()).trackEvent("TriedPayment", attrs2.build());

					// Checks run in this order: first name, last name, empty mobile, exactly ten
					// digits, email pattern, terms box. Only the first failure is reported.
					if (firstName.length() == 0) {
						firstNameEdit.requestFocus();
						Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
					} else if (lastName.length() == 0) {
						lastNameEdit.requestFocus();
						Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
					} else if (mobile.length() == 0) {
						mobileEdit.requestFocus();
						Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
					} else if (!mobile.matches("[0-9]{10}")) {
						mobileEdit.requestFocus();
						Toast.makeText(myContext, "Please enter valid mobile no.",
								Toast.LENGTH_SHORT).show();
					} else if (!email
							.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
						emailEdit.requestFocus();
						Toast.makeText(myContext, "Please enter valid email id",
								Toast.LENGTH_SHORT).show();
					} else if (CheckBox_accept.isChecked()) {
						// With breakfast, a row for the whole stay is stored under key "0". It
						// replaces the first night's row from the popup, while any rows for later
						// nights stay in bookingRooms.
						if (breakfastCheck.isChecked()) {
							HashMap<String, String> map = new HashMap<>();
							map.put("Room", roomNo);
							map.put("CheckInDate", checkIn);
							map.put("CheckOutDate", checkOut);
							map.put("CityId", cityId);
							map.put("HotelId", hotelId);
							map.put("BookingReference", tempBookingRef);
							map.put("OfferId", offerId);
							bookingRooms.put("" + 0, map);
							roomList = new ArrayList<>();
							totalRooms = 0;
							// totalRooms is summed here but not read on this path; only roomList
							// goes on to the request.
							for (Map.Entry<String, HashMap<String, String>> entry1 : bookingRooms.entrySet()) {
								String key1 = entry1.getKey();
								HashMap<String, String> tempData2 = entry1.getValue();
								roomList.add(tempData2);
								int rooms = Integer.parseInt(tempData2.get("Room"));
								totalRooms += rooms;
							}
							try {
								String w = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
								// A zero payable books directly without payment. Otherwise the
								// breakfast offer is posted first, and its success response opens
								// the payment screen.
								if (w.equalsIgnoreCase("0")) {
									Book_offer();
								} else {
									Brecfast_offer(ConvertToJsonString(roomList));
								}
							} catch (Exception e) {
								e.getMessage();
							}
						} else {
							// Without breakfast, a zero payable means vouchers cover everything.
							// The user must confirm first, because redeeming the vouchers cannot
							// be undone.
							if (finalAmountText.getText().toString().replace("₹", "").replace(" ", "").equalsIgnoreCase("0")) {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										myContext);
								// Setting Dialog Message
								alertDialogBuilder.setMessage("\nClicking OK button will Redeem your voucher and create the Booking in the hotel. Once voucher is redeemed, it can't be reverted.").setCancelable(true)
										.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												Book_offer();
											}
										});
								// Setting Negative "NO" Button
								alertDialogBuilder.setNegativeButton("Cancle",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
											                    int id) {
												dialog.cancel();
											}
										});
								// Showing Alert Message
								alertDialogBuilder.create().show();
							} else {
								// The payment screen receives the display texts as they are:
								// AMOUNT keeps the rupee sign, and setpromocount holds the "(-)₹N"
								// label. The screen then finishes, so it does not stay on the back
								// stack.
								String cancashtotalvalue = cancashValueText.getText().toString();
								Intent intent = new Intent(NewLastbuy_laatminute.this, Buy_payment_with_voucher_deal.class);
								Log.d("no of coupans", NoOfCoupons);
								intent.putExtra("ORDER_ID", errorMessage);
								// The room count is sent under the coupon-count key.
								intent.putExtra("NO_OF_COUPONS", roomNo);
								intent.putExtra("AMOUNT", finalAmountText.getText().toString());
								intent.putExtra("cityid", cityId);
								intent.putExtra("Hotelid", hotelId);
								intent.putExtra("HotelName", hotelName);
								intent.putExtra("FIRST_NAME", firstName);
								intent.putExtra("LAST_NAME", lastName);
								intent.putExtra("MOBILE_NUMBER", mobile);
								intent.putExtra("Gender", gender);
								intent.putExtra("checkin", checkIn);
								intent.putExtra("checkout", checkOut);
								intent.putExtra("Email", email);
								intent.putExtra("setpromocount", cancashValueText.getText().toString());
								intent.putExtra("result", voucherList);
								intent.putExtra("TempBookingRef", tempBookingRef);
								intent.putExtra("gift_value", true);
								startActivity(intent);
								overridePendingTransition(
										R.anim.left_in, R.anim.left_out);
								finish();
							}
						}
					} else {
						CheckBox_accept.requestFocus();
						Toast.makeText(myContext, "Please accept Terms & Condition",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Guests go through the same checks but send no analytics events, and they
					// have no vouchers, booking reference or offer id.
					firstName = firstNameEdit.getText().toString().trim();
					lastName = lastNameEdit.getText().toString().trim();
					mobile = mobileEdit.getText().toString().trim();
					email = emailEdit.getText().toString().trim();

					gender = "male";
					if (maleRadio.isChecked()) {
						gender = "M";
					} else if (femaleRadio.isChecked()) {
						gender = "F";
					}

					if (firstName.length() == 0) {
						firstNameEdit.requestFocus();
						Toast.makeText(myContext, "Please enter First Name.", Toast.LENGTH_SHORT).show();
					} else if (lastName.length() == 0) {
						lastNameEdit.requestFocus();
						Toast.makeText(myContext, "Please enter Last Name.", Toast.LENGTH_SHORT).show();
					} else if (mobile.length() == 0) {
						mobileEdit.requestFocus();
						Toast.makeText(myContext, "Please enter Mobile number.", Toast.LENGTH_SHORT).show();
					} else if (!mobile.matches("[0-9]{10}")) {
						mobileEdit.requestFocus();
						Toast.makeText(myContext, "Please enter valid mobile no.",
								Toast.LENGTH_SHORT).show();
					} else if (!email
							.matches("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")) {
						emailEdit.requestFocus();
						Toast.makeText(myContext, "Please enter valid email id",
								Toast.LENGTH_SHORT).show();
					} else if (CheckBox_accept.isChecked()) {
						if (breakfastCheck.isChecked()) {
							HashMap<String, String> map = new HashMap<>();
							map.put("Room", roomNo);
							map.put("CheckInDate", checkIn);
							map.put("CheckOutDate", checkOut);
							map.put("CityId", cityId);
							map.put("HotelId", hotelId);
							// Without an OfferId entry, ConvertToJsonString puts a null value for
							// that key, and org.json's put with null removes the key, so the
							// posted row has no OfferId.
							map.put("BookingReference", "");
							bookingRooms.put("" + 0, map);
							roomList = new ArrayList<>();
							totalRooms = 0;
							for (Map.Entry<String, HashMap<String, String>> entry1 : bookingRooms.entrySet()) {
								String key1 = entry1.getKey();
								HashMap<String, String> tempData2 = entry1.getValue();
								roomList.add(tempData2);
								int rooms = Integer.parseInt(tempData2.get("Room"));
								totalRooms += rooms;
							}
							try {
								Brecfast_offer(ConvertToJsonString(roomList));
							} catch (Exception e) {
								e.getMessage();
							}
						} else {
							// Unlike the logged-in path, this path does not call finish(), so this
							// screen stays on the back stack under the payment screen.
							Intent intent = new Intent(NewLastbuy_laatminute.this, Buy_payment_with_voucher_deal.class);
							Log.d("no of coupans", NoOfCoupons);
							intent.putExtra("ORDER_ID", errorMessage);
							intent.putExtra("NO_OF_COUPONS", roomNo);
							intent.putExtra("AMOUNT", finalAmountText.getText().toString());
							intent.putExtra("cityid", cityId);
							intent.putExtra("Hotelid", hotelId);
							intent.putExtra("HotelName", hotelName);
							intent.putExtra("FIRST_NAME", firstName);
							intent.putExtra("LAST_NAME", lastName);
							intent.putExtra("MOBILE_NUMBER", mobile);
							intent.putExtra("Gender", gender);
							intent.putExtra("checkin", checkIn);
							intent.putExtra("checkout", checkOut);
							intent.putExtra("Email", email);
							intent.putExtra("setpromocount", cancashValueText.getText().toString());
							intent.putExtra("result", "");
							intent.putExtra("TempBookingRef", "");
							intent.putExtra("gift_value", true);
							startActivity(intent);
							overridePendingTransition(
									R.anim.left_in, R.anim.left_out);
						}
					} else {
						CheckBox_accept.requestFocus();
						Toast.makeText(myContext, "Please accept Terms & Condition",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}


	/**
	 * Loads the offer that drives the breakfast dialog and the fast-offer banner. Only spaces in
	 * the URL are escaped, as %20.
	 */
	public void getoffer() {
		String internetUrl = (VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetValidVoucherOffers?userid=" + genralHelper.loadPreferences("UserId") + "&hotelId=" + hotelId + "&stratDate=" + checkIn.trim()).replaceAll(" ", "%20");
		Log.e("cities desc", "url===" + internetUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
				(internetUrl, null,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								Log.e("the 3333", "" + response);
								try {

									offerCount = response.getString("OfferCount");
									// tempBookingRef and offerId are later sent with bookings and
									// breakfast rows. Until this response arrives they stay null.
									tempBookingRef = response.getString("TempBookingRef");
									offerId = response.getString("OfferId");
									JSONArray jsonArray = response.getJSONArray("Offerlist");
									// Each entry overwrites the four price fields, so the last
									// offer in the list supplies the prices the breakfast dialog
									// shows.
									for (int j = 0; j < jsonArray.length(); j++) {
										JSONObject jb1 = jsonArray.getJSONObject(j);
										originalPrice = jb1.getString("originalPrice");
										discountedPrice = jb1.getString("DiscountedPrice");
										savePrice = jb1.getString("SavePrice");
										discountPercent = jb1.getString("DiscountPercent");
									}
									// The fast-offer banner appears only when OfferCount is
									// exactly "1".
									if (offerCount.equalsIgnoreCase("1")) {
										fastOfferLayout.setVisibility(View.VISIBLE);
									} else {
										fastOfferLayout.setVisibility(View.GONE);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(myContext, error.getMessage(), Toast.LENGTH_LONG).show();

					}
				});
		// 20-second timeout and zero retries, so a slow response fails once and is not sent again.
		// The other requests in this class that set a policy use the same values.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Fetches the user's cancash balance into cancashAmount, which the cancash checkbox then
	 * applies.
	 */
	private void getPromoCode() {
		String internetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetCancashAmountForBookNow?userId=" + genralHelper.loadPreferences("UserId").toString();
		Log.i("the 2222222", "" + internetUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, internetUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("the 3333", "" + response);
						try {
							cancashAmount = response.getString("cancashpoint");
							// The balance is shown as the server's raw string, which may contain
							// commas; the commas are stripped only when the balance is applied.
							promopoint.setText("Available icanCash amount " + cancashAmount);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure is treated as a zero balance. A malformed body instead leaves
				// cancashAmount unchanged.
				cancashAmount = "0";
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(jsonObjectRequest);
	}

	/**
	 * Returns the given "dd MMM yyyy" date moved by the given number of days, or an empty string if it cannot be parsed.
	 */
	private String addDayToDate(String date, int days) {
		String result;
		try {
			SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");
			Date parsedDate = format.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parsedDate);
			// Calendar.add rolls over into the next month or year, so day 31 plus one becomes day
			// 1 of the next month.
			calendar.add(Calendar.DATE, days);
			result = format.format(calendar.getTime());
		} catch (Exception e) {
			e.getMessage();
			result = "";
		}
		return result;
	}

	/**
	 * When checked is true, applies the full cancash balance, hides the breakfast row and shows
	 * the voucher count times 2999 as a negative figure in the discount row. Nothing happens when
	 * checked is false.
	 */
	private void cancash_Breackfast_check(boolean checked) {
		if (checked) {
			appliedCancash = cancashAmount;
			cancashLayout.setVisibility(View.VISIBLE);
			cancashValueText.setVisibility(View.VISIBLE);
			breakfastValueLayout.setVisibility(View.GONE);
			int voucherDiscount = -voucherCounter * Integer.parseInt("2999");
			int amount = total + Integer.parseInt("800") - Integer.parseInt(appliedCancash);
			minusAmountText.setText(" ₹" + voucherDiscount);
			finalAmountText.setText(" ₹" + (amount - voucherDiscount));
			cancashValueText.setText("(-)₹" + appliedCancash);
		}
	}

	private void countCheck(int count) {
	}

	/**
	 * Dialog for picking how many rooms get breakfast on each night. Its list adapter writes the
	 * chosen rooms into bookingRooms and the price into breakfastPrice, and the Add button moves
	 * that price onto the payable.
	 */
	private class Cancledialog extends android.app.Dialog {

		RelativeLayout dialogMain;
		Button backButton, addBreakfastButton;
		TextView offerPriceText, saveText, breakfastPriceText, checkInText;
		public WebView web1;
		boolean cancelable = false;
		private Context myCityDialogContext;
		private int myFlagForCityOther;

		public Cancledialog(Context context, boolean cancelable, int item) {
			super(context);
			myCityDialogContext = context;
			this.cancelable = cancelable;
			myFlagForCityOther = item;
			// Creating the dialog resets the outer breakfastPrice, so a price from an earlier
			// dialog is never added twice.
			breakfastPrice = 0;


		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.breakfastdialog);
			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			web1 = (WebView) findViewById(R.id.webView);
			android.widget.Button addWishlistButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
			TextView text = (TextView) findViewById(R.id.textView1122);
			breakfastPriceText = (TextView) findViewById(R.id.breanew1);
			offerPriceText = (TextView) findViewById(R.id.offerprice);
			saveText = (TextView) findViewById(R.id.Save);
			checkInText = (TextView) findViewById(R.id.checkin);
			breakfastTotalText = (TextView) findViewById(R.id.breakfastTotal);
			Typeface font2 = Typeface.createFromAsset(
					myContext.getAssets(), "font/JosefinSans-Regular.ttf");

			// These prices come from the getoffer response and read "null" if that response has
			// not arrived yet.
			breakfastPriceText.setText("Breakfast Price Rs. " + originalPrice);
			offerPriceText.setText("Offer Price Rs. " + discountedPrice);
			saveText.setText("Your Save " + discountPercent + "%");
			ImageView imageClose = (ImageView) findViewById(R.id.cross_close);
			breakfastListView = (ListView) findViewById(R.id.checklist);
			addBreakfastButton = (Button) findViewById(R.id.btn_Add_Breakfast);
			backButton = (Button) findViewById(R.id.back);

			selectedCoupons = new ArrayList<>();
			// Both close paths untick the breakfast box. That runs its listener's unchecked
			// branch, which removes any breakfast from the payable.
			imageClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					cancelDialog.cancel();
					breakfastCheck.setChecked(false);
				}
			});
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					breakfastCheck.setChecked(false);
					cancelDialog.cancel();
				}
			});
			addBreakfastButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a zero payable only the breakfast row is shown. Otherwise
					// breakfastPrice, which is rooms × 800, is added: payable 3000 with 3 rooms
					// selected gives 5400.
					String amount = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
					if (amount.equalsIgnoreCase("0")) {
						breakfastValueLayout.setVisibility(View.VISIBLE);
						breakfastAmountText.setText("₹" + breakfastPrice + " ");
						finalAmountText.setText(" ₹" + 0);

					} else {
						breakfastValueLayout.setVisibility(View.VISIBLE);
						// The box is normally already ticked at this point, so setting it again
						// fires no change event and the listener does not run a second time.
						breakfastCheck.setChecked(true);
						int w1 = Integer.parseInt(finalAmountText.getText().toString().replace("₹", "").replace(" ", ""));
						int total = w1 + breakfastPrice;
						finalAmountText.setText(" ₹" + total);
						breakfastAmountText.setText("₹" + breakfastPrice + " ");
					}
					cancelDialog.dismiss();
				}
			});
			ArrayList<HashMap<String, String>> datesList =
					new ArrayList<HashMap<String, String>>();

			// Builds at most three night rows from check-in, comparing dates as strings. A
			// two-night stay gives rows (in, in+1) and (in+1, out); stays longer than three nights
			// still show only three rows.
			String checkInDate = "", checkOutDate = "";
			try {
				checkInDate = addDayToDate(checkIn, 1);
				HashMap<String, String> map = new HashMap<>();
				map.put("date1", checkIn);
				map.put("date2", checkInDate.trim());
				datesList.add(map);
				checkOutDate = addDayToDate(checkInDate, 1);
				// The string comparison needs checkOut in the same "dd MMM yyyy" form that
				// addDayToDate produces.
				if (!checkInDate.equalsIgnoreCase(checkOut)) {
					HashMap<String, String> map2 = new HashMap<>();
					map2.put("date1", checkInDate);
					map2.put("date2", checkOutDate);
					datesList.add(map2);
					String Date3 = addDayToDate(checkOutDate, 1);
					if (!checkOutDate.equalsIgnoreCase(checkOut)) {
						HashMap<String, String> map3 = new HashMap<>();
						map3.put("date1", checkOutDate);
						map3.put("date2", Date3);
						datesList.add(map3);
					}

				}
			} catch (Exception e) {
				e.getMessage();
			}
			// currentCoupon is the last voucher built by getRefundCouponDetailMobile, or null when
			// no vouchers were loaded.
			selectedCoupons.add(currentCoupon);
			breakfastPrice = 0;
			breakfastAdapter = new Adapter_Crates_WhatsInside(myContext, datesList);
			breakfastListView.setAdapter(breakfastAdapter);
		}
	}

	/**
	 * Shows the per-night breakfast dialog centred, without a title and on a transparent
	 * background.
	 */
	private void openPopUp3() {

		cancelDialog = new Cancledialog(this, true, 1);
		// The window feature has to be requested before show(), since show() runs the dialog's
		// onCreate, which sets its content.
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.getWindow().setGravity(Gravity.CENTER);
		cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		cancelDialog.show();
		// Cleared after show() so that fields inside the dialog can take focus and bring up the
		// soft keyboard.
		cancelDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Shows the voucher-excess dialog with the same window setup as openPopUp3.
	 */
	private void openPopUp4() {

		greatAmountDialog = new Greateramount(this, true, 1);
		greatAmountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		greatAmountDialog.getWindow().setGravity(Gravity.CENTER);
		greatAmountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		greatAmountDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		greatAmountDialog.show();
		greatAmountDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	/**
	 * Dialog whose add button takes one more voucher's 2999 and sets the payable to zero.
	 */
	private class Greateramount extends android.app.Dialog {

		RelativeLayout dialogMain;
		android.widget.Button backButton;
		android.widget.Button addWishlistButton;
		TextView offerPriceText, saveText, breakfastPriceText;
		public WebView web1;
		boolean cancelable = false;
		private Context myCityDialogContext;
		private int myFlagForCityOther;

		public Greateramount(Context context, boolean cancelable, int item) {
			super(context);
			myCityDialogContext = context;
			this.cancelable = cancelable;
			myFlagForCityOther = item;


		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.canceldialog);
			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			web1 = (WebView) findViewById(R.id.webView);
			TextView text = (TextView) findViewById(R.id.textView1122);
			breakfastPriceText = (TextView) findViewById(R.id.breanew1);
			offerPriceText = (TextView) findViewById(R.id.offerprice);
			saveText = (TextView) findViewById(R.id.Save);
			backButton = (Button) findViewById(R.id.back);
			Typeface font2 = Typeface.createFromAsset(
					myContext.getAssets(), "font/JosefinSans-Regular.ttf");
			ImageView imageClose = (ImageView) findViewById(R.id.cross_close);
			breakfastListView = (ListView) findViewById(R.id.checklist);
			addWishlistButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
			selectedCoupons = new ArrayList<Couponslistlast>();
			addWishlistButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalAmountText.getText().toString().replace("₹", "");
					// The discount label must read "(-)₹N" with a numeric N, or parseInt throws.
					int discount = Integer.parseInt(minusAmountText.getText().toString().replace("(-)₹", "")) + 2999;
					minusAmountText.setText("(-)₹" + discount);
					// Written without the rupee sign. Later readers strip only "₹" and spaces, so
					// this still parses as zero.
					finalAmountText.setText("0");
					greatAmountDialog.dismiss();
				}
			});
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					greatAmountDialog.dismiss();
					greatAmountDialog.cancel();
				}
			});
		}
	}

	/**
	 * Loads the coupon price and terms. It shows the progress dialog until either callback runs,
	 * and sets no retry policy, so the queue's default one applies.
	 */
	private void getBuyCoupon() {
		pDialog.setMessage("Getting...");
		showDialog();

		String internetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/CouponApi/GetBuyCouponDetailMobile";

		Log.e("getCouponDetail", "URL_LOGIN" + internetUrl);
		StringRequest strReq = new StringRequest(Request.Method.GET,
				internetUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				hideDialog();

				try {
					Log.e("buy response", "buy response====" + response);
					JSONObject jsonObject = new JSONObject(response);
					// couponPrice feeds jsonFormat. The text, validity dates and formatted price
					// are parsed or computed here but not stored.
					couponPrice = jsonObject.getInt("CouponPrice");
					jsonObject.getString("CouponText");
					genralHelper.dateParser(jsonObject
							.getString("CouponValidFrom"));
					genralHelper.dateParser(jsonObject
							.getString("CouponValidTill"));
					couponTerms = jsonObject.getString("BuyCouponTerms");
					NumberFormat myFormat = NumberFormat
							.getNumberInstance(new Locale("en", "in"));
					myFormat.format(new BigDecimal(couponPrice));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				// Any Volley error is shown to the user as a lost connection.
				Toast.makeText(myContext, "No Internet Connection..",
						Toast.LENGTH_LONG).show();
				hideDialog();
			}
		});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "req_login");

	}

	/**
	 * Registers the guest from the form values. On SUCCESS it stores the returned profile, which
	 * also opens the main screen, and sends the push token.
	 */
	private void userRegistration(JSONObject jsonbody) {
		String internetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/Registrationapi/MobileRegisterAndroid";
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, internetUrl, jsonbody,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideDialog();
						try {
							response.getString("errorMessage");
							String status = response.getString("status");
							if (status.equals("SUCCESS")) {

								PayloadBuilder attrs = new PayloadBuilder();
								Log.e("quality", "quality" + dialogBuilder);

								attrs.putAttrString("Mobile No.", mobile)
										.putAttrString("User name", firstName + lastName)
										.putAttrString("Email", email)
										.putAttrString("Gender", gender);
								MoEHelper.getInstance(getApplicationContext()).trackEvent("App Register", attrs.build());

								jsonParsing(response);
								String uuid = FirebaseInstanceId.getInstance().getToken();
								// The push token is sent only when jsonParsing has stored a
								// non-empty UserId and the Firebase token is available.
								if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("") && (uuid != null)) {
									System.out.println("Registration--->");
									sendtoken(genralHelper.loadPreferences("UserId"), uuid);

								}
							} else {
								status.equals("FAIL");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Whatever the status, and even when parsing fails, the booking step runs
						// next: a zero payable books directly, anything else opens payment.
						if ((finalAmountText.getText().toString().replace("₹", "").replace(" ", "").equalsIgnoreCase("0"))) {
							Book_offer();
						} else {
							Intent intent = new Intent(NewLastbuy_laatminute.this, Buy_payment_with_voucher_deal.class);
							Log.d("no of coupans", NoOfCoupons);
							intent.putExtra("ORDER_ID", errorMessage);
							intent.putExtra("NO_OF_COUPONS", roomNo);
							intent.putExtra("AMOUNT", finalAmountText.getText().toString());
							intent.putExtra("cityid", cityId);
							intent.putExtra("Hotelid", hotelId);
							intent.putExtra("HotelName", hotelName);
							intent.putExtra("FIRST_NAME", firstName);
							intent.putExtra("LAST_NAME", lastName);
							intent.putExtra("MOBILE_NUMBER", mobile);
							intent.putExtra("Gender", gender);
							intent.putExtra("checkin", checkIn);
							intent.putExtra("checkout", checkOut);
							intent.putExtra("Email", email);
							// This path passes the raw appliedCancash value, not the "(-)₹N" label
							// that the other payment launches use.
							intent.putExtra("setpromocount", appliedCancash);
							intent.putExtra("result", "IC81374");
							intent.putExtra("TempBookingRef", tempBookingRef);
							intent.putExtra("gift_value", true);
							startActivity(intent);
							overridePendingTransition(
									R.anim.left_in, R.anim.left_out);
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjectRequest);

	}

	/**
	 * Request body for getOrderId. With NoOfCoupons "1", both amounts equal couponPrice, and a
	 * non-numeric NoOfCoupons would throw before the try can help.
	 */
	private JSONObject jsonFormat() {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("OrderID", 0);
			jsonBody.put("UserID", 0);
			jsonBody.put("TotalCoupons", 1);
			jsonBody.put("TotalAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
			jsonBody.put("NetAmount", Mytotalamount(Integer.parseInt(NoOfCoupons), couponPrice));
			jsonBody.put("CreatedDate", "2016-02-18");
			jsonBody.put("Status", "");
			jsonBody.put("EntityKey", "");
			return jsonBody;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonBody;
	}

	/**
	 * Registration body built from the guest form values.
	 */
	private JSONObject jsonFormat2(String tempGender, String tempFirstName, String tempLastName, String tempPhone, String tempEmail) {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("Gender", tempGender);
			jsonBody.put("FirstName", tempFirstName);
			jsonBody.put("LastName", tempLastName);
			jsonBody.put("Phone1", tempPhone);
			jsonBody.put("Email", tempEmail);
			return jsonBody;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonBody;
	}

	/**
	 * Storing user details in SharedPreferences
	 */
	private void jsonParsing(JSONObject jsonObject) {

		// Stores each userModel field in preferences. getString throws on the first missing key,
		// and that leaves only the fields before it saved and skips navigation.
		JSONObject jsonObject1 = null;
		try {
			jsonObject1 = jsonObject.getJSONObject("userModel");

			genralHelper.savePreferences("UserId", jsonObject1.getString("UserId").toString());
			genralHelper.savePreferences("UserName", jsonObject1.getString("UserName").toString());
			genralHelper.savePreferences("Password", jsonObject1.getString("Password").toString());
			genralHelper.savePreferences("Gender", jsonObject1.getString("Gender").toString());
			genralHelper.savePreferences("FirstName", jsonObject1.getString("FirstName").toString());
			genralHelper.savePreferences("LastName", jsonObject1.getString("LastName").toString());
			genralHelper.savePreferences("Phone1", jsonObject1.getString("Phone1").toString());
			genralHelper.savePreferences("Email", jsonObject1.getString("Email").toString());
			genralHelper.savePreferences("ProfilePhoto", jsonObject1.getString("ProfilePic").toString());

			// An empty or "null" ProfilePic clears both the stored photo and the removal flag;
			// otherwise both are saved.
			if (!jsonObject1.getString("ProfilePic").toString().equals("") && !jsonObject1.getString("ProfilePic").toString().equals("null")) {
				genralHelper.savePreferences("ProfilePhoto", jsonObject1.getString("ProfilePic").toString());
				genralHelper.savePreferences("Profile_remove", "qweqw12323");
			} else {
				genralHelper.savePreferences("Profile_remove", "");
				genralHelper.savePreferences("ProfilePhoto", "");
			}

			// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing main screen.
			// finish() then closes this one.
			Intent intent = new Intent(myContext, MainActivity.class);
			intent.putExtra("FROM_LOGIN", "true");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The isShowing checks make repeated show and hide calls harmless when several requests
	 * overlap.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Books with a zero payable: every parameter travels in the query string of a POST. Names,
	 * email and dates are URL-encoded with the platform default charset; mobile, gender,
	 * voucherList and bookingref are not encoded.
	 */
	private void Book_offer() {
		pDialog.setMessage("Please wait...");
		showDialog();
		String totalAmount = finalAmountText.getText().toString();
		totalAmount = totalAmount.replace("₹", "");
		totalAmount = totalAmount.replace(" ", "");
		String internetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/PaymentProcess/PaymentRequestProcessLastMinuteDealZero?" + "userid=" + genralHelper.loadPreferences("UserId").toString() + "&amount=" + totalAmount + "&cityid=" + cityId + "&startdate=" + URLEncoder.encode(checkIn) + "&enddate=" + URLEncoder.encode(checkOut) + "&hotelid=" + hotelId + "&firstName=" + URLEncoder.encode(String.valueOf(firstName)) + "&lastName=" + URLEncoder.encode(String.valueOf(lastName)) + "&email=" + URLEncoder.encode(String.valueOf(email)) + "&mobile=" + mobile + "&gender=" + gender + "&noOfRooms=" + roomNo + "&cancashAmount=" + appliedCancash + "&VoucherList=" + voucherList + "&bookingref=" + tempBookingRef;

		Log.e("quality", "quality" + internetUrl);
		StringRequest jsonBook = new StringRequest(Request.Method.POST,
				internetUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				hideDialog();
				try {
					String status = "";
					JSONObject jsonObject = null;
					jsonObject = new JSONObject(response);
					// The body must have StatusOfPaymentGetWay. Any status other than "SUCCESS" or
					// "Fail" only hides the progress dialog.
					status = jsonObject.getString("StatusOfPaymentGetWay");
					if (status.equals("SUCCESS")) {
						Intent intent = new Intent(myContext, CurrentStayActivity.class);
						intent.putExtra("LastDealcancle", "True");
						// errorMessage comes from an earlier Brecfast_offer or getOrderId response
						// and is still null if neither has run.
						intent.putExtra("errormsg", errorMessage);
						intent.putExtra("status", status);
						intent.putExtra("HotelName", hotelName);
						startActivity(intent);
						overridePendingTransition(
								R.anim.left_in, R.anim.left_out);
						finish();
					} else if (status.equals("Fail")) {
						// Shows "null" when errorMessage was never set.
						Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideDialog();
				Toast.makeText(myContext, volleyError.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		});
		jsonBook.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonBook, "tag_string_req");

	}


	/**
	 * Posts the breakfast booking rows built by ConvertToJsonString. On SUCCESS it opens payment
	 * but leaves this screen open.
	 */
	private void Brecfast_offer(JSONObject jsonbody) {
		pDialog.setMessage("Please wait...");
		showDialog();
		String internetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Offer/BookingOfferApiforAppPost";
		Log.e("quality", "quality" + internetUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, internetUrl, jsonbody,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("quality", "quality" + response);
						hideDialog();
						try {
							// All three keys are required; a missing one throws before the status
							// check, and no navigation happens.
							errorMessage = response.getString("errorMessage");
							String Bookingid = response.getString("OfferBookId");
							String status = response.getString("status");
							if (status.equals("SUCCESS")) {
								Intent intent = new Intent(NewLastbuy_laatminute.this, Buy_payment_with_voucher_deal.class);
								Log.d("no of coupans", NoOfCoupons);
								intent.putExtra("ORDER_ID", errorMessage);
								intent.putExtra("NO_OF_COUPONS", roomNo);
								intent.putExtra("AMOUNT", finalAmountText.getText().toString());
								intent.putExtra("cityid", cityId);
								intent.putExtra("Hotelid", hotelId);
								intent.putExtra("HotelName", hotelName);
								intent.putExtra("FIRST_NAME", firstName);
								intent.putExtra("LAST_NAME", lastName);
								intent.putExtra("MOBILE_NUMBER", mobile);
								intent.putExtra("Gender", gender);
								intent.putExtra("checkin", checkIn);
								intent.putExtra("checkout", checkOut);
								intent.putExtra("Email", email);
								intent.putExtra("setpromocount", cancashValueText.getText().toString());
								intent.putExtra("result", voucherList);
								intent.putExtra("TempBookingRef", tempBookingRef);
								intent.putExtra("gift_value", true);
								startActivity(intent);
								overridePendingTransition(
										R.anim.left_in, R.anim.left_out);
							} else if (status.equals("Fail")) {
								Toast.makeText(myContext, "" + errorMessage, Toast.LENGTH_SHORT).show();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
				Toast.makeText(myContext, error.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjectRequest);

	}

	/**
	 * Requests an order id, then registers the guest from the form fields. That makes this the
	 * first step of the checkmobile → getOrderId → userRegistration chain.
	 */
	private void getOrderId(JSONObject jsonbody, final String reference) {
		pDialog.setMessage("Fetching Order Id...");
		showDialog();
		String internetUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/BuyCoupens/GetOrderIDMobile";

		Log.e("buy url===", "buy url===" + internetUrl);
		Log.e("buy json", "buy json====" + jsonbody.toString());
		Log.d("meera", jsonbody.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, internetUrl, jsonbody,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						hideDialog();
						try {
							errorMessage = response.getString("errorMessage");
							String status = response.getString("status");
							if (status.equals("SUCCESS")) {
								userRegistration(jsonFormat2(gender, firstName, lastName, mobile, email));

							} else {
								status.equals("FAIL");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideDialog();
				Toast.makeText(myContext, volleyError.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		});
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjectRequest);

	}


	public void methodForManageTheCheckbox(String uniqueid, ArrayList<ListData> newList) {
	}

	/**
	 * One row per night in the breakfast dialog. Each spinner choice updates bookingRooms and
	 * reprices the breakfast for all rows together.
	 */
	public class Adapter_Crates_WhatsInside extends BaseAdapter {

		Context context;
		List<HashMap<String, String>> rowItems;
		int selectedIndex = 1;
		int roomTotal = 0;

		public Adapter_Crates_WhatsInside(Context context, List<HashMap<String, String>> rowItems) {
			this.context = context;
			this.rowItems = rowItems;
			// Resets the shared room total and price, so a new dialog starts from zero.
			totalRooms = 0;
			breakfastPrice = 0;
		}

		@Override
		public int getCount() {
			return rowItems.size();
		}

		/* private view holder class */
		class Holder {
			TextView checkOutText;
			TextView checkInText;
			Spinner dateSpinner;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			HashMap<String, String> users = rowItems.get(position);
			String sNo = String.valueOf(position);
			final String key = position + "";


			// The outer checkInDate and checkOutDate fields are overwritten on every row bind and
			// used only to fill this row's labels.
			checkInDate = rowItems.get(position).get("date1");
			checkOutDate = rowItems.get(position).get("date2");
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.breakfast_item, null);
				holder.checkInText = (TextView) convertView.findViewById(R.id.checkin);
				holder.checkOutText = (TextView) convertView.findViewById(R.id.chech_out);
				holder.dateSpinner = (Spinner) convertView.findViewById(R.id.txt_date);
				ArrayAdapter<String> adapter1;

				// Spinner options are "Select" plus 1 up to the room count for counts 1 to 4. Any
				// other room count leaves the spinner without an adapter.
				if (roomNo.equalsIgnoreCase("1")) {
					List<String> titleSpinnerList = new ArrayList<>();
					titleSpinnerList.add("Select");
					titleSpinnerList.add("1");
					adapter1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, titleSpinnerList);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// attaching data adapter to spinner
					holder.dateSpinner.setAdapter(adapter1);
				} else if (roomNo.equalsIgnoreCase("2")) {
					List<String> titleSpinnerList = new ArrayList<>();
					titleSpinnerList.add("Select");
					titleSpinnerList.add("1");
					titleSpinnerList.add("2");
					adapter1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, titleSpinnerList);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					// attaching data adapter to spinner
					holder.dateSpinner.setAdapter(adapter1);
				} else if (roomNo.equalsIgnoreCase("3")) {
					List<String> titleSpinnerList = new ArrayList<>();
					titleSpinnerList.add("Select");
					titleSpinnerList.add("1");
					titleSpinnerList.add("2");
					titleSpinnerList.add("3");
					adapter1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, titleSpinnerList);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// attaching data adapter to spinner
					holder.dateSpinner.setAdapter(adapter1);
				} else if (roomNo.equalsIgnoreCase("4")) {
					List<String> titleSpinnerList = new ArrayList<>();
					titleSpinnerList.add("Select");
					titleSpinnerList.add("1");
					titleSpinnerList.add("2");
					titleSpinnerList.add("3");
					titleSpinnerList.add("4");

					adapter1 = new ArrayAdapter<String>(myContext, android.R.layout.simple_spinner_item, titleSpinnerList);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					// attaching data adapter to spinner
					holder.dateSpinner.setAdapter(adapter1);
				}
				holder.dateSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(Spinner spinner, View v, int position, long id) {
						// Reads the row's own date labels at selection time. "Select" is stored as
						// 0 rooms, so that night adds nothing.
						roomSelection = holder.dateSpinner.getSelectedItem().toString();
						String checkInText = holder.checkInText.getText().toString();
						String checkOutText = holder.checkOutText.getText().toString();
						if (roomSelection.equalsIgnoreCase("Select")) {
							roomSelection = "0";
						} else {
							// roomTotal only accumulates and is never read in the code shown here.
							roomTotal += Integer.parseInt(roomSelection);
						}
						HashMap<String, String> map = new HashMap<>();
						map.put("Room", roomSelection);
						map.put("CheckInDate", checkInText);
						map.put("CheckOutDate", checkOutText.trim());
						map.put("CityId", cityId);
						map.put("HotelId", hotelId);
						map.put("BookingReference", tempBookingRef);
						bookingRooms.put(key, map);

						roomList = new ArrayList<>();
						totalRooms = 0;
						breakfastPrice = 0;
						// Reprices from scratch over all rows. With 2 rooms on night one and 1 on
						// night two, totalRooms is 3 and breakfastPrice is 2400.
						for (Map.Entry<String, HashMap<String, String>> entry1 : bookingRooms.entrySet()) {
							String key1 = entry1.getKey();
							HashMap<String, String> tempData2 = entry1.getValue();
							roomList.add(tempData2);
							int rooms = Integer.parseInt(tempData2.get("Room"));
							totalRooms += rooms;
						}
						breakfastPrice = totalRooms * 800;
						breakfastTotalText.setText("Total Price Rs " + breakfastPrice);
					}
				});
				convertView.setTag(holder);

			} else {

				holder = (Holder) convertView.getTag();
			}
			holder.checkInText.setText(checkInDate);
			holder.checkOutText.setText(checkOutDate);
			return convertView;
		}


	}


	/**
	 * Voucher-picking dialog that checks the number of ticked vouchers against the room count
	 * chosen in roomSpinner.
	 */
	public class CouponsPopup extends android.app.Dialog {
		ImageView closeImage;
		android.widget.Button addButton;
		boolean cancelable = false;
		private Context myCityDialogContext;
		private int myFlagForCityOther;
		String selectionFlag = "N";

		public CouponsPopup(Context context, boolean cancelable, int item) {
			super(context);
			myCityDialogContext = context;
			this.cancelable = cancelable;
			myFlagForCityOther = item;


		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_couponlist2223_new);
			RelativeLayout dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			familyListView = (ListView) findViewById(R.id.lv_family_couponList);
			closeImage = (ImageView) findViewById(R.id.imageClose);
			addButton = (android.widget.Button) findViewById(R.id.btn_addWishlist);
			int toggleMenuPosition = toggleSwitch.getCheckedTogglePosition();
			// The room count is read only at toggle positions 0 and 1, and it is also copied into
			// the helper's static getRoomCount.
			if (toggleMenuPosition == 0 || toggleMenuPosition == 1) {
				String adultGuests = roomSpinner.getSelectedItem().toString();
				roomCount = Integer.parseInt(adultGuests);
				GeneralHelper.getRoomCount = roomCount;
			}
			closeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					couponsPopup.dismiss();
				}
			});
			addButton.setOnClickListener(new View.OnClickListener() {
				// keeps the last selected room count between clicks
				int count = 0;

				@Override
				public void onClick(View v) {
					showFamilyList(v);
					int toggleMenuPosition = toggleSwitch.getCheckedTogglePosition();
					if (toggleMenuPosition == 0 || toggleMenuPosition == 1) {
						String adultGuests = roomSpinner.getSelectedItem().toString();
						count = Integer.parseInt(adultGuests);
					}
					// voucherSelection must already be set, since calling length() on null throws.
					if (voucherSelection.length() == 0) {
						familyListView.requestFocus();
						Toast.makeText(myContext,
								"Please select At least one Voucher",
								Toast.LENGTH_LONG).show();
					}
					// The ticked count must equal count. count stays 0 unless the toggle is at 0
					// or 1, so then any ticked voucher triggers the "more than" message.
					if (couponAdapter.getBox().size() < count) {
						familyListView.requestFocus();
						Toast.makeText(myContext,
								"Please select " + count + " Voucher(s)",
								Toast.LENGTH_SHORT).show();
					} else if (couponAdapter.getBox().size() > count) {
						familyListView.requestFocus();
						Toast.makeText(myContext,
								"Total number of selected Voucher cannot be more than " + count,
								Toast.LENGTH_SHORT).show();
					}
				}
			});

		}
	}

	/**
	 * Returns "0," for each ticked voucher: three ticked give "0,0,0,". The view argument is
	 * unused.
	 */
	public String showFamilyList(View v) {
		String list = "";
		for (Couponslistlast p : couponAdapter.getBox()) {
			if (p.box) {
				list += "0" + ",";
			}
		}
		return list;
	}

	/**
	 * Joins the codes of ticked vouchers with a trailing comma, for example "A1,B2,".
	 */
	public String showselectedCoupons(View v) {
		String list = "";
		for (Couponslistlast p : couponAdapter.getBox()) {
			if (p.box) {
				list += p.getC_code() + ",";
			}
		}
		return list;
	}

	/**
	 * Loads the user's vouchers for this hotel and check-in date from the same endpoint as
	 * getoffer, reading CouponList instead. It pre-ticks as many vouchers as the total fully
	 * covers.
	 */
	private void getRefundCouponDetailMobile() {
		Log.e("lets comming000", "getRefundCouponDetailMobile");
		pDialog.setMessage("Getting...");
		showDialog();

		String internetUrl = (VelraTecUrls.VELRATEC_DOMAIN_STRING + "/Api/FAQApi/GetValidVoucherOffers?userid=" + genralHelper.loadPreferences("UserId") + "&hotelId=" + hotelId + "&stratDate=" + checkIn.trim()).replaceAll(" ", "%20");
		Log.e("URL_LOGIN", "URL_LOGIN: " + internetUrl);
		StringRequest strReq = new StringRequest(Request.Method.GET,
				internetUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				hideDialog();

				try {
					JSONObject jsonObject = null;
					jsonObject = new JSONObject(response);
					JSONArray couponJsonArray;
					couponJsonArray = jsonObject.getJSONArray("CouponList");
					coupons = new ArrayList<Couponslistlast>();
					// With no vouchers, both voucher sections are hidden and the payable set in
					// onCreate stays.
					if (couponJsonArray.length() == 0) {
						couponsContainer.setVisibility(View.GONE);
						couponsLayout.setVisibility(View.GONE);
					} else {
						couponsContainer.setVisibility(View.VISIBLE);
						couponsLayout.setVisibility(View.VISIBLE);
						int returnAmount = total;
						for (int i = 0; i < couponJsonArray.length(); i++) {
							JSONObject couponJsonObjcet = couponJsonArray
									.getJSONObject(i);
							String couponId = couponJsonObjcet
									.getString("CouponDetailId");
							String couponCode = couponJsonObjcet
									.getString("CouponCode");
							String createdDate = couponJsonObjcet
									.getString("CreatedDate1");
							String expireDate = couponJsonObjcet
									.getString("ExpiryDate1");
							// pre-select vouchers while the total still covers a full voucher value
							boolean preSelected;
							// Greedy pre-selection at 2999 per voucher. With total 7000 the first
							// voucher leaves 4001, the second leaves 1002, and the third stays
							// unticked.
							if (returnAmount >= 2999) {
								returnAmount = returnAmount - 2999;
								preSelected = true;
							} else {
								preSelected = false;
							}

							currentCoupon = new Couponslistlast(
									couponId,
									couponCode, createdDate, expireDate, preSelected);
							coupons.add(currentCoupon);
						}
						couponAdapter = new Couponsdemonew(myContext,
								R.layout.couponslist_item, coupons, 1);
						couponListView.setAdapter(couponAdapter);

						// Runs after the adapter is set, so every row is measured and the list can
						// show at full height inside the scrolling page.
						setListViewHeightBasedOnChildren(couponListView);
						couponListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						int q = total;
						int w = 0;

						// Deducts 2999 for each pre-ticked voucher and raises voucherCounter. With
						// total 7000 and two ticked vouchers the payable shows "₹1002" and
						// voucherCounter goes from 1 to 3.
						for (int i = 0; i < coupons.size(); i++) {
							if (coupons.get(i).getisChecked()) {
								w++;
								Log.e("karan111111", "getView: " + coupons.get(i).getisChecked() + " selected" + voucherCounter);
								couponValueTotal = Integer.parseInt("2999");
								remainingAmount = q - couponValueTotal;
								q = q - couponValueTotal;
								finalAmountText.setText("₹" + remainingAmount);

								voucherCounter++;
							}
						}
						// The discount label is set only when at least one voucher is pre-ticked.
						// For example, two vouchers give "(-)₹5998".
						if (w > 0) {
							int total = w * 2999;
							minusAmountText.setText("(-)" + "₹" + total);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed body hides the voucher list but leaves couponsLayout as it was.
					couponsContainer.setVisibility(View.GONE);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());

				// The helper handles the Volley error; the progress dialog is hidden after it
				// returns.
				genralHelper.Vollyerror(error);

				hideDialog();

			}
		});
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		AppController.getInstance().addToRequestQueue(strReq, "req_login");
	}

	/**
	 * Custom adapter for coupon list items
	 */
	public class Couponsdemonew extends ArrayAdapter<Couponslistlast> {
		/**
		 * The same list object as the outer coupons field, so a tick saved here is what Pay Now
		 * reads later.
		 */
		public ArrayList<Couponslistlast> itemList = new ArrayList<Couponslistlast>();
		Context context;
		int layoutResId;
		Couponslistlast currentItem;
		int position;
		GeneralHelper genralHelper;
		/**
		 * Only modes 1 and 2 make getBox return a list; this screen builds the adapter with mode
		 * 1.
		 */
		int mode = 0;
		int checkedCount = 0;
		int checkedTotal = 0;

		public Couponsdemonew(Context context, int layoutResourceId,
		                      ArrayList<Couponslistlast> listItems, int mode) {

			super(context, layoutResourceId, listItems);
			this.layoutResId = layoutResourceId;
			this.itemList = listItems;
			this.context = context;
			this.mode = mode;
			this.genralHelper = new GeneralHelper(this.context);
		}

		private void countCheck(boolean bool) {
			// Keeps a running tick count: +1 for each tick and −1 for each untick.
			checkedTotal += bool ? 1 : -1;

		}

		public ArrayList<Couponslistlast> getItemList() {
			return itemList;
		}

		public void setItemList(ArrayList<Couponslistlast> itemList) {
			this.itemList = itemList;
		}

		@Override
		public int getCount() {
			if (itemList != null)
				return itemList.size();
			return 0;

		}

		@Override
		public Couponslistlast getItem(int position) {
			if (itemList != null)
				return itemList.get(position);
			return null;
		}

		/**
		 * Returns a new list of the items whose box flag is set, or null for any mode other than 1
		 * or 2.
		 */
		public ArrayList<Couponslistlast> getBox() {

			ArrayList<Couponslistlast> box = null;

			if (mode == 1) {

				box = new ArrayList<Couponslistlast>();
				for (Couponslistlast p : itemList) {
					if (p.box)
						box.add(p);
				}
			} else if (mode == 2) {
				box = new ArrayList<Couponslistlast>();
				for (Couponslistlast p : itemList) {
					if (p.box)
						box.add(p);
				}


			}

			return box;
		}

		@Override
		public long getItemId(int position) {
			// Item ids come from each item's hashCode, not from its position.
			if (itemList != null)
				return itemList.get(position).hashCode();
			return 0;
		}


		@Override
		public View getView(final int position, View convertView,
		                    ViewGroup parent) {
			this.position = position;

			View row = convertView;
			final UserHolder holder;
			if (row == null) {
				Couponslistlast item = itemList.get(position);
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				holder = new UserHolder();
				row = inflater.inflate(R.layout.demo1, null);


				holder.codeText = (TextView) row.findViewById(R.id.item_textvalue2);
				holder.checkBox = (CheckBox) row.findViewById(R.id.checkBox);
				holder.fromDateText = (TextView) row.findViewById(R.id.checkin);
				holder.tillDateText = (TextView) row.findViewById(R.id.checkout);

				row.setTag(holder);
			} else {
				holder = (UserHolder) row.getTag();
			}

			currentItem = itemList.get(position);
			UserHolder tag = (UserHolder) row.getTag();


			holder.codeText.setText(itemList.get(position).getC_code());
			holder.fromDateText.setText(itemList.get(position).getvaildFromdate());
			holder.tillDateText.setText(itemList.get(position).getvaildtilldate());
			// Ticks the box for items already marked checked, such as those pre-selected by
			// getRefundCouponDetailMobile.
			if (coupons.get(position).getisChecked()) {
				holder.checkBox.setChecked(itemList.get(position).getisChecked());
			}
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Every tick change works from the payable and discount labels. The discount
					// label must already hold "(-)₹N", or parseInt throws.
					String amount = finalAmountText.getText().toString().replace("₹", "").replace(" ", "");
					String discount = minusAmountText.getText().toString().replace("(-)₹", "");

					if (isChecked) {
						voucherCounter++;

						Log.e("value onCheckedChanged: ", amount + discount);
						couponValueTotal = voucherCounter * Integer.parseInt("2999");
						remainingAmount = Integer.parseInt(amount) - couponValueTotal;
						// A zero payable cannot take another voucher. The box is unticked again, a
						// dialog explains why, and the item is not marked checked.
						if (Integer.parseInt(amount) == 0) {
							holder.checkBox.setChecked(false);
							if (Integer.parseInt(finalAmountText.getText().toString().replace("₹", "").replace(" ", "")) != 0) {
								holder.checkBox.setChecked(false);
							} else {
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
										context);

								// Setting Dialog Message
								alertDialogBuilder
										.setMessage("You have already use voucher(s) value greater or equal to Checkout Total. Please uncheck any selected voucher and try again.").setCancelable(true)
										.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog, int id) {
												holder.checkBox.setChecked(false);
											}
										});
								// Setting Negative "NO" Button
								alertDialogBuilder.setNegativeButton("",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
											                    int id) {
												dialog.cancel();
											}
										});

								// Showing Alert Message
								alertDialogBuilder.create().show();
							}
							return;
						} else if (2999 <= Integer.parseInt(amount)) {
							int voucherTotal = Integer.parseInt(discount) + 2999;
							int payable = NewLastbuy_laatminute.this.total - voucherTotal;
							if (breakfastCheck.isChecked()) {
								// Breakfast adds a flat 800 for one room on one night; otherwise
								// it adds the amount shown in the breakfast row, which must parse
								// as a number.
								payable = payable + ((roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) ? 800
										: Integer.parseInt(breakfastAmountText.getText().toString().replace("₹", "").replace(" ", "")));
							}
							if (promopoint.isChecked()) {
								payable = payable - Integer.parseInt(appliedCancash.replace(",", ""));
							}
							// The payable is floored at zero.
							if (payable > 0) {
								finalAmountText.setText("₹" + payable);
							} else {
								finalAmountText.setText("₹" + 0);
							}
							minusAmountText.setText("(-)₹" + voucherTotal);
						} else {
							// The payable is positive but below one voucher's value, so the user
							// must accept losing the excess before the voucher is applied.
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									context);

							// Setting Dialog Message
							alertDialogBuilder
									.setMessage("Payable Amount is less than the voucher(s) Redeemed Amount and the excess amount is non-refundable, do you still want to Continue?").setCancelable(true)
									.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											btnLogin.setText("Book Now");
											finalAmountText.getText().toString().replace("₹", "");
											// OK applies the full voucher, sets the payable to
											// zero and relabels the button "Book Now".
											int voucherTotal = Integer.parseInt(minusAmountText.getText().toString().replace("(-)₹", "")) + 2999;
											minusAmountText.setText("(-)₹" + voucherTotal);
											finalAmountText.setText("0");
											dialog.cancel();
										}
									});

							// Setting Negative "NO" Button
							alertDialogBuilder.setNegativeButton("Cancle",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
										                    int id) {
											dialog.cancel();
											finalAmountText.getText().toString().replace("₹", "");
											// Cancel first adds 2999 and then unticks the box, and
											// the untick runs the branch below, which takes the
											// 2999 off again. The discount ends as it was, and the
											// payable is rebuilt from total.
											int voucherTotal = Integer.parseInt(minusAmountText.getText().toString().replace("(-)₹", "")) + 2999;
											minusAmountText.setText("(-)₹" + voucherTotal);
											finalAmountText.setText("0");
											dialog.cancel();
											holder.checkBox.setChecked(false);
										}
									});

							// Showing Alert Message
							alertDialogBuilder.create().show();
						}
						// The item is marked checked right away, even while the excess dialog is
						// still open.
						itemList.get(position).setisChecked(true);
					} else {
						btnLogin.setText("Pay Now");
						// An untick removes one voucher: with total 7000 and discount 5998, the
						// discount becomes 2999 and the payable 4001, before breakfast and
						// cancash. The result is not floored at zero.
						int voucherTotal = Integer.parseInt(discount) - 2999;
						int payable = NewLastbuy_laatminute.this.total - voucherTotal;
						if (breakfastCheck.isChecked() && roomNo.equalsIgnoreCase("1") && nights.equalsIgnoreCase("1")) {
							payable = payable + 800;
						} else {
							String breakfastAmount;
							if (breakfastCheck.isChecked()) {
								breakfastAmount = breakfastAmountText.getText().toString().replace("₹", "").replace(" ", "");
								breakfastAmount.trim();
							} else {
								breakfastAmount = "0";
							}
							payable = payable + Integer.parseInt(breakfastAmount);
						}
						int finalPayable = promopoint.isChecked() ? payable - Integer.parseInt(appliedCancash.replace(",", "")) : payable;
						finalAmountText.setText("₹" + finalPayable);
						minusAmountText.setText("(-)₹" + voucherTotal);
						itemList.get(position).setisChecked(false);
					}
				}
			});

			return row;
		}

		/**
		 * Views of one voucher row, stored as the row's tag for reuse.
		 */
		public class UserHolder {
			TextView codeText, fromDateText, tillDateText;
			CheckBox checkBox;
		}
	}


	/**
	 * Spinner adapter that draws each option as a centred grey TextView. The closed view adds a
	 * picker icon on the right; a new view is created on every call.
	 */
	public class CustomSpinnerAdapterroom extends BaseAdapter implements SpinnerAdapter {
		private final Context activity;
		private List<String> couponList;

		public CustomSpinnerAdapterroom(Context context, List<String> couponlist) {
			this.couponList = couponlist;
			activity = context;
		}

		public int getCount() {
			return couponList.size();
		}

		public Object getItem(int i) {
			return couponList.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
			TextView txtView = new TextView(myContext);
			txtView.setPadding(16, 16, 16, 16);
			txtView.setTextSize(16);
			txtView.setGravity(Gravity.CENTER);
			txtView.setText(couponList.get(position));
			txtView.setTextColor(Color.parseColor("#6b6b6b"));

			return txtView;
		}

		public View getView(int i, View view, ViewGroup viewgroup) {
			TextView txtView = new TextView(myContext);
			txtView.setGravity(Gravity.CENTER);
			txtView.setPadding(16, 5, 5, 5);
			txtView.setTextSize(16);
			txtView.setText(couponList.get(i));
			txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.newpiker, 0);
			txtView.setTextColor(Color.parseColor("#6b6b6b"));

			return txtView;
		}

	}


	/**
	 * Turns booking rows into the breakfast-offer body: {"userid": ..., "lstOffers": [...]}. Each
	 * row's TotalPrice is rooms × 800, so Room "2" gives "1600".
	 */
	public JSONObject ConvertToJsonString(ArrayList<HashMap<String, String>> arrayList) {
		JSONArray jArray2 = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		for (int i = 0; i < arrayList.size(); i++) {

			JSONObject jContact = new JSONObject();
			try {

				jContact.put("CheckInDate", arrayList.get(i).get("CheckInDate"));
				jContact.put("CheckOutDate", arrayList.get(i).get("CheckOutDate"));
				jContact.put("TotalRooms", arrayList.get(i).get("Room"));
				jContact.put("CityId", arrayList.get(i).get("CityId"));
				jContact.put("HotelId", arrayList.get(i).get("HotelId"));
				jContact.put("BookingReference", arrayList.get(i).get("BookingReference"));
				jContact.put("OfferId", arrayList.get(i).get("OfferId"));
				// A non-numeric Room throws NumberFormatException, which this catch does not
				// handle; the caller's catch receives it.
				jContact.put("TotalPrice", "" + (Integer.parseInt(arrayList.get(i).get("Room")) * 800));

				Log.i("contact", "" + jContact);
				jArray2.put(jContact);


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		String jsonString = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("userid", genralHelper.loadPreferences("UserId").toString());
			jsonObject.put("lstOffers", jArray2);
			jsonString = jsonObject.toString();
			System.out.println("jsonString: " + jsonString);


		} catch (Exception e) {
			e.getMessage();
		}
		return jsonObject;
	}

	/**
	 * Sets the list's height to the sum of its rows, so it does not scroll within a scrolling
	 * parent. Three rows of 120 px with a 2 px divider give 364 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}
		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// One view is passed back as the convertView, so a reusing adapter measures every row
			// with a single view.
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0) {
				listItem
						.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		params.height += 0;
		listView.setLayoutParams(params);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();


		if (id == android.R.id.home) {

			// The toolbar's home button acts like the back key, and the reverse slide animation is
			// applied again.
			onBackPressed();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Stops the endless colour animation so it does not keep running after the screen is gone.
		priceAnimator.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Finishes explicitly after the default back handling and plays the reverse slide.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);

	}

	/**
	 * Simple holder for a name and a hometown.
	 */
	public class User {
		public String name, hometown;

		public User(String name, String hometown) {
			this.name = name;
			this.hometown = hometown;
		}


	}

	/**
	 * Asks the user to type the mobile number again. Only an exact match with the form value
	 * starts getOrderId. In this dialog "Confirm" is the negative action.
	 */
	public void checkmobile(final String reference) {


		dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight1) {

			@Override
			protected void onBuildDone(Dialog dialog) {
				// Makes the confirmation dialog span the full screen width.
				dialog.layoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				com.rey.material.widget.EditText confimMobileNo = (com.rey.material.widget.EditText) fragment.getDialog().findViewById(R.id.custom_edt_mobile);
				String tempMobileNo = mobileEdit.getText().toString();
				String enterNo = confimMobileNo.getText().toString();
				if (enterNo.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter confirm mobile number.", Toast.LENGTH_SHORT).show();
				} else if (enterNo.equals(tempMobileNo)) {
					fragment.dismiss();
					getOrderId(jsonFormat(), reference);
				} else {
					confimMobileNo.requestFocus();
					Toast.makeText(getApplicationContext(), "Please enter same mobile number.", Toast.LENGTH_SHORT).show();
				}


			}

			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				// CANCEL passes to the builder's default negative handling.
				super.onNegativeActionClicked(fragment);
			}
		};


		((SimpleDialog.Builder) dialogBuilder).title("Confirm Mobile Number of the Voucher(s) Recipient").negativeAction("Confirm").positiveAction("CANCEL").contentView(R.layout.layoutdialog_custom);


		DialogFragment fragment1 = DialogFragment.newInstance(dialogBuilder);
		fragment1.show(getSupportFragmentManager(), null);

	}

	/**
	 * Registers the Firebase push token against the user id with a GET. The response is parsed
	 * only for logging.
	 */
	public void sendtoken(String userid, String token) {
		String temURl = VelraTecUrls.VELRATEC_DOMAIN_STRING + "/api/AppPush/PushInsertUUID?UserId=" + userid + "&UUID=" + token;
		Log.e("RefundRequest", "URL_RefundRequest " + temURl);
		StringRequest signupStringRequest = new StringRequest(
				Request.Method.GET, temURl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.e("Rahul Sen", "response " + response);

						JSONObject jsonObject = null;

						try {

							jsonObject = new JSONObject(response);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error TAG", "Login Error: " + error.getMessage());
					}


				}) {

		};

		// Adding request to request queue
		signupStringRequest.setRetryPolicy(new DefaultRetryPolicy(
				20000, 0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The tag lets this request be found in the app-wide queue.
		AppController.getInstance().addToRequestQueue(signupStringRequest, "register_uuui_id");
	}

}
