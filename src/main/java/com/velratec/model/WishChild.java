/*
 * Carries one wishlist entry as a flat set of strings: hotel details, city and area, stay type,
 * preferred dates split into day, week, month and year, room count, inventory, coupon code and
 * wishlist type. Every value, including dates and counts, is kept as text with no parsing or
 * validation, so callers must convert and check it themselves. Fields start null, and the wish
 * list id and pre id each have two accessor pairs that share one field. WishGroup holds a list of
 * these entries.
 */
package com.velratec.model;

public class WishChild {

    /**
     * Unlike the other fields this has package access, so classes in com.velratec.model can read
     * or assign it without going through setHotelName.
     */
    String hotelName;

    private String stay_type;
    private String cityName;
    private String area;

    private String NotifyForEntireFamily;
    /**
     * The preferred date range is held as text in whatever format the caller supplies, and nothing
     * checks that the from date comes before the to date.
     */
    private String Prf_To_date;
    private String Prf_From_date;
    private String City_Id;
    /**
     * These Prf_ parts, through Prf_Week, are stored independently, so setting one never updates
     * the others or the date range.
     */
    private String Prf_Seq;
    private String Prf_Month;
    private String Prf_Year;
    private String whenToStay;
    private String Prf_Day;
    private String Prf_Week;


    private String wish_list_id;
    private String pre_id;
    private String hotelImage;


    /**
     * Availability is a string rather than a boolean, so any comparison against it has to be done
     * on text.
     */
    private String hotelAvailable;

    private String CouponCode;

    private String WishlistType;
    /**
     * Room count and inventory are strings: convert them before doing arithmetic, and expect null
     * if they were never set.
     */
    private String noOfRooms;

    private String inventory;

    private String Zone_Name;

    public String getWish_list_id() {
        return wish_list_id;
    }

    public void setWish_list_id(String wish_list_id) {
        this.wish_list_id = wish_list_id;
    }


    public String getPre_id() {
        return pre_id;
    }

    public void setPre_id(String pre_id) {
        this.pre_id = pre_id;
    }




    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }




    /**
     * This is a second accessor pair for pre_id that reads and writes the same field as getPre_id
     * and setPre_id, so either spelling sees the other's changes.
     */
    public String getpre_id() {
        return pre_id;
    }

    public void setpre_id(String pre_id) {
        this.pre_id = pre_id;
    }

    /**
     * This is a second accessor pair over wish_list_id, sharing the field with getWish_list_id and
     * setWish_list_id.
     */
    public String getwish_list_id() {
        return wish_list_id;
    }

    public void setwish_list_id(String wish_list_id) {
        this.wish_list_id = wish_list_id;
    }



    public String getHotelAvailable() {
        return hotelAvailable;
    }

    public void setHotelAvailable(String hotelAvailable) {
        this.hotelAvailable = hotelAvailable;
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


    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }



    public String getWhenToStay() {
        return whenToStay;
    }

    public void setWhenToStay(String whenToStay) {
        this.whenToStay = whenToStay;
    }



    public String getHotelImage() {
        return hotelImage;
    }

    public void setHotelImage(String hotelImage) {
        this.hotelImage = hotelImage;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity_Id() {
        return City_Id;
    }

    /**
     * Capitalised fields are assigned without this., which works because Java names are
     * case-sensitive, so the lowercase parameter does not hide the field.
     */
    public void setCity_Id(String city_Id) {
        City_Id = city_Id;
    }

    public String getNotifyForEntireFamily() {
        return NotifyForEntireFamily;
    }

    public void setNotifyForEntireFamily(String notifyForEntireFamily) {
        NotifyForEntireFamily = notifyForEntireFamily;
    }

    public String getPrf_To_date() {
        return Prf_To_date;
    }

    public void setPrf_To_date(String prf_To_date) {
        Prf_To_date = prf_To_date;
    }

    public String getPrf_From_date() {
        return Prf_From_date;
    }

    public void setPrf_From_date(String prf_From_date) {
        Prf_From_date = prf_From_date;
    }

    public String getPrf_Seq() {
        return Prf_Seq;
    }

    public void setPrf_Seq(String prf_Seq) {
        Prf_Seq = prf_Seq;
    }

    public String getPrf_Month() {
        return Prf_Month;
    }

    public void setPrf_Month(String prf_Month) {
        Prf_Month = prf_Month;
    }

    public String getPrf_Year() {
        return Prf_Year;
    }

    public void setPrf_Year(String prf_Year) {
        Prf_Year = prf_Year;
    }

    public String getPrf_Day() {
        return Prf_Day;
    }

    public void setPrf_Day(String prf_Day) {
        Prf_Day = prf_Day;
    }

    public String getPrf_Week() {
        return Prf_Week;
    }

    public void setPrf_Week(String prf_Week) {
        Prf_Week = prf_Week;
    }


    public String getCouponCode() {
        return CouponCode;
    }

    public void setCouponCode(String couponCode) {
        CouponCode = couponCode;
    }

    public String getWishlistType() {
        return WishlistType;
    }

    public void setWishlistType(String wishlistType) {
        WishlistType = wishlistType;
    }
}
