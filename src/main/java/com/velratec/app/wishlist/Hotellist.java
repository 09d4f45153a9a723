/*
 * Holds a city id and a hotel id as strings, set by the constructor and read or changed through
 * getters, setters or the public fields directly.
 */
package com.velratec.app.wishlist;

class Hotellist {
    public Hotellist(String CityId, String HotelId) {
        this.CityId = CityId;
        this.HotelId = HotelId;
    }

    public String getCityId() {
        return CityId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public void setHotelId(String HotelId) {
        this.HotelId = HotelId;
    }

    public String CityId;
    public String HotelId;
}
