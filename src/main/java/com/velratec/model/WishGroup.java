/*
 * Carries a wishlist group: the same kind of string preference fields as WishChild, without hotel
 * image, availability and inventory, plus a name and a list of WishChild items. Values are stored
 * as given, with no parsing, and fields start null. The group's fields and its items' fields are
 * separate, and nothing here keeps them in step. As in WishChild, wish_list_id and pre_id each
 * have two accessor pairs over one field.
 */
package com.velratec.model;

import java.util.ArrayList;

public class WishGroup {

    private String wish_list_id;
    private String stay_type;
    private String cityName;
    private String area;
    /**
     * This is set through setName, which assigns it without this. because the parameter name
     * differs only in case.
     */
    private String Name;
    private String NotifyForEntireFamily;
    /**
     * The from and to dates are kept as text, and nothing checks their format or that one date
     * precedes the other.
     */
    private String Prf_To_date;
    private String Prf_From_date;
    private String City_Id;
    /**
     * The Seq, month, year, day and week parts are independent strings and are never derived from
     * the date range.
     */
    private String Prf_Seq;
    private String Prf_Month;
    private String Prf_Year;
    private String whenToStay;
    private String Prf_Day;
    private String Prf_Week;
    private String pre_id;
    private String hotelName;
    private String CouponCode;
    private String WishlistType;
    /**
     * Room count is a string: parse it before doing arithmetic, and expect null if it was never
     * set.
     */
    private String noOfRooms;
    private String Zone_Name;




    /**
     * This stays null until setItems is called, so callers that iterate getItems() must handle
     * that case.
     */
    private ArrayList<WishChild> Items;


    /**
     * Returns the stored list itself, so adding or removing items through it changes this group's
     * items.
     */
    public ArrayList<WishChild> getItems() {
        return Items;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setItems(ArrayList<WishChild> items) {
        Items = items;
    }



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

    /**
     * This is an alias of getWish_list_id and setWish_list_id that works over the same field.
     */
    public String getwish_list_id() {
        return wish_list_id;
    }

    public void setwish_list_id(String wish_list_id) {
        this.wish_list_id = wish_list_id;
    }

    /**
     * This is an alias of getPre_id and setPre_id, and both pairs share the pre_id field.
     */
    public String getpre_id() {
        return pre_id;
    }

    public void setpre_id(String pre_id) {
        this.pre_id = pre_id;
    }



    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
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


    public String getWhenToStay() {
        return whenToStay;
    }

    public void setWhenToStay(String whenToStay) {
        this.whenToStay = whenToStay;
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


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
