/*
 * Mutable bean holding string values for one entry: coupon code, Prf_ sequence and date parts,
 * from and to dates, the NotifyForEntireFamily flag, wishlist type, area, city name and id, number
 * of rooms, zone, stay type, whenToStay, pre_id and wish_list_id. Setters store their arguments
 * unchanged and getters return them, or null before any setter runs. No value is parsed, converted
 * or checked, so callers must interpret dates, counts and flags themselves.
 */
package com.velratec.modal;

public class Group {
	

	/**
	 * Stored exactly as given; no format or emptiness check is made here.
	 */
	private String CouponCode;
	public String getCouponCode() {
		return CouponCode;
	}

	public void setCouponCode(String couponCode) {
		this.CouponCode = couponCode;
	}

	private String Prf_Seq;
	public String getPrf_Seq() {
		return Prf_Seq;
	}

	public void setPrf_Seq(String prf_Seq) {
		this.Prf_Seq = prf_Seq;
	}

	// variable to set dates and day
	private String Prf_Year;
	/**
	 * All date parts are Strings, so values like month or week come back in whatever text form the
	 * caller stored, with no range check.
	 */
	private String Prf_Month;
	private String Prf_Week;
	private String Prf_Day;
	private String Prf_From_date;
	private String Prf_To_date;
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text to decide what it
	 * means.
	 */
	private String NotifyForEntireFamily;
	private String WishlistType;

	public String getPrf_Year() {
		return Prf_Year;
	}

	public void setPrf_Year(String prf_Year) {
		this.Prf_Year = prf_Year;
	}

	public String getPrf_Month() {
		return Prf_Month;
	}

	public void setPrf_Month(String prf_Month) {
		this.Prf_Month = prf_Month;
	}

	public String getPrf_Week() {
		return Prf_Week;
	}

	public void setPrf_Week(String prf_Week) {
		this.Prf_Week = prf_Week;
	}

	public String getPrf_Day() {
		return Prf_Day;
	}

	public void setPrf_Day(String prf_Day) {
		this.Prf_Day = prf_Day;
	}

	public String getPrf_From_date() {
		return Prf_From_date;
	}

	public void setPrf_From_date(String prf_From_date) {
		this.Prf_From_date = prf_From_date;
	}

	public String getPrf_To_date() {
		return Prf_To_date;
	}

	public void setPrf_To_date(String prf_To_date) {
		this.Prf_To_date = prf_To_date;
	}

	public String getNotifyForEntireFamily() {
		return NotifyForEntireFamily;
	}

	public void setNotifyForEntireFamily(String notifyForEntireFamily) {
		this.NotifyForEntireFamily = notifyForEntireFamily;
	}

	public String getWishlistType() {
		return WishlistType;
	}

	public void setWishlistType(String wishlistType) {
		this.WishlistType = wishlistType;
	}

	private String area;
	private String cityName;
	private String City_Id;
	/**
	 * noOfRooms is text, so any arithmetic on the room count needs parsing by the caller.
	 */
	private String noOfRooms;
	private String Zone_Name;

	/**
	 * This getter and setter appear before the whenToStay field they use, which Java permits for
	 * instance fields.
	 */
	public String getWhenToStay() {
		return whenToStay;
	}

	public void setWhenToStay(String whenToStay) {
		this.whenToStay = whenToStay;
	}

	private String stay_type;

	private String whenToStay;

	private String pre_id;
	private String wish_list_id;


	/**
	 * The accessors for pre_id and wish_list_id use the lowercase names getpre_id and
	 * getwish_list_id, so callers must use these exact names.
	 */
	public String getpre_id() {
		return pre_id;
	}

	public void setpre_id(String pre_id) {
		this.pre_id = pre_id;
	}

	public String getwish_list_id() {
		return wish_list_id;
	}

	public void setwish_list_id(String wish_list_id) {
		this.wish_list_id = wish_list_id;
	}

	public String getStay_type() {
		return stay_type;
	}

	public void setStay_type(String stay_type) {
		this.stay_type = stay_type;
	}

	public String getZone_Name() {
		return Zone_Name;
	}

	public String getNoOfRooms() {
		return noOfRooms;
	}

	public void setNoOfRooms(String noOfRooms) {
		this.noOfRooms = noOfRooms;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCity_Id() {
		return City_Id;
	}

	public void setCity_Id(String city_Id) {
		this.City_Id = city_Id;
	}
}
