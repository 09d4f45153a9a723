package com.velratec.app.wishlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.velratec.R;
import com.rey.material.widget.ImageButton;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that fills the coupon spinner, the destination-based and modified wishlist rows, the
 * family coupon popup and the preferred-city autocomplete from JSON arrays. Each show method
 * rebuilds its list from scratch, so calling it again replaces the earlier data.
 */
public class Create_WishList extends Fragment {

	private Context myContext;
	private ArrayList<String> couponList;
	private ArrayList<DataHolder_Coupon> arrayList_coupon;
	private ArrayList<DataHolder_Modified> arrayList_modified_wishlist;
	private ArrayList<DataHolder_Modified> arrayList_destination_based_wishlist;
	private ArrayList<DataHolder_Family_Coupon> arrayList_family_coupon;
	private ArrayList<DataHolder_PrefDest> arrayList_prefcityName;
	private DataHolder_Family_Coupon dataHolder_family_coupon;
	private DataHolder_Coupon dataHolder_coupon;
	private DataHolder_Modified dataHolder_modified;
	private DataHolder_PrefDest dataHolder_prefDest;
	private LinearLayout ll_inner;
	private LinearLayout ll_destination_based_inner;
	private AutoCompleteTextView autoComptxt_prefDest;
	private ProgressDialog pDialog;
	private MaterialSpinner spin_coupon;
	String currentSelection;
	String areaCode;
	private ArrayList<String> couponListnew;
	BuyVoucherDialog buyVoucherDialog;
	private ArrayList<String> prefDestList;
	ContentDescriptionDialog contentDescriptionDialog;
	int selectedIndex = 0;
	/**
	 * Stays "0" until a suggestion is picked whose text matches a city name. After that it keeps
	 * the last match.
	 */
	private String CityID="0";


	/**
	 * One entry of the preferred-city list. Every value is kept as the string read from the JSON.
	 */
	class DataHolder_PrefDest
	{
		String cityId;
		String cityName;
		String activeStatus;
		String isHotelExists;

		public String getActiveStatus() {
			return activeStatus;
		}

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public String getIsHotelExists() {
			return isHotelExists;
		}

		public void setActiveStatus(String activeStatus) {
			this.activeStatus = activeStatus;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public void setIsHotelExists(String isHotelExists) {
			this.isHotelExists = isHotelExists;
		}

	}
	/**
	 * One family coupon row. The dates hold only the part before the 'T', trimmed in
	 * showFamily_CouponList.
	 */
	class DataHolder_Family_Coupon
	{
		String couponCode;
		String createdDate;
		String expiryDate;

		public String getCouponCode() {
			return couponCode;
		}
		public String getCreatedDate() {
			return createdDate;
		}
		public String getExpiryDate() {
			return expiryDate;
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
	}

	/**
	 * Rebuilds the three coupon lists from entries 1 onward. couponListnew gets the code of every
	 * such entry. arrayList_coupon and couponList are filled side by side, so position n in one
	 * matches position n in the other. With arguments but no COUPON_CODE key, both stay empty.
	 */
	private void showCouponList(JSONArray jsonArray2) {

		arrayList_coupon=new ArrayList<DataHolder_Coupon>();
		arrayList_coupon.clear();
		couponList = new ArrayList<String>();
		couponList.clear();
		couponListnew=new ArrayList<String>();
		couponListnew.clear();

		// Index into jsonArray2 of the last coupon whose code contains the passed COUPON_CODE. It
		// stays 0 when nothing matches.
		int selectedCoupon=0;

		// the first entry of the array is skipped
		for (int i = 1; i < jsonArray2.length(); i++) {
			try {


				// A JSONException drops only this entry and the loop goes on. A failure after the
				// couponListnew add leaves that code without a partner in arrayList_coupon.
				JSONObject coupon_objList = jsonArray2.getJSONObject(i);

				couponListnew.add(coupon_objList.getString("CouponCode")
						.toString());

				if(getArguments() != null)
				{
					final Bundle bundle = getArguments();

					// with arguments, coupons are only listed when a COUPON_CODE was passed
					if (bundle.containsKey("COUPON_CODE")) {

						// This is a substring test, not equality. A passed "AB" also matches
						// "XAB1", and a later match overwrites an earlier one.
						if (jsonArray2.getJSONObject(i).getString("CouponCode").toString().contains(bundle.getString("COUPON_CODE"))) {
							selectedCoupon=i;

						}

						dataHolder_coupon = new DataHolder_Coupon();
						dataHolder_coupon.setCouponId(jsonArray2.getJSONObject(i).getString("CouponId")
								.toString());
						dataHolder_coupon.setCouponCode(jsonArray2.getJSONObject(i).getString("CouponCode")
								.toString());
						dataHolder_coupon.setCouponCodeDate(jsonArray2.getJSONObject(i).getString("CouponCodeDate")
								.toString());
						dataHolder_coupon.setCouponName(jsonArray2.getJSONObject(i).getString("CouponName")
								.toString());
						dataHolder_coupon.setCouponYear(jsonArray2.getJSONObject(i).getString("CouponYear")
								.toString());
						dataHolder_coupon.setCouponMonth(jsonArray2.getJSONObject(i).getString("CouponMonth")
								.toString());
						dataHolder_coupon.setCouponDay(jsonArray2.getJSONObject(i).getString("CouponDay")
								.toString());
						dataHolder_coupon.setCouponValidFromDate(jsonArray2.getJSONObject(i).getString("CouponValidFromDate")
								.toString());
						dataHolder_coupon.setExpiryDate(jsonArray2.getJSONObject(i).getString("ExpiryDate")
								.toString());

						arrayList_coupon.add(dataHolder_coupon);
						couponList.add(coupon_objList.getString("CouponCodeDate")
								.toString());

					}

				}

				else
				{
					dataHolder_coupon = new DataHolder_Coupon();
					dataHolder_coupon.setCouponId(jsonArray2.getJSONObject(i).getString("CouponId")
							.toString());
					dataHolder_coupon.setCouponCode(jsonArray2.getJSONObject(i).getString("CouponCode")
							.toString());
					dataHolder_coupon.setCouponCodeDate(jsonArray2.getJSONObject(i).getString("CouponCodeDate")
							.toString());
					dataHolder_coupon.setCouponName(jsonArray2.getJSONObject(i).getString("CouponName")
							.toString());
					dataHolder_coupon.setCouponYear(jsonArray2.getJSONObject(i).getString("CouponYear")
							.toString());
					dataHolder_coupon.setCouponMonth(jsonArray2.getJSONObject(i).getString("CouponMonth")
							.toString());
					dataHolder_coupon.setCouponDay(jsonArray2.getJSONObject(i).getString("CouponDay")
							.toString());
					dataHolder_coupon.setCouponValidFromDate(jsonArray2.getJSONObject(i).getString("CouponValidFromDate")
							.toString());
					dataHolder_coupon.setExpiryDate(jsonArray2.getJSONObject(i).getString("ExpiryDate")
							.toString());

					arrayList_coupon.add(dataHolder_coupon);
					couponList.add(coupon_objList.getString("CouponCodeDate")
							.toString());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Subtracting 1 turns the array index into a list position, because entry 0 was never
		// added. For example, a match at index 3 selects position 2. This holds only while no
		// earlier entry was dropped. With no match the selection is -1. The selection is set
		// before setupCouponSpinner runs.
		spin_coupon.setSelection(selectedCoupon-1);
		setupCouponSpinner();


	}

	/**
	 * Parses every entry into arrayList_destination_based_wishlist and then redraws one row per
	 * entry. Any earlier rows are removed first.
	 */
	private void showDestinationBased_WishList(JSONArray jsonArray2) {

		arrayList_destination_based_wishlist = new ArrayList<DataHolder_Modified>();
		arrayList_destination_based_wishlist.clear();
		for (int i = 0; i < jsonArray2.length(); i++) {
			try {

				dataHolder_modified = new DataHolder_Modified();
				dataHolder_modified.setPrf_Dest_id(jsonArray2.getJSONObject(i)
						.getString("Prf_Dest_id").toString());
				dataHolder_modified.setWishlist_ID(jsonArray2.getJSONObject(i)
						.getString("Wishlist_ID").toString());
				dataHolder_modified.setCouponCode(jsonArray2.getJSONObject(i)
						.getString("CouponCode").toString());
				dataHolder_modified.setCity_Id(jsonArray2.getJSONObject(i)
						.getString("City_Id").toString());
				dataHolder_modified.setCity_Name(jsonArray2.getJSONObject(i)
						.getString("City_Name").toString());
				dataHolder_modified.setPrf_Year(jsonArray2.getJSONObject(i)
						.getString("Prf_Year").toString());
				dataHolder_modified.setPrf_Month(jsonArray2.getJSONObject(i)
						.getString("Prf_Month").toString());
				dataHolder_modified.setPrf_From_date(jsonArray2
						.getJSONObject(i).getString("Prf_From_date").toString());
				dataHolder_modified.setPrf_To_date(jsonArray2.getJSONObject(i)
						.getString("Prf_To_date").toString());
				dataHolder_modified.setPrf_Week(jsonArray2.getJSONObject(i)
						.getString("Prf_Week").toString());
				dataHolder_modified.setPrf_Day(jsonArray2.getJSONObject(i)
						.getString("Prf_Day").toString());
				dataHolder_modified.setPrf_Seq(jsonArray2.getJSONObject(i)
						.getString("Prf_Seq").toString());
				dataHolder_modified.setStatus(jsonArray2.getJSONObject(i)
						.getString("Status").toString());
				dataHolder_modified.setRoomCount(jsonArray2.getJSONObject(i)
						.getString("RoomCount").toString());
				dataHolder_modified.setNotifyForEntireFamily(jsonArray2
						.getJSONObject(i).getString("NotifyForEntireFamily")
						.toString());
				dataHolder_modified.setWishlistType(jsonArray2.getJSONObject(i)
						.getString("WishlistType").toString());
				dataHolder_modified.setModified_Date(jsonArray2
						.getJSONObject(i).getString("Modified_Date").toString());
				dataHolder_modified.setFamilyStay(jsonArray2.getJSONObject(i)
						.getString("FamilyStay").toString());
				dataHolder_modified.setCouponStatus(jsonArray2.getJSONObject(i)
						.getString("CouponStatus").toString());

				arrayList_destination_based_wishlist.add(dataHolder_modified);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ll_destination_based_inner.removeAllViews();
		for (int i = 0; i < arrayList_destination_based_wishlist.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(myContext);
			View fl = inflater.inflate(
					R.layout.list_item_destination_based_wishlist, null);
			com.rey.material.widget.TextView txtWishNo = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_wish);
			com.rey.material.widget.TextView txtCouponCode = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_couponCode);
			com.rey.material.widget.TextView txt_destination = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_destination);
			com.rey.material.widget.TextView txt_whenToStay = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_whenToStay);
			com.rey.material.widget.TextView txt_stayType = (com.rey.material.widget.TextView)fl.findViewById(R.id.txt_stayType);
			ImageButton ibtnModify = (ImageButton)fl.findViewById(R.id.ib_modify);
			ImageButton ibtnDelete = (ImageButton) fl.findViewById(R.id.ib_delete);


			txtWishNo.setText("Wish "+arrayList_destination_based_wishlist.get(i).getPrf_Seq());
			txtCouponCode.setText(arrayList_destination_based_wishlist.get(i).getCouponCode());
			txt_destination.setText(arrayList_destination_based_wishlist.get(i).getCity_Name());

			// If a date has no 'T', indexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException. The catch below handles only JSONException, so
			// nothing stops it. "2016-05-01T00:00:00" becomes "2016-05-01".
			String fromDate = arrayList_destination_based_wishlist.get(i).getPrf_From_date();
			Log.e("fromdate","fromdate"+fromDate);
			String toDate = arrayList_destination_based_wishlist.get(i).getPrf_To_date();
			Log.e("todate","todate"+toDate);

			// keep only the date part before the 'T'
			fromDate = fromDate.substring(0, fromDate.indexOf("T"));
			toDate = toDate.substring(0, toDate.indexOf("T"));

			// A range is shown only when Prf_Day is "0" and Prf_Week is not "0". In every other
			// case only the from date is shown.
			if (arrayList_destination_based_wishlist.get(i).getPrf_Day().equalsIgnoreCase("0")
					&& !arrayList_destination_based_wishlist.get(i).getPrf_Week().equalsIgnoreCase("0")) {
				fromDate = fromDate + " - "+ toDate;
			}
			txt_whenToStay.setText(fromDate);

			String stayType = arrayList_destination_based_wishlist.get(i).getFamilyStay();
			// Only "Y", in any case, counts as Family. Any other value, including an empty one,
			// shows Single.
			if (stayType.equalsIgnoreCase("Y")) {
				txt_stayType.setText("Family");
			}
			else
			{
				txt_stayType.setText("Single");
			}

			ll_destination_based_inner.addView(fl);

			// The tag is the row's position in arrayList_destination_based_wishlist, so the click
			// handler can find its entry.
			ibtnDelete.setTag(i);
			ibtnDelete.setOnClickListener(onClickListener);

		}

	}


	/**
	 * Shared by every delete button. It shows the clicked row's tag in a toast.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Toast.makeText(myContext, "  === "+ v.getTag(),Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * The isShowing check stops a second show() on a dialog that is already visible.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();

	}

	/**
	 * Builds the family coupon list and opens the popup only if at least one entry parsed. An
	 * empty array, or one where every entry failed, opens nothing.
	 */
	private void showFamily_CouponList(JSONArray jsonArray2) {

		arrayList_family_coupon=new ArrayList<DataHolder_Family_Coupon>();
		arrayList_family_coupon.clear();

		for (int i = 0; i < jsonArray2.length(); i++) {
			try {

				dataHolder_family_coupon = new DataHolder_Family_Coupon();

				// keep only the date part before the 'T'
				String createdDate =  jsonArray2.getJSONObject(i).getString("CreatedDate").toString();
				String expiryDate=  jsonArray2.getJSONObject(i).getString("ExpiryDate").toString();
				// The 'T' rule applies here too: a date without one throws, and the catch does not
				// handle it.
				createdDate = createdDate.substring(0, createdDate.indexOf("T") );
				expiryDate = expiryDate.substring(0, expiryDate.indexOf("T") );

				dataHolder_family_coupon.setCouponCode(jsonArray2.getJSONObject(i).getString("CouponCode")
						.toString());

				dataHolder_family_coupon.setCreatedDate(createdDate);
				dataHolder_family_coupon.setExpiryDate(expiryDate);

				arrayList_family_coupon.add(dataHolder_family_coupon);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (arrayList_family_coupon.size()>0) {

			openPopUp();
		}

	}

	/**
	 * Same parsing as the destination-based list, but each row also shows whether the wish was
	 * deleted or modified and when.
	 */
	private void showModified_WishList(JSONArray jsonArray3) {

		arrayList_modified_wishlist = new ArrayList<DataHolder_Modified>();
		arrayList_modified_wishlist.clear();
		for (int i = 0; i < jsonArray3.length(); i++) {
			try {

				dataHolder_modified = new DataHolder_Modified();
				dataHolder_modified.setPrf_Dest_id(jsonArray3.getJSONObject(i)
						.getString("Prf_Dest_id").toString());
				dataHolder_modified.setWishlist_ID(jsonArray3.getJSONObject(i)
						.getString("Wishlist_ID").toString());
				dataHolder_modified.setCouponCode(jsonArray3.getJSONObject(i)
						.getString("CouponCode").toString());
				dataHolder_modified.setCity_Id(jsonArray3.getJSONObject(i)
						.getString("City_Id").toString());
				dataHolder_modified.setCity_Name(jsonArray3.getJSONObject(i)
						.getString("City_Name").toString());
				dataHolder_modified.setPrf_Year(jsonArray3.getJSONObject(i)
						.getString("Prf_Year").toString());
				dataHolder_modified.setPrf_Month(jsonArray3.getJSONObject(i)
						.getString("Prf_Month").toString());
				dataHolder_modified.setPrf_From_date(jsonArray3
						.getJSONObject(i).getString("Prf_From_date").toString());
				dataHolder_modified.setPrf_To_date(jsonArray3.getJSONObject(i)
						.getString("Prf_To_date").toString());
				dataHolder_modified.setPrf_Week(jsonArray3.getJSONObject(i)
						.getString("Prf_Week").toString());
				dataHolder_modified.setPrf_Day(jsonArray3.getJSONObject(i)
						.getString("Prf_Day").toString());
				dataHolder_modified.setPrf_Seq(jsonArray3.getJSONObject(i)
						.getString("Prf_Seq").toString());
				dataHolder_modified.setStatus(jsonArray3.getJSONObject(i)
						.getString("Status").toString());
				dataHolder_modified.setRoomCount(jsonArray3.getJSONObject(i)
						.getString("RoomCount").toString());
				dataHolder_modified.setNotifyForEntireFamily(jsonArray3
						.getJSONObject(i).getString("NotifyForEntireFamily")
						.toString());
				dataHolder_modified.setWishlistType(jsonArray3.getJSONObject(i)
						.getString("WishlistType").toString());
				dataHolder_modified.setModified_Date(jsonArray3
						.getJSONObject(i).getString("Modified_Date").toString());
				dataHolder_modified.setFamilyStay(jsonArray3.getJSONObject(i)
						.getString("FamilyStay").toString());
				dataHolder_modified.setCouponStatus(jsonArray3.getJSONObject(i)
						.getString("CouponStatus").toString());

				Log.e("Copanstatus","Coupanstatus"+dataHolder_modified);
				arrayList_modified_wishlist.add(dataHolder_modified);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ll_inner.removeAllViews();
		for (int i = 0; i < arrayList_modified_wishlist.size(); i++) {
			LayoutInflater inflater = LayoutInflater.from(myContext);
			View fl = inflater.inflate(R.layout.list_item_modified_wishlist,
					null);
			com.rey.material.widget.TextView txtWishNo = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_wish);
			com.rey.material.widget.TextView txtCouponCode = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_couponCode);
			com.rey.material.widget.TextView txt_destination = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_destination);
			com.rey.material.widget.TextView txt_whenToStay = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_whenToStay);
			com.rey.material.widget.TextView txt_stayType = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_stayType);
			com.rey.material.widget.TextView txt_recordAction = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_recordAction);
			com.rey.material.widget.TextView txt_dateTime = (com.rey.material.widget.TextView)fl
					.findViewById(R.id.txt_dateTime);




			txtWishNo.setText("Wish "
					+ arrayList_modified_wishlist.get(i).getPrf_Seq());
			txtCouponCode.setText(arrayList_modified_wishlist.get(i)
					.getCouponCode());
			txt_destination.setText(arrayList_modified_wishlist.get(i)
					.getCity_Name());

			String fromDate = arrayList_modified_wishlist.get(i)
					.getPrf_From_date();
			String toDate = arrayList_modified_wishlist.get(i)
					.getPrf_To_date();
			// keep only the date part before the 'T'
			fromDate = fromDate.substring(0, fromDate.indexOf("T"));
			Log.e("from date","from date"+fromDate);
			toDate = toDate.substring(0, toDate.indexOf("T"));
			if (arrayList_modified_wishlist.get(i).getPrf_Day()
					.equalsIgnoreCase("0")
					&& !arrayList_modified_wishlist.get(i).getPrf_Week()
					.equalsIgnoreCase("0")) {

				// Same rule as above: a range only for Prf_Day "0" with Prf_Week not "0".
				txt_whenToStay.setText(fromDate + " - "+ toDate);
				Log.e("from date","from date"+txt_whenToStay);

			} else {

				txt_whenToStay.setText(fromDate);
			}



			String stayType = arrayList_modified_wishlist.get(i)
					.getFamilyStay();
			if (stayType.equalsIgnoreCase("Y")) {
				txt_stayType.setText("Family");
			} else {
				txt_stayType.setText("Single");
			}

			String recordAction = arrayList_modified_wishlist.get(i).getStatus();
			// Only a Status of "0" reads as Deleted. Every other value reads as Modified.
			if (recordAction.equalsIgnoreCase("0")) {
				txt_recordAction.setText("Deleted");
			} else {
				txt_recordAction.setText("Modified");
			}

			// Modified_Date is shown as received, without trimming at the 'T'.
			txt_dateTime.setText(arrayList_modified_wishlist.get(i).getModified_Date());

			ll_inner.addView(fl);
		}

	}
	/**
	 * Fills the city autocomplete. arrayList_prefcityName and prefDestList are filled side by
	 * side. One try wraps the whole loop, so a single bad entry stops parsing and the adapter is
	 * never set.
	 */
	private void showPrefCityList(JSONArray jsonArray) {

		arrayList_prefcityName = new ArrayList<DataHolder_PrefDest>();
		arrayList_prefcityName.clear();
		prefDestList = new ArrayList<String>();
		prefDestList.clear();
		try {

			for (int i = 0; i < jsonArray.length(); i++) {

				dataHolder_prefDest = new DataHolder_PrefDest();
				dataHolder_prefDest.setCityId(jsonArray.getJSONObject(i)
						.getString("CITY_ID"));
				dataHolder_prefDest.setCityName(jsonArray.getJSONObject(i)
						.getString("CITY_NAME"));
				dataHolder_prefDest.setActiveStatus(jsonArray.getJSONObject(i)
						.getString("ACTIVE_STATUS"));
				dataHolder_prefDest.setIsHotelExists(jsonArray.getJSONObject(i)
						.getString("IsHotelExists"));

				arrayList_prefcityName.add(dataHolder_prefDest);
				prefDestList.add(jsonArray.getJSONObject(i).getString(
						"CITY_NAME"));

			}

			ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(myContext,
					R.layout.auto_city_item, R.id.text1,
					prefDestList);
			autoComptxt_prefDest.setAdapter(cityAdapter);
			// Suggestions appear once two characters are typed.
			autoComptxt_prefDest.setThreshold(2);

			autoComptxt_prefDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The city is found by the text in the field, not by position, because
					// position counts within the filtered suggestions. The match ignores case and
					// the first one wins. If nothing matches, CityID keeps its earlier value.
					for (int i =0; i <arrayList_prefcityName.size(); i++)
					{
						if (autoComptxt_prefDest.getText().toString().equalsIgnoreCase(arrayList_prefcityName.get(i).getCityName()))
						{
							CityID= arrayList_prefcityName.get(i).getCityId().toString();
							break;
						}
					}



				}
			});



		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
