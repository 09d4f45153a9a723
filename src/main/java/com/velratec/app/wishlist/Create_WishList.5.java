package com.velratec.app.wishlist;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.WishChild;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment for building a wish list. It fills the city area, month, date and week spinners, with
 * the date range taken from the chosen coupon's validity.
 */
public class Create_WishList extends Fragment {

	private MaterialSpinner spin_cityArea, spin_month;
	private ArrayList<String> cityAreaList, monthList, weekList, dateList,
			yearList, couponList, specialDayList;
	private ArrayList<DataHolder_CityArea> arrayList_cityArea;
	private ArrayList<DataHolder_Special_Day> arrayList_special_day;
	private ArrayList<DataHolder_Coupon> arrayList_coupon;
	private RelativeLayout rl_specialDay;
	private Context myContext;
	private GeneralHelper genralHelper;

	TextView selectedDaysText;

	BuyVoucherDialog buyVoucherDialog;
	ContentDescriptionDialog contentDescriptionDialog;

	// Set once the preselected city area / month from the arguments has been applied
	boolean isAreaLoaded;
	boolean isNotifyEnabled;

	/**
	 * Static, so every instance of this fragment shares the same value.
	 */
	static public int contentMode = 1;
	int selectedIndex = 0;

	ArrayList<WishChild> wishChildren = new ArrayList<WishChild>();

	// Current year month day coupon
	String couponYear = "0", couponMonth = "0", couponDay = "0";

	// Current year month day
	String selectedYear = "0", selectedMonth = "0", selectedDate2 = "0";

	/**
	 * "0" while the hint row is selected and "-1" for position -1. Otherwise it holds the value of
	 * the chosen city area.
	 */
	private String ZoneID = "0";

	private String currentDate = "";

	/**
	 * Set by loadCoupon from "-"-separated dates as [year, month, day]. These are the bounds for
	 * the month, date and week lists.
	 */
	private String[] splited_startDate, splited_endDate;
	private String dropDown_selectedYear = "", dropDown_selectedMonth = "";

	String currentSelection;
	String cityCode;
	String areaCode;
	private String dropDownSelectedMonth = "";

	String cachedCoupon;

	/**
	 * Nights times rooms, as computed by Total. It stays 0 when that computation fails.
	 */
	int requiredCouponCount;

	/**
	 * When this is 1, the city area and month spinners hold a single empty entry and are disabled.
	 */
	private int check_couponAllStatus = 0;

	class DataHolder_Special_Day {
		String eventName, eventDate;

		public String getEventDate() {
			return eventDate;
		}

		public String getEventName() {
			return eventName;
		}

		public void setEventDate(String eventDate) {
			this.eventDate = eventDate;
		}

		public void setEventName(String eventName) {
			this.eventName = eventName;
		}
	}

	private DataHolder_Special_Day dataHolder_special_day;

	class DataHolder_CityArea {
		String text, value, selected;

		public String getSelected() {
			return selected;
		}

		public String getText() {
			return text;
		}

		public String getValue() {
			return value;
		}

		public void setSelected(String selected) {
			this.selected = selected;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	private void showSpecialDay(JSONArray array) {
		arrayList_special_day = new ArrayList<DataHolder_Special_Day>();
		arrayList_special_day.clear();
		specialDayList = new ArrayList<String>();
		specialDayList.clear();

		for (int i = 0; i < array.length(); i++) {
			// A missing key throws before anything is added, so arrayList_special_day and
			// specialDayList keep matching indexes.
			try {
				dataHolder_special_day = new DataHolder_Special_Day();
				dataHolder_special_day.setEventName(array.getJSONObject(i)
						.getString("EventName").toString());
				dataHolder_special_day.setEventDate(array.getJSONObject(i)
						.getString("EventDate").toString());
				arrayList_special_day.add(dataHolder_special_day);
				specialDayList.add(array.getJSONObject(i)
						.getString("EventDate").toString()
						+ " ("
						+ array.getJSONObject(i).getString("EventName")
								.toString() + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (arrayList_special_day.size() > 0) {
			// Preselect the first special day ("day month year")
			String[] name = arrayList_special_day.get(0).getEventDate()
					.split(" ");
			selectedDate2 = name[0];
			selectedMonth = getMonthFormat(name[1]);
			selectedYear = name[2];
			rl_specialDay.setVisibility(View.VISIBLE);
			getSpecialDaySpinner();
		} else {
			rl_specialDay.setVisibility(View.GONE);
			Toast.makeText(myContext, "No Special Day(s) available.",
					Toast.LENGTH_LONG).show();
		}
	}

	public void Total(String starting, String ending, String total_rooms) {
		try {
			// Reset first, so that a failed parse or a non-numeric room count leaves 0 rather than
			// a stale value.
			requiredCouponCount = 0;

			String date_time = starting.trim();
			String date_time2 = ending.trim();

			// "MMM" parses month names in the device's default locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
			Date d1 = null;
			Date d2 = null;

			d1 = dateFormat.parse(date_time);
			d2 = dateFormat.parse(date_time2);

			// in milliseconds
			long diff = d1.getTime() - d2.getTime();

			// Integer division truncates to whole days, and abs makes the order of the two dates
			// irrelevant. For example, dates three days apart with total_rooms "2" give stay_time
			// 3 and requiredCouponCount 6.
			String stay_time = Long.toString(Math.abs(diff
					/ (24 * 60 * 60 * 1000))); // return positive value all time

			requiredCouponCount = Integer.parseInt(stay_time)
					* Integer.parseInt(total_rooms);

			Log.e("HERE1", "HERE1: " + requiredCouponCount);

			Log.e("HERE", "HERE: " + stay_time);
			selectedDaysText.setText("You selected Rooms for " + stay_time
					+ " Day(s)");
		} catch (Exception e) {
			Log.e("DIDN'T WORK", "exception " + e);

		}

	}

	void setupCityAreaSpinner() {
		// Add new Text to spinner

		if (check_couponAllStatus == 1) {
			cityAreaList.clear();
			cityAreaList.add("");
			spin_cityArea.setEnabled(false);
		}

		ArrayAdapter<String> adapter_cityArea = new ArrayAdapter<String>(
				myContext, android.R.layout.simple_spinner_item, cityAreaList);
		adapter_cityArea
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_cityArea.setAdapter(adapter_cityArea);

		Bundle bundle = this.getArguments();
		if (bundle != null && bundle.containsKey("ZONE_ID")
				&& bundle.containsKey("ZONE_NAME") && isAreaLoaded == false) {

			String zoneName = bundle.getString("ZONE_NAME");
			ZoneID = bundle.getString("ZONE_ID");

			Log.d("zone name", "city name==" + zoneName);
			Log.d("zone code", "zone code==" + ZoneID);

			Boolean isLoadedArea = false;

			for (int i = 0; i < cityAreaList.size(); i++) {
				if (cityAreaList.get(i).toString()
						.equalsIgnoreCase(zoneName)) {
					Log.d("city name1", "city name1==" + cityAreaList.get(i).toString());
					final int position = i;
					// Posted, so the selection runs after the current pass. The item index is
					// shifted by one because position 0 is the hint.
					spin_cityArea.post(new Runnable() {
						@Override
						public void run() {
							spin_cityArea.setSelection(position + 1);
						}
					});
					isLoadedArea = true;
					isAreaLoaded = true;
					break;
				} else {
					// Until a match is found, each non-matching entry selects the first real item.
					// A later match overrides this through the posted selection.
					spin_cityArea.setSelection(1);
				}
			}
		}

		spin_cityArea
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// get your selected key from the 'position' index
						if (position == -1) {
							ZoneID = "-1";
						} else if (position == 0) {
							ZoneID = "0";
						}

						else {
							// Position 0 is the hint, so spinner positions are one past the
							// arrayList_cityArea index.
							ZoneID = arrayList_cityArea.get(position - 1)
									.getValue().toString();

						}
						Log.d("zoneId", "zone id===" + ZoneID);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	void loadCoupon(int position) {

		// couponList and arrayList_coupon are indexed in parallel. An empty entry leaves the
		// current coupon and lists unchanged.
		if (!couponList.get(position).equals("")) {
			// Current year month day coupon
			couponYear = arrayList_coupon.get(position).getCouponYear();
			couponMonth = arrayList_coupon.get(position).getCouponMonth();
			couponDay = arrayList_coupon.get(position).getCouponDay();

			String couponValidDate = arrayList_coupon.get(position)
					.getCouponValidFromDate().toString();
			String couponExpiryDate = arrayList_coupon.get(position)
					.getExpiryDate().toString();

			Log.e("currentDate = ", currentDate);
			Log.e("couponValidDate = =", couponValidDate);
			Log.e("couponExpiryDate = =", couponExpiryDate);

			String validDateFormated = genralHelper
					.dateChanger(couponValidDate);
			String expiryDateFormated = genralHelper
					.dateChanger(couponExpiryDate);

			// This string comparison only orders dates correctly if both are zero-padded and in
			// the same year-month-day form. The later of today and the valid-from date becomes the
			// start.
			if ((currentDate.compareTo(validDateFormated)) >= 0) {
				// current date bigger
				validDateFormated = currentDate;
			}

			Log.e("currentDate = ", currentDate);
			Log.e("couponValidDate = =", validDateFormated);
			Log.e("couponExpiryDate = =", expiryDateFormated);

			splited_startDate = validDateFormated.split("-");
			splited_endDate = expiryDateFormated.split("-");

			int day;

			int a, b;

			yearList.clear();
			monthList.clear();
			dateList.clear();
			weekList.clear();

			// Years run from the start year through the expiry year inclusive. If the start year
			// is later than the expiry year, yearList stays empty and yearList.get(0) throws.
			for (a = Integer.parseInt(splited_startDate[0]); a <= Integer
					.parseInt(splited_endDate[0]); a++) {
				yearList.add((a + ""));
			}
			// month
			for (b = Integer.parseInt(splited_startDate[1]); b <= 12; b++) {
				monthList.add((getMonth(b) + ""));
			}

			dropDown_selectedYear = yearList.get(0);
			dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(0));

			String maxDate = getMaxDate(
					Integer.parseInt(dropDown_selectedMonth),
					Integer.parseInt(dropDown_selectedYear));

			// Lising days with date
			// Upcoming first selected date of starting dates
			int thirdDay = Integer.parseInt(splited_startDate[2]);
			for (int i = thirdDay; i <= Integer.parseInt(maxDate); i++) {

				dateList.add(i + "");
				System.out.println("punnuid->" + splited_startDate[2]);
			}

			int start = 0;
			int week = 1;
			int end = 0;

			Boolean firstTime = true;

			// Weeks end on multiples of 7 and on the last day of the month
			for (day = Integer.parseInt(splited_startDate[2]); day <= Integer
					.parseInt(maxDate); day++) {
				if (firstTime) {
					firstTime = false;
					start = day;
				}

				end = Integer.parseInt(maxDate);

				if (day % 7 == 0 || day == Integer.parseInt(maxDate)) {
					end = day;
					weekList.add("Week " + week + " (" + start + "-" + end
							+ " " + getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
					start = day + 1;
					week++;
				}
			}
		}
	}

	void setupMonthSpinner(final String[] splited_startDate,
			final String[] splited_endDate) {

		// The all-coupon mode replaces the months with one empty, disabled entry.
		if (check_couponAllStatus == 1) {
			monthList.clear();
			monthList.add("");
			spin_month.setEnabled(false);
		} else {
			Log.d("In Month", "In Month3333333");
			spin_month.setSelection((0));
		}

		Log.i("the value of the startdate and end date is like this",
				splited_startDate + " " + splited_endDate);

		ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(
				myContext, android.R.layout.simple_spinner_item, monthList);
		adapter_month
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_month.setAdapter(adapter_month);
		spin_month.setHint("MONTH");

		Bundle bundle = this.getArguments();
		if (bundle != null) {

			// PRF_MONTH is applied only once, guarded by isNotifyEnabled. The month name is
			// matched case-insensitively, and k + 1 skips the hint row.
			if (bundle.containsKey("PRF_MONTH") && isNotifyEnabled == false) {

				Boolean isSelected = false;
				String monthNotify = bundle.getString("PRF_MONTH");
				String monthName = genralHelper.getMonth_intToString(Integer
						.parseInt(monthNotify));

				Log.i("the value of the month month list size", monthName
						+ " " + monthList.size());

				for (int k = 0; k < monthList.size(); k++) {
					if (monthList.get(k).toString()
							.equalsIgnoreCase(monthName)) {

						Log.i("the value of the month", monthName);
						Log.i("the value of the monthlist.get(k)",
								monthList.get(k).toString()
										.equalsIgnoreCase(monthName)
										+ " "
										+ genralHelper
												.getMonth_StringToInt(monthName));

						selectedMonth = ""
								+ genralHelper.getMonth_StringToInt(monthName);

						spin_month.setSelection(k + 1);

						isSelected = true;
						isNotifyEnabled = true;
						Log.d("In Month", "In Month11111");
						break;
					}
				}

				// If no match is found, selectedMonth falls back to the first month in the list.
				if (!isSelected) {
					spin_month.setSelection(0);
					selectedMonth = "" + genralHelper.getMonth_StringToInt(monthList
							.get(0));
					Log.i("the value of the month is like this9494040",
							"" + selectedMonth);
				}
			} else {
				spin_month.setSelection(0);
			}
		}

		spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// INVALID_POSITION resets the month to "0".
				if (position == AdapterView.INVALID_POSITION) {
					selectedMonth = "0";
				}

				else {

					if (check_couponAllStatus != 1) {
						dropDownSelectedMonth = monthList.get(position);
						dropDown_selectedMonth = getMonthFrom_StringToInt(monthList
								.get(position));
						selectedMonth = getMonthFrom_StringToInt(monthList
								.get(position));

						Log.e("the value of the dropdown selectemonth selected month",
								dropDown_selectedMonth + " " + selectedMonth);

						String maxDate = getMaxDate(
								Integer.parseInt(getMonthFrom_StringToInt(dropDown_selectedMonth)),
								Integer.parseInt(dropDown_selectedYear));

						weekList.clear();
						dateList.clear();

						// Lising days with date
						// Upcoming first selected date of starting dates

						if (dropDown_selectedYear
								.equalsIgnoreCase(splited_startDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_startDate[1])) {

							for (int i = Integer
									.parseInt(splited_startDate[2]); i <= Integer
									.parseInt(maxDate); i++) {
								System.out.println("its call-------->");
								dateList.add(i + "");
								Log.i("the value of the i is like thismmmmmmmm111",
										i + "");
							}

						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splited_endDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_endDate[1])) {
							for (int i = 1; i <= Integer
									.parseInt(splited_endDate[2]); i++) {
								dateList.add(i + "");
								Log.i("the value of the i is like thismmmmmmmm22222",
										i + "");
							}

						} else {

							Log.e("the value of the dropdown seleted month and seletctd year ",
									Integer.parseInt(dropDown_selectedMonth)
											+ " "
											+ Integer
													.parseInt(dropDown_selectedYear));

							int day = dateReturn(Integer
									.parseInt(dropDown_selectedMonth), Integer
									.parseInt(dropDown_selectedYear));

							Log.i("the value of the day 444444444", day + "");

							for (int i = 1; i <= day; i++) {
								dateList.add(i + "");
								Log.i("the value of the i is like this mmmmmmmm333",
										i + " " + dropDown_selectedMonth + " "
												+ maxDate + " "
												+ dropDown_selectedYear + "");

							}
						}

						Boolean firstTime = true;

						if (dropDown_selectedYear
								.equalsIgnoreCase(splited_startDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_startDate[1])) {

							int lastDate = Integer
									.parseInt(splited_startDate[2]);

							int start = 0;
							int week = 1;
							int end = 0;

							for (int i = lastDate; i <= Integer
									.parseInt(maxDate); i++) {
								if (firstTime) {
									firstTime = false;
									start = i;
								}

								end = Integer.parseInt(maxDate);

								// Same week split as in loadCoupon, from the start day to the
								// month's last day.
								if (i % 7 == 0
										|| i == Integer
												.parseInt(maxDate)) {
									end = i;
									weekList.add("Week " + week + " (" + start
											+ "-" + end + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
									start = i + 1;
									week++;
								}
							}
						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splited_endDate[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splited_endDate[1])) {

							int lastDate = 1;

							int start = 0;
							int week = 1;
							int end = 0;

							for (int i = lastDate; i <= Integer
									.parseInt(splited_endDate[2]); i++) {
								if (firstTime) {
									firstTime = false;
									start = i;
								}

								String static_lastDate = splited_endDate[2];

								end = Integer.parseInt(static_lastDate);

								// In the expiry month, the final week closes on the expiry day
								// instead of the month's end.
								if (i % 7 == 0
										|| i == Integer
												.parseInt(splited_endDate[2])) {
									end = i;
									weekList.add("Week " + week + " (" + start
											+ "-" + end + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
									start = i + 1;
									week++;
								}
							}
						} else {
							int start = 0;
							int week = 1;
							int end = 0;

							for (int i = 1; i <= Integer.parseInt(maxDate); i++) {
								if (firstTime) {
									firstTime = false;
									start = i;
								}

								end = Integer.parseInt(maxDate);

								if (i % 7 == 0
										|| i == Integer
												.parseInt(maxDate)) {
									end = i;
									weekList.add("Week " + week + " (" + start
											+ "-" + end + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " " + dropDown_selectedYear + ")");
									start = i + 1;
									week++;
								}
							}
						}

						// Both spinners are rebuilt only after dateList and weekList have been
						// refilled for the new month.
						setupDateSpinner();

						setupWeekSpinner();
						Log.d("In year date1", "In year date1");

					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

}
