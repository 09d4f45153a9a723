/*
 * Shows a signed-in user's vouchers. onCreate wires the header and action buttons, then fetches
 * the voucher detail with a Volley GET if a UserId is stored. The response handler parses three
 * JSON arrays into DataHolder, DataHolder_Redeem and GiftedCoupon lists and hands the gifted list
 * to GiftedCouponsFragment through its static adapter field. It then calls showCoupons and
 * showRedeemCoupons to fill the list view, the valid count and the button labels, and only after
 * that attaches the two-tab pager adapter built in onCreate. Static fields hold the context,
 * progress dialog and helper so the static ResendCredential method can post a credential resend
 * and report the result.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.adapter.ContactAdatper;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.fragment.GiftedCouponsFragment;
import com.velratec.fragment.RedeemedCouponsFragment;
import com.velratec.fragment.recyclerview_adapter.SimpleGiftedadapter;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Contacts;
import com.velratec.model.GiftedCoupon;
import com.velratec.model.Re_Coupons;
import com.velratec.url.VelraTecUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Couponsnew extends AppCompatActivity {

	private TextView mtitele;
	private TextView txt_couponTittle;
	LinearLayout topButtonView;
	RelativeLayout rightLayout, leftLayout, centerLayout, contentLayout;
	Button wishListButton, refundButton, extendVoucherButton, redeemCouponsButton, printCouponsButton, buyCouponsButton;
	/**
	 * Scratch holder reused by the parse loop; each pass points it at a fresh DataHolder before
	 * adding it to couponHolders.
	 */
	DataHolder couponHolder;
	ArrayList<DataHolder> couponHolders;
	/**
	 * Scratch holder for the redeemed parse loop, reused the same way as couponHolder.
	 */
	DataHolder_Redeem redeemHolder;
	ArrayList<DataHolder_Redeem> redeemHolders;
	ImageView logoImage, homeButton, headerLogo;

	private ScrollView mViewPager;
	private TabLayout mNavigBar;
	public Toolbar mToolbar;
	private int mHeaderHeight, mTabHeight, mTouchSlop;
	private Interpolator mInterpolator = new DecelerateInterpolator();

	ListView couponListView;
	ContactAdatper couponAdapter;

	/**
	 * Static so ResendCredential and the static dialog helpers can reach them; onCreate first sets
	 * myContext to the application context, then replaces it with the activity.
	 */
	public static Context myContext;
	public static Activity activity, dialogActivty;
	/**
	 * Number of current vouchers whose refund status is N; rebuilt by showCoupons and written to
	 * the coupon title by showRedeemCoupons.
	 */
	int validCount = 0;

	/**
	 * Built by showCoupons: refunded and active partitions, with allCoupons holding every active
	 * entry first and then every refunded one.
	 */
	ArrayList<Contacts> allCoupons, refundedCoupons, activeCoupons;
	public static ProgressDialog pDialog;
	/**
	 * Name of the last voucher read by showCoupons; sent as the name extra to the refund and
	 * extend screens, and null until the first fetch succeeds.
	 */
	String couponName;
	/**
	 * Redeemed vouchers rebuilt by showRedeemCoupons on each successful fetch; public static, so
	 * it is reachable without an instance.
	 */
	public static ArrayList<Re_Coupons> couponsList;

	Fragment currentFragment = null;
	ViewPagerAdapter viewPagerAdapter;

	/**
	 * Replaced with a new list on each successful fetch and passed to the gifted adapter.
	 */
	public static ArrayList<GiftedCoupon> GiftedCouponList;

	public static GeneralHelper genralHelper;
	private static FragmentManager fragmentManager;

	@Override
	public void onBackPressed() {
		// Back always opens MainActivity and finishes this screen instead of returning to whatever
		// screen launched it.
		startActivity(new Intent(My_Couponsnew.this, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupons_demonew);

		myContext = getApplicationContext();
		fragmentManager = getSupportFragmentManager();
		headerLogo = (ImageView) findViewById(R.id.logo1);
		homeButton = (ImageView) findViewById(R.id.homebutton);
		// data is a static field of GeneralHelper, so this read works even before genralHelper is
		// assigned below; a value of push opens the notification screen on top of this one.
		if (genralHelper.data.equals("push")) {
			System.out.println("its calls yes");
			startActivity(new Intent(this, Notification_Activity.class));
		}
		// Cleared so the push redirect fires once, and so the Share check in onResume stays false
		// until something sets data again.
		genralHelper.data = "";
		mtitele = (TextView) findViewById(R.id.txt_title);
		txt_couponTittle = (TextView) findViewById(R.id.t1);
		mtitele.setText("My Voucher(s)");

		topButtonView = (LinearLayout) findViewById(R.id.top_btn_view);
		dialogActivty = My_Couponsnew.this;
		activity = My_Couponsnew.this;
		// The activity replaces the application context here because the ProgressDialog built next
		// needs a context that owns a window.
		myContext = My_Couponsnew.this;
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		// Not cancelable, so it stays up until hideDialog runs in a response or error listener.
		pDialog.setCancelable(false);
		couponListView = (ListView) findViewById(R.id.app_gridview);
		contentLayout = (RelativeLayout) findViewById(R.id.relativeLayout2);
		wishListButton = (Button) findViewById(R.id.btn_make_wish_list);
		refundButton = (Button) findViewById(R.id.refund);
		extendVoucherButton = (Button) findViewById(R.id.Extend_voucher);
		redeemCouponsButton = (Button) findViewById(R.id.btn_redeem_coupons);
		printCouponsButton = (Button) findViewById(R.id.btn_print_couupons);
		buyCouponsButton = (Button) findViewById(R.id.btn_buy_coupons);

		Intent mainIntent = getIntent();
		// status comes from the screen that started this one; SUCCESS shows the extend
		// confirmation, and any other non-null value asks the user to try again.
		String value = mainIntent.getStringExtra("status");
		// With no status extra, value is null, the equals call throws and the catch swallows it,
		// so no toast appears on an ordinary launch.
		try {
			if (value.equals("SUCCESS")) {
				Toast.makeText(getApplicationContext(),
						"Your voucher extend succssfully.", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(getApplicationContext(), "Please try again",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.getMessage();

		}
		// Check user logged in
		if ((!genralHelper.loadPreferences("UserId").equals(null) && (!genralHelper.loadPreferences("UserId").equals("")))) {
			getCouponDetail();
		} else {
			Toast.makeText(getApplicationContext(),
					"Please login first then try",
					Toast.LENGTH_SHORT).show();

		}

		//	Click to logo
		logoImage = (ImageView) findViewById(R.id.logo);
		logoImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(My_Couponsnew.this, MainActivity.class);
				startActivity(i);
				finish();

			}
		});

		ScrollView myScrollView = (ScrollView) findViewById(R.id.childNestedScrollView);

		// While a finger is down, the nested scroll view stops its parent from intercepting
		// touches, so it scrolls on its own. ACTION_UP hands control back, and returning true
		// consumes every event after forwarding it to the view.
		myScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Disallow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;

					case MotionEvent.ACTION_UP:
						// Allow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

		// Redeemed is added first and becomes tab 0, gifted is tab 1. The adapter is set on the
		// pager only after the voucher response is parsed, so the tabs appear once data arrives.
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPagerAdapter.addFragment(RedeemedCouponsFragment.newInstance(), "Redeemed Voucher(s)");
		viewPagerAdapter.addFragment(GiftedCouponsFragment.newInstance(), "Gifted Voucher(s)");

		headerLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent;
				// Same non-empty UserId test as the fetch guard; it picks between the notification
				// screen and login.
				if (!genralHelper.loadPreferences("UserId").equals(null) && (!genralHelper.loadPreferences("UserId").equals(""))) {
					intent = new Intent(myContext, Notification_Activity.class);
				} else {
					intent = new Intent(myContext, Login.class);
				}
				startActivity(intent);
			}
		});

		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(My_Couponsnew.this, MainActivity.class));
				finish();
			}
		});
		refundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Because couponName holds the name of the last voucher in the response, that is
				// the name the refund screen receives.
				Intent i = new Intent(My_Couponsnew.this,
						RefundCoupnsnew.class);
				i.putExtra("name",couponName);
				startActivity(i);
				finish();
			}
		});
		extendVoucherButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same name extra as refund, but this screen stays in the back stack because
				// finish is not called.
				Intent i = new Intent(My_Couponsnew.this,
						Extend_Voucher.class);
				i.putExtra("name",couponName);
				startActivity(i);
			}
		});

		wishListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The wish list and redeem buttons both return to MainActivity with one marker
				// extra each and finish this screen.
				Intent i = new Intent(
						My_Couponsnew.this,
						MainActivity.class);
				i.putExtra("ManageWishlist/CreateWishlist", "true");
				startActivity(i);
				finish();
			}
		});

		redeemCouponsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						My_Couponsnew.this,
						MainActivity.class);
				i.putExtra("Map_Activity", "true");
				startActivity(i);
				finish();
			}
		});

		buyCouponsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						My_Couponsnew.this,
						Buy_Coupons_With_Login.class);
				startActivity(i);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		leftLayout = (RelativeLayout) findViewById(R.id.left);
		// The gift layout is hidden, so its click listener below fires only if the layout is made
		// visible again.
		leftLayout.setVisibility(View.GONE);
		centerLayout = (RelativeLayout) findViewById(R.id.center);
		rightLayout = (RelativeLayout) findViewById(R.id.right);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent gift_intent = new Intent(myContext,
						Buy_Gift_a_Stay_Coupons.class);
				gift_intent.putExtra("My_Coupons", "true");
				startActivity(gift_intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		centerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(myContext, NewsLetter.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:

				// The toolbar home item reuses onBackPressed, so it also opens MainActivity, then
				// applies the right-side transition.
				this.onBackPressed();
				this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("Maninc", "fragment");
		// onCreate clears data, so on first start this check is false and no second fetch begins.
		// It refetches only when data has since been set to Share, and the null check avoids
		// calling equals on null.
		if (GeneralHelper.data != null && GeneralHelper.data.equals("Share")) {
			getCouponDetail();
		}
	}

	/**
	 * Posts the six values as form parameters and toasts the server's errorMessage. It uses the
	 * static pDialog, myContext and genralHelper, so it must run after onCreate of an instance has
	 * set them.
	 */
	public static void ResendCredential(final String FNAME, final String LNAME, final String UNAME
			, final String PASSWORD, final String PHONE, final String EMAIL) {
		String tag_string_req = "req_login";
		String resendUrl = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/api/CouponApi/ResendCredential";
		final String URL_LOGIN = resendUrl;
		pDialog.setMessage("loading...");
		showDialog();
		StringRequest strReq = new StringRequest(Request.Method.POST,
				URL_LOGIN, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("", "Login Response: " + response.toString());
				hideDialog();

				try {
					JSONObject jobj = new JSONObject(response);

					// getString throws if errorMessage or status is missing, which lands in the
					// catch; a status other than SUCCESS or FAIL shows nothing.
					String message = jobj.getString("errorMessage");
					String status = jobj.getString("status");
					if (status.equals("SUCCESS")) {
						Toast toast = Toast.makeText(myContext, "" + message,
								Toast.LENGTH_SHORT);
						toast.show();

					} else if (status.equals("FAIL")) {
						Toast toast = Toast.makeText(myContext, message,
								Toast.LENGTH_LONG);
						toast.show();
					}

				} catch (JSONException e) {
					// JSON error
					e.printStackTrace();
					Toast.makeText(myContext, "Json error: " + e.getMessage(),
							Toast.LENGTH_LONG).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The dialog is dismissed first so a network error does not leave the
				// non-cancelable dialog up, then the error is passed to GeneralHelper.Vollyerror.
				hideDialog();
				genralHelper.Vollyerror(error);
				System.out.println("volley Error .................");
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("FirstName", FNAME);
				params.put("LastName", LNAME);
				params.put("UserName", UNAME);
				params.put("Password", PASSWORD);
				params.put("Phone1", PHONE);
				params.put("Email", EMAIL);
				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * Fetches all three voucher groups for the stored UserId in one GET and rebuilds every list on
	 * success; onResume calls it again for refreshes.
	 */
	private void getCouponDetail() {
		pDialog.setMessage("Getting Voucher...");
		showDialog();
		final String URL_LOGIN = VelraTecUrls.VELRATEC_DOMAIN_STRING
				+ "/api/CouponApi/GetMyCouponDetailMobile?userID="
				+ genralHelper.loadPreferences("UserId").toString();
		Log.e("getCouponDetail", "URL_LOGIN" + URL_LOGIN);
		StringRequest strReq = new StringRequest(Request.Method.GET,
				URL_LOGIN, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.e("onResponse", "response received");
				hideDialog();

				try {

					// All three arrays are required because getJSONArray throws on a missing key.
					// Any exception in the parse skips showCoupons, showRedeemCoupons and the
					// pager setup, and shows the retry toast instead.
					JSONObject jobj = new JSONObject(response);
					JSONArray couponDetailsList = jobj.getJSONArray("CouponDetails");
					JSONArray redemeedCouponDetailList = jobj.getJSONArray("RedeemedCouponDetails");
					JSONArray GiftedCouponsList = jobj.getJSONArray("GiftedCouponList");


					// Coupon details
					couponHolders = new ArrayList<DataHolder>();
					couponHolders.clear();
					for (int i = 0; i < couponDetailsList.length(); i++) {
						couponHolder = new DataHolder();
						couponHolder.setId(couponDetailsList.getJSONObject(i)
								.getString("$id"));
						couponHolder.setName(couponDetailsList.getJSONObject(i)
								.getString("Name"));
						couponHolder.setCouponCode(couponDetailsList.getJSONObject(i)
								.getString("CouponCode"));
						couponHolder.setCreatedDate(couponDetailsList.getJSONObject(
								i).getString("CreatedDate"));
						couponHolder.setExpiryDate(couponDetailsList.getJSONObject(i)
								.getString("ExpiryDate"));
						couponHolder.setPrice(couponDetailsList.getJSONObject(i)
								.getString("Price"));
						// Refund_Status and Refund_Status_Desc decide the active or refunded split
						// and the valid count in showCoupons.
						couponHolder.setRefund_Status(couponDetailsList.getJSONObject(i)
								.getString("Refund_Status"));
						couponHolder.setRefund_Status_Desc(couponDetailsList
								.getJSONObject(i).getString("Refund_Status_Desc"));
						couponHolder.setCOUPON_TYPE(couponDetailsList.getJSONObject(i)
								.getString("COUPON_TYPE"));
						couponHolders.add(couponHolder);
					}

					// *****************Redeem Coupons*************************/
					redeemHolders = new ArrayList<DataHolder_Redeem>();
					redeemHolders.clear();
					for (int i = 0; i < redemeedCouponDetailList.length(); i++) {
						redeemHolder = new DataHolder_Redeem();
						redeemHolder.setId(redemeedCouponDetailList
								.getJSONObject(i).getString("$id"));
						redeemHolder.setCouponCode(redemeedCouponDetailList
								.getJSONObject(i).getString("CouponCode"));
						redeemHolder.setCreatedDate(redemeedCouponDetailList
								.getJSONObject(i).getString("CreatedDate"));
						redeemHolder.setExpiryDate(redemeedCouponDetailList
								.getJSONObject(i).getString("ExpiryDate"));
						redeemHolder.setBookedOnDate(redemeedCouponDetailList
								.getJSONObject(i).getString("BookedOnDate"));
						redeemHolder.setBookedOn(redemeedCouponDetailList
								.getJSONObject(i).getString("BookedOn"));
						redeemHolder.setCityName(redemeedCouponDetailList
								.getJSONObject(i).getString("CITY_NAME"));
						// FeedBackStatus and PIN are read with getInt, so a value that is neither
						// a number nor a numeric string fails the whole parse.
						redeemHolder.setFeedBackStatus(redemeedCouponDetailList
								.getJSONObject(i).getInt("FeedBackStatus"));
						redeemHolder.setHOTEL_NAME(redemeedCouponDetailList
								.getJSONObject(i).getString("HOTEL_NAME"));
						redeemHolder.setADDRESS(redemeedCouponDetailList
								.getJSONObject(i).getString("ADDRESS"));
						redeemHolder.setSTATE(redemeedCouponDetailList
								.getJSONObject(i).getString("STATE"));
						redeemHolder.setPIN(redemeedCouponDetailList
								.getJSONObject(i).getInt("PIN"));
						redeemHolder.setStayDate(redemeedCouponDetailList
								.getJSONObject(i).getString("StayDate"));
						redeemHolders.add(redeemHolder);
					}

					GiftedCouponList = new ArrayList<GiftedCoupon>();
					for (int i = 0; i < GiftedCouponsList.length(); i++) {

						JSONObject jsonObject = GiftedCouponsList.getJSONObject(i);

						// Each gifted field is passed through GeneralHelper.checkNull, and the
						// gift date through dateParser, before the GiftedCoupon is built.
						String id = genralHelper.checkNull(jsonObject.getString("$id"));
						String AccessCode = genralHelper.checkNull(jsonObject.getString("CouponCode"));

						String gifurDate1 = jsonObject.getString("GiftDate");
						String gifurDate = genralHelper.dateParser(gifurDate1);

						String firstname = genralHelper.checkNull(jsonObject.getString("FIRST_NAME"));
						String secondname = genralHelper.checkNull(jsonObject.getString("LAST_NAME"));
						String username = genralHelper.checkNull(jsonObject.getString("USER_NAME"));
						String password = genralHelper.checkNull(jsonObject.getString("PASSWORD"));
						String phone1 = genralHelper.checkNull(jsonObject.getString("PHONE1"));
						String email = genralHelper.checkNull(jsonObject.getString("EMAIL"));

						GiftedCoupon cpnList = new GiftedCoupon(id, AccessCode, gifurDate, firstname, secondname, username, password, phone1, email);
						cpnList.setid(id);
						cpnList.setCouponCode(AccessCode);
						cpnList.setGiftDate(gifurDate);
						cpnList.setFIRST_NAME(firstname);
						cpnList.setLAST_NAME(secondname);
						cpnList.setUSER_NAME(username);
						cpnList.setPASSWORD(password);
						cpnList.setPHONE1(phone1);
						cpnList.setEMAIL(email);
						GiftedCouponList.add(cpnList);
					}

					// The new adapter is stored in GiftedCouponsFragment's static mAdapter field
					// and built from the fresh GiftedCouponList together with this activity.
					GiftedCouponsFragment.mAdapter = new SimpleGiftedadapter(dialogActivty, My_Couponsnew.this, GiftedCouponList);
					GiftedCouponsFragment.mAdapter.notifyDataSetChanged();

					if (GiftedCouponList.size() != 0) {
						buyCouponsButton.setText("Buy more Voucher(s)");
					}

					// Order matters: showCoupons computes validCount and showRedeemCoupons then
					// writes it to the title. Each of them may reset the buy button label, and the
					// pager is attached only after both lists are rebuilt.
					showCoupons();
					showRedeemCoupons();
					ViewPager pager = (ViewPager) findViewById(R.id.pager);
					pager.setAdapter(viewPagerAdapter);
					mNavigBar = (TabLayout) findViewById(R.id.tabs);
					mNavigBar.setupWithViewPager(pager);
				} catch (JSONException e) {
					// JSON error
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Unable to load voucher(s), please try again",
							Toast.LENGTH_LONG).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Every Volley error ends here; it shows the same connection toast and dismisses
				// the dialog.
				Log.e("error TAG", "Login Error: " + error.getMessage());
				Toast.makeText(myContext, "No Internet Connection..",
						Toast.LENGTH_LONG).show();
				hideDialog();

			}
		}) {
			@Override
			public String getBodyContentType() {
				return "application/json";
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "req_login");
	}

	/**
	 * Guarded so a second dismiss, from either listener, is a no-op.
	 */
	private static void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Turns couponHolders into Contacts rows, with active vouchers first and refunded ones last,
	 * counts status N into validCount, and sets the list visibility and buy label. Example:
	 * statuses N, R, N give validCount 2 and the display order first, third, second.
	 */
	private void showCoupons() {
		allCoupons = new ArrayList<>();
		refundedCoupons = new ArrayList<>();
		activeCoupons = new ArrayList<>();
		validCount = 0;
		for (int i = 0; i < couponHolders.size(); i++) {
			String couponPrice = couponHolders.get(i).getPrice();
			String couponCode = couponHolders.get(i).getCouponCode();
			// Overwritten on every pass, so after the loop it holds the last voucher's name.
			couponName = couponHolders.get(i).getName();
			// The dates are stored with their VALID FROM and VALID TILL prefixes already attached,
			// ready for display.
			String createdDate = "VALID FROM "
					+ couponHolders.get(i).getCreatedDate();
			String expiryDate = "VALID TILL "
					+ couponHolders.get(i).getExpiryDate();
			String refundStatus = couponHolders.get(i).getRefund_Status();
			String refundDesc = couponHolders.get(i).getRefund_Status_Desc();
			String coupontype = couponHolders.get(i).getCOUPON_TYPE();

			Contacts contacts = new Contacts(couponPrice, "LUXURY STAY VOUCHER",
					expiryDate, couponCode, couponName, createdDate,
					refundStatus, refundDesc, coupontype);

			// Only N counts as valid. A voucher with another status that is not R and not
			// described as refunded still goes to the active list but is not counted.
			if (refundStatus.equalsIgnoreCase("N")) {
				validCount++;
			}

			contacts.setprice(couponPrice);
			contacts.sethoteltype("LUXURY STAY VOUCHER");
			contacts.setvaiddate(expiryDate);
			contacts.setcoupon_code(couponCode);
			contacts.setname(couponName);
			contacts.setcreate_date(createdDate);
			contacts.setrefundstatus(refundStatus);
			contacts.setrefund_desc(refundDesc);
			contacts.setcoupontype(coupontype);

			// Either test marks a voucher refunded, both compared case-insensitively, so an R
			// status or a Voucher Refunded description is enough on its own.
			if (refundStatus.equalsIgnoreCase("R")
					|| refundDesc.equalsIgnoreCase("Voucher Refunded")) {
				refundedCoupons.add(contacts);
			} else {
				activeCoupons.add(contacts);
			}
		}
		// Active entries are appended first so refunded vouchers always sort to the bottom of the
		// list.
		allCoupons.addAll(activeCoupons);
		allCoupons.addAll(refundedCoupons);
		couponAdapter = new ContactAdatper(this,
				R.layout.coupons_item,
				allCoupons);
		couponListView.setAdapter(couponAdapter);
		// With no current vouchers, the list and the top action buttons are hidden and the label
		// offers a first purchase.
		if (couponHolders.size() == 0) {
			couponListView.setVisibility(View.GONE);
			topButtonView.setVisibility(View.GONE);
			buyCouponsButton.setText("Buy Voucher(s)");
		} else {
			topButtonView.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.VISIBLE);

			buyCouponsButton.setText("Buy more Voucher(s)");
		}
	}

	private void beginTransction(Fragment nextFragment) {
	}

	/**
	 * Guarded so a request started while the dialog is already up does not show it twice.
	 */
	private static void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * Copies each redeemed holder into a Re_Coupons entry of the static couponsList. It then shows
	 * the validCount from showCoupons in the coupon title and switches the buy label when any
	 * redeemed voucher exists.
	 */
	private void showRedeemCoupons() {
		couponsList = new ArrayList<Re_Coupons>();

		for (int i = 0; i < redeemHolders.size(); i++) {
			String r_id = redeemHolders.get(i).getId();
			String r_code = redeemHolders.get(i).getCouponCode();
			String r_bookedOn = redeemHolders.get(i).getBookedOn();
			String r_cityName = redeemHolders.get(i).getCityName();
			int r_feedbackStatus = redeemHolders.get(i).getFeedBackStatus();

			String createdDate = redeemHolders.get(i).getCreatedDate();
			String expiryDate = redeemHolders.get(i).getExpiryDate();
			String bookedOnDate = redeemHolders.get(i).getBookedOnDate();
			String hotelName = redeemHolders.get(i).getHOTEL_NAME();
			String address = redeemHolders.get(i).getADDRESS();
			String state = redeemHolders.get(i).getSTATE();
			int pin = redeemHolders.get(i).getPIN();
			String stayDate = redeemHolders.get(i).getStayDate();

			Re_Coupons cpnList = new Re_Coupons(r_id, r_code, r_bookedOn,
					r_cityName, r_feedbackStatus, createdDate, expiryDate, bookedOnDate,
					hotelName, address, state, pin, stayDate);
			cpnList.setc_id(r_id);
			cpnList.setC_code(r_code);
			cpnList.setC_date(r_bookedOn);
			cpnList.setDestination(r_cityName);
			cpnList.setFeedBackStatus(r_feedbackStatus);
			cpnList.setCreate_date(createdDate);
			cpnList.setExpirydate(expiryDate);
			cpnList.setBookondate(bookedOnDate);
			cpnList.setHotelname(hotelName);
			cpnList.setAddress(address);
			cpnList.setState(state);
			cpnList.setPin(pin);
			cpnList.setStaydate(stayDate);
			couponsList.add(cpnList);

		}

		couponHolders.size();
		// Must run after showCoupons, which sets validCount. Concatenating with an empty string
		// turns the int into text, because setText with an int argument treats it as a resource
		// id.
		txt_couponTittle.setText("" + (validCount));
		// Runs after showCoupons, so a user with no current vouchers but some redeemed ones still
		// sees Buy more Voucher(s).
		if (redeemHolders.size() != 0) {
			buyCouponsButton.setText("Buy more Voucher(s)");
		}
	}

	/**
	 * Field holder for one entry of RedeemedCouponDetails; each getter returns exactly what its
	 * setter stored, with no conversion.
	 */
	class DataHolder_Redeem {
		String id, couponCode, createdDate, expiryDate, bookedOnDate, bookedOn, cityName, hotelName,
				address, state, stayDate;
		int feedBackStatus, pin;

		public String getADDRESS() {
			return address;
		}

		public String getBookedOn() {
			return bookedOn;
		}

		public String getBookedOnDate() {
			return bookedOnDate;
		}

		public String getCityName() {
			return cityName;
		}

		public String getCouponCode() {
			return couponCode;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getExpiryDate() {
			return expiryDate;
		}

		public int getFeedBackStatus() {
			return feedBackStatus;
		}

		public String getHOTEL_NAME() {
			return hotelName;
		}

		public String getId() {
			return id;
		}

		public int getPIN() {
			return pin;
		}

		public String getSTATE() {
			return state;
		}

		public String getStayDate() {
			return stayDate;
		}

		public void setADDRESS(String address) {
			this.address = address;
		}

		public void setBookedOn(String bookedOn) {
			this.bookedOn = bookedOn;
		}

		public void setBookedOnDate(String bookedOnDate) {
			this.bookedOnDate = bookedOnDate;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}

		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}

		public void setFeedBackStatus(int feedBackStatus) {
			this.feedBackStatus = feedBackStatus;
		}

		public void setHOTEL_NAME(String hotelName) {
			this.hotelName = hotelName;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPIN(int pin) {
			this.pin = pin;
		}

		public void setSTATE(String state) {
			this.state = state;
		}

		public void setStayDate(String stayDate) {
			this.stayDate = stayDate;
		}
	}

	/**
	 * Field holder for one entry of CouponDetails, filled in the parse loop and read back by
	 * showCoupons.
	 */
	class DataHolder {
		String id, name, couponCode, createdDate, expiryDate, price,
				refundStatus, refundStatusDesc, couponType;

		public String getCOUPON_TYPE() {
			return couponType;
		}

		public String getCouponCode() {
			return couponCode;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getExpiryDate() {
			return expiryDate;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getRefund_Status() {
			return refundStatus;
		}

		public String getRefund_Status_Desc() {
			return refundStatusDesc;
		}

		public void setCOUPON_TYPE(String couponType) {
			this.couponType = couponType;
		}

		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}

		public void setCreatedDate(String createdDate) {
			this.createdDate = createdDate;
		}

		public void setExpiryDate(String expiryDate) {
			this.expiryDate = expiryDate;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setRefund_Status(String refundStatus) {
			this.refundStatus = refundStatus;
		}

		public void setRefund_Status_Desc(String refundStatusDesc) {
			this.refundStatusDesc = refundStatusDesc;
		}
	}

	/**
	 * Keeps fragments and titles in two parallel lists. addFragment appends to both together, so
	 * index i in one always matches index i in the other.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public int getCount() {
			if (mFragmentList != null)
				return mFragmentList.size();
			else
				return 0;
		}

		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public Fragment getItem(int position) {
			// ViewPager requests only positions below getCount, so the index is always within both
			// lists.
			return mFragmentList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}


	}
}
