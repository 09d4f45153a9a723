package com.velratec.app.coupons;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.appcontroller.AppController;
import com.velratec.common.MyListView;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Coupon purchase screen: loads the promo list and validates a typed promo code,
// then updates the coupon, discount and ePayLater views.
public class Buy_Coupons_With_Login extends AppCompatActivity {

	Avalablepromo promoDialog;
	TextView discountLabel;
	TextView discountText;
	MyListView couponList;
	ImageView appliedIcon;
	TextView couponCountText;
	String epayLaterHtml;
	private Button btnEpayleter;
	private Button btnPayNow;
	private String countUserVoucher;
	HashMap<String, String> params;
	TextView appliedLabel;
	private GeneralHelper genralHelper;
	LinearLayout couponLayout;
	private String isePayOffer;
	private String isePaylaterVisible;
	LinearLayout epayLayout;
	TextView totalText;
	String couponLabel;
	String status;
	private Context myContext;
	String cityName2;
	String appliedPromoCode;
	private ProgressDialog pDialog;
	private String popupOfferText;
	/**
	 * Parallel lists: cityNames holds only the promo codes, in the same order as promoItems.
	 */
	ArrayList<HashMap<String, String>> promoItems = new ArrayList<HashMap<String, String>>();
	List<String> cityNames = new ArrayList<String>();
	private String NoOfCoupons = "1";
	String appliedAmount = "0";
	private int mICSAmount = 0;
	private String paytmPromocode = "";

	/**
	 * Loads the user's promo list and ePayLater flags, fills promoItems and cityNames, then calls
	 * getBuyCoupon.
	 */
	public void get_Cash_Detail() {
		pDialog.setMessage("Fetching user info...");
		showDialog();



		String urlCouponss = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/GetPromoList1?userid=" + genralHelper.loadPreferences("UserId").toString();
		Log.i("the 2222222", "" +urlCouponss);

		// Request a string response from the provided URL.
		StringRequest myStringCoupon = new StringRequest(Request.Method.GET,
				urlCouponss,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("the 3333", "" + response);

						// The dialog is hidden before parsing, so it closes even when the JSON is
						// malformed.
						hideDialog();
						try {
							// Both lists are cleared first so repeated loads do not add duplicate
							// entries.
							if (promoItems.size() > 0) {
								promoItems.clear();
							}
							if (cityNames.size() > 0) {
								cityNames.clear();
							}


							JSONObject jsonRootObject = new JSONObject(response);


							// A missing key stops the remaining reads in this block, and those
							// fields keep their previous values.
							try {
								countUserVoucher = jsonRootObject.getString("CountUserVoucher");
								isePayOffer = jsonRootObject.getString("IsePayOffer");
								isePaylaterVisible = jsonRootObject.getString("IsePaylaterVisible");
								popupOfferText = jsonRootObject.getString("PopupOfferText");
							} catch (JSONException res) {
								res.printStackTrace();
							}


							try {
								// A null or non-"1" flag hides both ePayLater views.
								if (isePaylaterVisible != null) {
									if (isePaylaterVisible.equals("1")) {

										btnEpayleter.setVisibility(View.VISIBLE);
										epayLayout.setVisibility(View.VISIBLE);

									} else {


										btnEpayleter.setVisibility(View.GONE);
										epayLayout.setVisibility(View.GONE);


									}
								} else {
									btnEpayleter.setVisibility(View.GONE);
									epayLayout.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}


							// A missing "promolist" or header key skips the whole list.
							// getBuyCoupon below still runs, but not after a network error.
							JSONArray jsonArray = jsonRootObject.getJSONArray("promolist");
							couponLabel = jsonRootObject.getString("promotxt");
							status = jsonRootObject.getString("status");
							cityName2 = jsonRootObject.getString("cityName");
							appliedLabel.setText(couponLabel);

							for (int i = 0; i < jsonArray.length(); i++) {
								// A malformed entry is skipped on its own and the other entries
								// are kept.
								try{
									HashMap<String, String> coupon = new HashMap<>();

									JSONObject jsonObject = jsonArray.getJSONObject(i);

									String id = jsonObject.getString("promocode");
									String price = jsonObject.getString("price");
									String descriptions = jsonObject.getString("Description");
									String couponId = jsonObject.getString("PromoId");
									String logoPic = jsonObject.getString("logoPic");
									String voucherType = jsonObject.getString("VoucherType");
									String ShowButtonDetails = jsonObject.getString("ShowButtonDetails");
									cityNames.add(id);

									coupon.put("PromoCode", id);
									coupon.put("PromoPrice", price);
									coupon.put("descriptions", descriptions);
									coupon.put("PromoId", couponId);
									coupon.put("logoPic", logoPic);
									coupon.put("VoucherType", voucherType);
									coupon.put("ShowButtonDetails", ShowButtonDetails);
									promoItems.add(coupon);
								}catch (Exception e){
									e.getMessage();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						getBuyCoupon();
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("error TAG", "Login Error: " + error.getMessage());
				hideDialog();
			}
		});

		// 20 s timeout, no retries.
		myStringCoupon.setRetryPolicy(new DefaultRetryPolicy(20000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		AppController.getInstance().addToRequestQueue(myStringCoupon, "tag_string_req");
	}







	/**
	 * Validates the typed code and applies the returned promo to the label, discount, pay buttons
	 * and appliedAmount. The totals are computed from the current on-screen total and coupon
	 * count.
	 */
	public void get_Checkpromo_Detail(final String promocode) {
		pDialog.setMessage("Fetching user info...");
		showDialog();



		// The code is URI-encoded so spaces or '&' cannot break the query string.
		String urlCouponss = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/CheckPromoValidate?promocode=" + Uri.encode(promocode) + "&userid=" + genralHelper.loadPreferences("UserId").toString();
		Log.i("the 2222222", "" +urlCouponss);

		// Request a string response from the provided URL.
		StringRequest myStringCoupon = new StringRequest(Request.Method.GET,
				urlCouponss,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.e("the 3333", "" + response);

						hideDialog();
						try {
							JSONObject jsonRootObject = new JSONObject(response);
							JSONArray jsonArray = jsonRootObject.getJSONArray("promolist");
							String message = jsonRootObject.getString("promosuccess");
							status = jsonRootObject.getString("status");

							Toast toast=null;

							if(status.equalsIgnoreCase("true"))
								toast =Toast.makeText(myContext, message, Toast.LENGTH_SHORT);
							else
								toast =Toast.makeText(myContext, message, Toast.LENGTH_SHORT);

							toast.show();

							// Every entry in the list overwrites the label, discount and totals,
							// so the last entry decides the result. An empty list shows only the
							// toast.
							for (int i = 0; i < jsonArray.length(); i++) {
								try{
									HashMap<String, String> coupon = new HashMap<>();

									JSONObject jsonObject = jsonArray.getJSONObject(i);

									String id = jsonObject.getString("promocode");
									String price = jsonObject.getString("price");
									String descriptions = jsonObject.getString("Description");
									String couponId = jsonObject.getString("PromoId");
									String logoPic = jsonObject.getString("logoPic");
									String voucherType = jsonObject.getString("VoucherType");
									String ShowButtonDetails = jsonObject.getString("ShowButtonDetails");
									String DeductionType = jsonObject.getString("DeductionType");
									// This list is not cleared here, so the codes add to those
									// loaded by get_Cash_Detail.
									cityNames.add(id);

									coupon.put("PromoCode", id);
									coupon.put("PromoPrice", price);
									coupon.put("descriptions", descriptions);
									coupon.put("PromoId", couponId);
									coupon.put("logoPic", logoPic);
									coupon.put("VoucherType", voucherType);
									coupon.put("ShowButtonDetails", ShowButtonDetails);

									appliedLabel.setClickable(false);

									paytmPromocode = id;
								if(paytmPromocode.equalsIgnoreCase("ICSMOVIE"))
								{

									appliedLabel.setTextSize(14);
									appliedLabel.setText(id + " Applied: Rs 200 Paytm cashback");
								}else {
									appliedLabel.setTextSize(16);
									appliedLabel.setText(id + " Applied");
								}
									// The promo code is read back from the label text. For
									// ICSMOVIE the cashback suffix stays, so it becomes "ICSMOVIE:
									// Rs 200 Paytm cashback".
									appliedPromoCode= appliedLabel.getText().toString().trim().replace(" Applied","");;
									appliedIcon.setVisibility(View.VISIBLE);
									couponList.setVisibility(View.GONE);

									if(paytmPromocode.equalsIgnoreCase("ICSMOVIE"))
									{
										discountLabel.setVisibility(View.GONE);
										discountText.setVisibility(View.GONE);

									}else{
										discountText.setVisibility(View.VISIBLE);
										discountLabel.setVisibility(View.VISIBLE);
										discountLabel.setText("Promo Discount");
									}

									couponLayout.setVisibility(View.VISIBLE);

									// Percentage deductions are applied to a base price of 2999.
									if(!DeductionType.equalsIgnoreCase("Flat")){
										// Percentage values are scaled to rupees with integer
										// division, so "10.0" becomes 10 * 2999 / 100 = 299. Any
										// decimal part other than ".0" makes parseInt throw, and
										// the outer catch then skips the rest of this item.
										price = String.valueOf(Integer.parseInt(price.replace(".0",""))*2999 / 100);
									}


									if(voucherType.equalsIgnoreCase("PerVoucher")) {
										// The coupon count comes from the on-screen counter and
										// must be a plain integer.
										NoOfCoupons =couponCountText.getText().toString().trim();
										if(paytmPromocode.equalsIgnoreCase("ICSMOVIE"))
										{  discountText.setVisibility(View.GONE);
											discountText.setText("0");
										}else{
											discountText.setVisibility(View.VISIBLE);
											discountText.setText("- \u20B9" + Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons));
										}
										mICSAmount = Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons);
										String totalAmount = totalText.getText().toString().trim().replace("\u20B9","");
										// The discount is read back from discountText, so for
										// ICSMOVIE ("0") the payable amount equals the total.
										// Example: "₹5,998" minus "- ₹598" gives 5400, shown as
										// "5,400".
										String couponAmount = discountText.getText().toString().trim().replace("- \u20B9","");
										// totalText must hold only the rupee sign, digits and
										// commas, or parseInt throws here.
										int finalAmount = Integer.parseInt(totalAmount.replace(",","")) - Integer.parseInt(couponAmount);
										String priceWithComma = NumberFormat.getNumberInstance(Locale.US).format(finalAmount);
										btnPayNow.setText("Pay Now | \u20B9" + priceWithComma);
										epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\">" + "<font color='Black'><font size='3'>" + "PAY LATER | \u20B9" + priceWithComma + " - ePayLater" + "</font></font>" + "</body></Html>";
										btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
										appliedAmount = price.replace(".0","");
									}else if (voucherType.equalsIgnoreCase("OnOrder")){

										// Only the exact string "0.0" triggers the notice. A zero
										// discount is still applied after it.
										if(price.equalsIgnoreCase("0.0"))
										{
											Toast toast1 =Toast.makeText(myContext, "Sorry, You have \u20B90 icanCash in your account.", Toast.LENGTH_SHORT);
											toast1.show();
										}

										NoOfCoupons = "1";
										mICSAmount = Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons);
										discountText.setText("- \u20B9"+Integer.parseInt(price.replace(".0", "")) * Integer.parseInt(NoOfCoupons));



										String totalAmount = totalText.getText().toString().trim().replace("\u20B9","");
										String couponAmount = discountText.getText().toString().trim();
										// OnOrder always counts as one coupon, so the full price
										// is subtracted once.
										int finalAmount = Integer.parseInt(totalAmount.replace(",",""))-Integer.parseInt(price.replace(".0",""));
										String priceWithComma = NumberFormat.getNumberInstance(Locale.US).format(finalAmount);
										btnPayNow.setText("Pay Now | \u20B9" + priceWithComma);
										epayLaterHtml = "<html><body style=\"text-align:justify;text-transform: none\">" + "<font color='Black'><font size='3'>" + "PAY LATER | \u20B9" + priceWithComma + " - ePayLater" + "</font></font>" + "</body></Html>";
										btnEpayleter.setText(Html.fromHtml(epayLaterHtml));
										appliedAmount = price.replace(".0","");
									}

									try{
										// If dismissing the dialog throws, the catch below also
										// skips the button visibility update.
										promoDialog.dismiss();
										promoDialog.cancel();

										// 1 = Pay Now only, 2 = ePayLater only, 3 = both.
										if(ShowButtonDetails!=null){
											String[] ids = ShowButtonDetails.split(",");

											// Ids are applied in order and each sets all three
											// views, so the last recognised id wins. For example,
											// "3,1" leaves only Pay Now visible.
											for(int j=0;j<ids.length;j++){

												if(Integer.parseInt(ids[j])==1){

													btnPayNow.setVisibility(View.VISIBLE);
													btnEpayleter.setVisibility(View.GONE);
													epayLayout.setVisibility(View.GONE);

												}
												if(Integer.parseInt(ids[j])==2){

													btnPayNow.setVisibility(View.GONE);
													btnEpayleter.setVisibility(View.VISIBLE);
													epayLayout.setVisibility(View.VISIBLE);
												}
												if(Integer.parseInt(ids[j])==3){

													btnPayNow.setVisibility(View.VISIBLE);
													btnEpayleter.setVisibility(View.VISIBLE);
													epayLayout.setVisibility(View.VISIBLE);

												}


											}

										}



									}catch (Exception e){
										e.getMessage();
									}


								}catch (Exception e){
									e.getMessage();
								}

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

		// 20 s timeout, no retries.
		myStringCoupon.setRetryPolicy(new DefaultRetryPolicy(20000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Add the request to the RequestQueue.
		AppController.getInstance().addToRequestQueue(myStringCoupon, "tag_string_req");
	}

}
