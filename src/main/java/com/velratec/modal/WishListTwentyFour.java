/*
 * Mutable holder of string values for one entry: city name and id, rooms, from and to dates,
 * bookNow and hotelAvailable. Setters store values as given and getters return them, or null until
 * set. Nothing is parsed, so rooms and dates keep whatever text callers supply.
 */
package com.velratec.modal;

public class WishListTwentyFour {

	private String cityName; // get city name
	private String cityId;// get city id
	private String rooms;// get no of rooms
	private String fromDate;// get from date
	private String toDate;// get to date
	private String bookNow;// get staytype
	/**
	 * Text rather than boolean, so callers compare its string value to decide availability.
	 */
	private String hotelAvailable;// get hotel available


	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getRooms() {
		return rooms;
	}

	public void setRooms(String rooms) {
		this.rooms = rooms;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getBookNow() {
		return bookNow;
	}

	public void setBookNow(String bookNow) {
		this.bookNow = bookNow;
	}

	public String getHotelAvailable() {
		return hotelAvailable;
	}

	public void setHotelAvailable(String hotelAvailable) {
		this.hotelAvailable = hotelAvailable;
	}

}
