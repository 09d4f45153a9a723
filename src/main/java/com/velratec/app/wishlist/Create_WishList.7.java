package com.velratec.app.wishlist;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velratec.model.WishChild;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Create_WishList extends Fragment {
	TextView selectedDaysText;
	private Context myContext;
	ArrayList<ArrayList<WishChild>> wishChildGroups = new ArrayList<ArrayList<WishChild>>();
	int selectedIndex = 0;
	ContentDescriptionDialog contentDescriptionDialog;
	/**
	 * This field is static, so every instance of this fragment shares one value.
	 */
	public static int contentMode = 1;

	private Button btnLogin;

	RadioButton dateRadio, monthRadio, weekRadio, specialDayRadio;

	/**
	 * The default "0" in the selection fields means nothing has been chosen.
	 */
	String daysOfWeek, cityCode, areaCode, familyStay = "N",
			selectedYear = "0", selectedMonth = "0", selectedDate2 = "0",
			selectedWeek = "0";

	String roomCount = "1";

	boolean cityPrefilled = false;
	boolean datePrefilled = false;

	private RelativeLayout rl_familyStay, rl_room, rl_cityArea, rl_prefDest,
			rl_wishType, rl_year, rl_month, rl_date, rl_week, rl_specialDay;

	private MaterialSpinner spin_destination, spin_date, spin_year;

	private CheckBox check_familyStay;

	private ArrayList<String> yearList, monthList, dateList, cityNameList,
			weekList;

	private String CityID = "0";

	private Boolean IsHotelMappedCity = true;

	private String dropDown_selectedYear = "", dropDown_selectedMonth = "",
			dropDown_selectedDay = "";
	String couponMonth2;
	private String SelectedCouponList = "";
	private int check_couponAllStatus = 0;

	private ArrayList<DataHolder> arrayList_cityName;

	String currentSelection;
	BuyVoucherDialog buyVoucherDialog;
	private android.widget.CheckBox chkFamilyStay;

	/**
	 * Holder for arrayList City_Name;
	 */

	class DataHolder {

		String cityId, cityName, isHotelExists, activeStatus;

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
	 * Returns the number of days in the given month and year, for example 29 for month 2 of 2024.
	 * Returns 0 if parsing fails.
	 */
	public int dateReturn(int month, int year) { 
		String currentDate=" "+month+"-"+year;
		System.out.println(currentDate);
		SimpleDateFormat df1 = new SimpleDateFormat("MM-yyyy");
		

		Date date = null;
		int day=0;
		try {
			date = df1.parse(currentDate);
			System.out.println(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			day = calendar.getActualMaximum(Calendar.DATE);
			System.out.println(calendar.getActualMaximum(Calendar.DATE));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return day;
	}

	void setupYearSpinner(String[] splitedstartList, String[] splitedendList) {

		if (check_couponAllStatus == 1) {
			yearList.clear();
			yearList.add("");
			spin_year.setEnabled(false);
		} else {
			spin_year.setSelection(0);
		}
		Log.d("in year 3", "in year 3" + yearList);

		ArrayAdapter<String> adapter_Year = new ArrayAdapter<String>(myContext,
				android.R.layout.simple_spinner_item, yearList);
		adapter_Year
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_year.setAdapter(adapter_Year);
		spin_year.setHint("YEAR");

		Bundle args = this.getArguments();
		// isDialogShown limits the PRF_YEAR prefill to one run, so later rebuilds do not overwrite
		// the user's year.
		if (args != null && args.containsKey("PRF_YEAR")
				&& !isDialogShown) {
			String year = args.getString("PRF_YEAR");
			Boolean isfound = false;
			for (int i = 0; i < yearList.size(); i++) {

				if (yearList.get(i).toString().equalsIgnoreCase(year)) {

					selectedYear = yearList.get(i).toString();
					// The spinner position is the list index plus one, because the hint occupies
					// the first row.
					spin_year.setSelection(i + 1);
					isfound = true;
					isDialogShown = true;
					Log.d("In year","In year");
					break;
				}
			}

			// If the prefilled year is not in the list, the first entry is used, so yearList must
			// not be empty here.
			if (isfound == false) {
				spin_year.setSelection(0);
				selectedYear = yearList.get(0).toString();
			}
			
		} 

		spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// A position of -1 is treated as no choice. In that case only selectedYear is
				// reset to "0", and the month, date and week lists are left as they were.
				if (position != -1) {
					// When all coupons apply, the year list holds one empty entry and none of the
					// month, date or week rebuilding runs.
					if (check_couponAllStatus != 1) {
						dropDown_selectedYear = yearList.get(position);
						weekList.clear();

				 Log.e("the value of the splited stardate and Splitedendate 9494949 ",splitedstartList[0]+" "+ splitedendList[1]); 			
			if (yearList.get(position).equalsIgnoreCase(splitedstartList[0])) {
								
				int m=getMonth(couponMonth2);
				Log.e("the value of the value month ",couponMonth2);
				// splitedstartList and splitedendList are read as year, month and day strings at
				// indexes 0, 1 and 2, and each part must parse as an int.
				for (int i = Integer.parseInt(splitedstartList[1]); i<=m; i++) {
					monthList.add(getMonth(i) + "");
					
					monthList.remove(monthList.size()-1);
					Log.e("the value of the value month ",String.valueOf(monthList)+ "");
					}				
	int count=spin_year.getCount();
	int month=Calendar.getInstance().get(Calendar.MONTH);
				Log.e("the value of position,count x ",count+" "+position+ " "+month);
					} else {
							 monthList.clear();
							for (int i = 1; i <=Integer.parseInt(splitedendList[1]);i++) {
								monthList.add(getMonth(i)+ "");
								Log.e("the value of the value month ",String.valueOf(monthList)+ "");
						 }
					}

						dropDown_selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
						String maxDay = getMaxDate(Integer.parseInt(dropDown_selectedMonth),Integer.parseInt(dropDown_selectedYear));

						if (dropDown_selectedYear.equalsIgnoreCase(splitedstartList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedstartList[1])){
							// The start month lists only its start day through the month's last
							// day. The end month lists day 1 through the end day. Any other month
							// lists every day.
							for (int i = Integer.parseInt(splitedstartList[2]); i <=Integer.parseInt(maxDay); i++) {       
								dateList.add(i + "");
							}
						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splitedendList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedendList[1])) {
							for (int i = 1; i <= Integer
									.parseInt(splitedendList[2]); i++) {
								dateList.add(i + "");
							}
						} else {
							for (int i = 1; i <= Integer.parseInt(maxDay); i++) {
								dateList.add(i + "");
							}
						}

						int counter = 1, start = 0;
						Boolean continueLoop = true;
						if (dropDown_selectedYear.equalsIgnoreCase(splitedstartList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedstartList[1])) {
						
								for (int i = Integer.parseInt(splitedstartList[2]); i <=Integer.parseInt(maxDay); i++) {										
								if (continueLoop) {
									continueLoop = false;
									start = i;
								}
								// Weeks in the first month end on days divisible by 7 or on the
								// month's last day. For example, start day 10 in a 31-day month
								// gives 10-14, 15-21, 22-28 and 29-31.
								if (i%7 == 0 ||i == Integer.parseInt(maxDay)) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								}
							}
						} else if (dropDown_selectedYear
								.equalsIgnoreCase(splitedendList[0])
								&& dropDown_selectedMonth
										.equalsIgnoreCase(splitedendList[1])) {
							counter = 1;
							start = 0;
							// In the end month, weeks stop at the end day. For example, end day 10
							// gives 1-7 and 8-10. If the end day is a multiple of 7, no extra
							// partial week follows.
							for (int i = 1; i <= Integer
									.parseInt(splitedendList[2]); i++) {
								if (continueLoop) {
									continueLoop = false;
									start = i;
								}
								if (i == 7) {
									weekList.add("Week " + counter + " ("
											+ 1 + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if ((i) % 7 == 0) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if (i == Integer.parseInt(splitedendList[2])) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
								}
							}
						} else {
							counter = 1;
							start = 0;
							// Full months split into 1-7, 8-14, 15-21, 22-28 and then 29 to the
							// last day. In a 28-day month, day 28 ends on the %7 branch, so the
							// closing week is not added twice.
							for (int i = 1; i <= Integer.parseInt(maxDay); i++) {
								if (continueLoop) {
									continueLoop = false;
									start = i;
								}
								if (i == 7) {
									weekList.add("Week " + counter + " ("
											+ 1 + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if ((i) % 7 == 0) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
									start = i + 1;
									counter++;
								} else if (i == Integer.parseInt(maxDay)) {
									weekList.add("Week " + counter + " ("
											+ start + "-" + i + " "
											+ getMonth(Integer.parseInt(dropDown_selectedMonth)) + " "
											+ dropDown_selectedYear + ")");
								}
							}
						}

									
						// 0 and 8 are View.VISIBLE and View.GONE. Date mode defaults to the first
						// date with week "0". Week mode defaults to week "1" with date "0". Month
						// mode leaves both at "0".
						if (rl_date.getVisibility() == 0) {	
							selectedYear = yearList.get(position);
							selectedMonth = getMonthFrom_StringToInt(monthList
									.get(0));
							selectedDate2 = dateList.get(0);
							selectedWeek = "0";
						} else if (rl_week.getVisibility() == 0) {
							selectedYear = yearList.get(position);
							selectedMonth = getMonthFrom_StringToInt(monthList.get(0));
							selectedDate2 = "0";
							selectedWeek = "1";
						} else {
							if (rl_date.getVisibility() == 8
									&& rl_week.getVisibility() == 8) {
								selectedYear = yearList.get(position);
								selectedMonth = getMonthFrom_StringToInt(monthList.get(0));

								selectedDate2 = "0";
								selectedWeek = "0";

							}
						}
						Log.d("In selected if year","In selected if year");
						// The month spinner is rebuilt last, after monthList and the selection
						// fields hold the values for the new year.
						setupMonthSpinner(splitedstartList, splitedendList);
						}	
				} else {
					selectedYear = "0";
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {		
			}
		});			
    }

	boolean isDialogShown;
	
	void setupDateSpinner() {

		try {

			if (check_couponAllStatus == 1) {
				dateList.clear();
				dateList.add("");
				spin_date.setEnabled(false);
			} else {
				spin_date.setSelection(0);
			}
			Log.e("Datelist", "Datelist" + dateList);
			ArrayAdapter<String> adapter_Date = new ArrayAdapter<String>(myContext,
					android.R.layout.simple_spinner_item, dateList);
			adapter_Date
					.setDropDownViewResource(android.R.layout.simple_spinner_item);
			spin_date.setAdapter(adapter_Date);
			spin_date.setHint("DATE");

			Log.d("In date section","In date section");
			Bundle args = this.getArguments();	
			Boolean isfound=false;
			// datePrefilled makes the PRF_DAY prefill apply only once.
			if (args != null && args.containsKey("PRF_DAY")
					&& !datePrefilled) {
				String PRF_DAY = args.getString("PRF_DAY");				
			 	for (int i = 0; i < dateList.size(); i++) {
					if (dateList.get(i).toString().equalsIgnoreCase(PRF_DAY)) {
						Log.d("In date section1","In date section1");		
						final int pos=i;
						// The selection is posted so it runs after the new adapter has been
						// attached.
						spin_date.post(new Runnable() {
						    @Override
						    public void run() {
						    	spin_date.setSelection(pos+1);	
						    }
						});
						selectedDate2 = dateList.get(i).toString();
						datePrefilled = true;
						isfound=true;
						break;
					}
				}
	 			// If PRF_DAY is not listed, the first date is used. If dateList is empty, the
	 			// exception is swallowed by the catch below.
	 			if (isfound == false) {	 			
					spin_date.setSelection(0);
					selectedDate2 = dateList.get(0).toString();
				}
			}						
		} catch (Exception e) {
			e.getMessage();
		}
		spin_date.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				if (position != -1) {
					selectedDate2 = dateList.get(position);
					dropDown_selectedDay = dateList.get(position);
				} else {
					selectedDate2 = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	void setupDestinationSpinner() {

		if (check_couponAllStatus == 1) {
			cityNameList.clear();
			cityNameList.add("");
			spin_destination.setEnabled(true);
		}

		ArrayAdapter<String> adapter_Destination = new ArrayAdapter<String>(
				myContext, android.R.layout.simple_spinner_item, cityNameList);
		adapter_Destination
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spin_destination.setAdapter(adapter_Destination);

		spin_destination
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Log.d("position1===","position1==="+position);

						// the entry after the last city opens the preferred destination section
						if (arrayList_cityName.size() == position) {
							CityID = "0";
							rl_prefDest.setVisibility(View.VISIBLE);
							btnLogin.setVisibility(View.GONE);
							rl_cityArea.setVisibility(View.GONE);
							rl_familyStay.setVisibility(View.GONE);
							rl_wishType.setVisibility(View.GONE);
							rl_year.setVisibility(View.GONE);
							rl_month.setVisibility(View.GONE);
							rl_date.setVisibility(View.GONE);
							rl_week.setVisibility(View.GONE);
							rl_room.setVisibility(View.GONE);
							IsHotelMappedCity = false;
							getAllCity();
						} else if (position != -1) {
							// The spinner position indexes arrayList_cityName directly, so both
							// lists must keep the same order.
							CityID = arrayList_cityName.get(position).getCityId()
									.toString();						
							rl_wishType.setVisibility(View.VISIBLE);					
							rl_room.setVisibility(View.VISIBLE);
							// Only the section for the checked wish type is shown. Special day
							// hides year, month, date and week, and loads its own choices.
							if (dateRadio.isChecked()) {
								rl_date.setVisibility(View.VISIBLE);
								rl_week.setVisibility(View.GONE);
								rl_month.setVisibility(View.VISIBLE);
								rl_year.setVisibility(View.VISIBLE);
								rl_specialDay.setVisibility(View.GONE);
							} else if (weekRadio.isChecked()) {
								rl_date.setVisibility(View.GONE);
								rl_week.setVisibility(View.VISIBLE);
								rl_month.setVisibility(View.VISIBLE);
								rl_year.setVisibility(View.VISIBLE);
								rl_specialDay.setVisibility(View.GONE);
							} else if (monthRadio.isChecked()) {
								rl_date.setVisibility(View.GONE);
								rl_week.setVisibility(View.GONE);
								rl_month.setVisibility(View.VISIBLE);
								rl_year.setVisibility(View.VISIBLE);
								rl_specialDay.setVisibility(View.GONE);
							} else if (specialDayRadio.isChecked()) {
								rl_year.setVisibility(View.GONE);
								rl_date.setVisibility(View.GONE);
								rl_week.setVisibility(View.GONE);
								rl_month.setVisibility(View.GONE);
								getSpecialDay();
							}
							rl_prefDest.setVisibility(View.GONE);
							btnLogin.setVisibility(View.VISIBLE);
							getAreaByCity(CityID);

						} else {
							CityID = "0";
						}
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
						return;
					}

				});

		Bundle args = this.getArguments();
		if (args != null && args.containsKey("CITY_NAME")
				&& args.containsKey("CITY_ID")
				&& !cityPrefilled) {
					String argCnt = args.getString("CITY_NAME");
					// CityID takes the argument value even when the name is not found in
					// cityNameList.
					CityID = args.getString("CITY_ID");
					Boolean isfound=false;
					Log.d("city name","city name=="+argCnt);
					Log.d("city code","city code=="+CityID);
					for (int i = 0; i < cityNameList.size(); i++) { 
						if (cityNameList.get(i).toString().equalsIgnoreCase(argCnt)) {
							Log.d("city name1","city name1=="+cityNameList.get(i).toString());
							final int position=i;
							spin_destination.post(new Runnable() {
							    @Override
							    public void run() {
							    	Log.d("position===","position==="+position);
							        spin_destination.setSelection(position + 1);
							    }
							});
							isfound=true;
							cityPrefilled = true;
							break;
						}
				}
				// The family stay listener is installed here only when the prefilled city name
				// matched.
				if (isfound) {
					setupFamilyStayListener();
					
				}		


			}


	}

	void setupFamilyStayListener() {

		// setChecked(false) runs before the listener is attached, so it does not trigger the
		// listener.
		if (check_couponAllStatus == 1) {
			chkFamilyStay.setEnabled(false);
			chkFamilyStay.setChecked(false);
		}

		chkFamilyStay
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Every toggle clears SelectedCouponList. Unchecked means one room and
						// familyStay "N". Checked means two rooms and familyStay "Y".
						if (!isChecked) {
							rl_room.setVisibility(View.GONE);
							familyStay = "N";
							roomCount = "1";
							SelectedCouponList = "";
							check_familyStay.setVisibility(View.GONE);

						} else {
							rl_room.setVisibility(View.VISIBLE);
							familyStay = "Y";
							roomCount = "2";
							SelectedCouponList = "";
							check_familyStay.setVisibility(View.VISIBLE);
							setupRoomCountControls();

						}

					}

				});
	}

}
