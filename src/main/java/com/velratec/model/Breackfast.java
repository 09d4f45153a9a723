/*
 * Price record for a hotel offer with public string fields for original, discounted and saved
 * prices, discount percent, hotel name and city name, plus package-private discount, avgPrice,
 * offerId and orginalPricenew reached through accessors. Values can come from the nine-argument
 * constructor, the setters or direct writes to the public fields. All prices stay text, and the
 * class does no arithmetic between them.
 */
package com.velratec.model;

public class Breackfast {

	/**
	 * Public fields can be written directly as well as through setters; since the setters do no
	 * checks, both paths give the same result.
	 */
	public String originalPrice  ;
	public String DiscountedPrice;

	public String SavePrice ;
	public String DiscountPercent ;

	public String HotelNamenew;
	public String CityName;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Independent of DiscountPercent; neither value is derived from the other here.
	 */
	String discount;

	String avgPrice;






	/**
	 * Separate from originalPrice, and setOriginalPrice does not change it; only
	 * setOrginalPricenew does.
	 */
	String orginalPricenew;



	/**
	 * Leaves every field null so values can be filled one by one through the setters.
	 */
	public Breackfast(){

	}
	// the last three arguments are accepted but not stored
	public Breackfast(String originalPrice,String DiscountedPrice, String SavePrice,String DiscountPercent,String HotelNamenew, String CityName,String avgPrice,String offerId,String orginalPrice3)
	{
		this.originalPrice=originalPrice;

		this.DiscountedPrice=DiscountedPrice;
		this.SavePrice=SavePrice;
		this.DiscountPercent=DiscountPercent;
		this.HotelNamenew=HotelNamenew;
		this.CityName=CityName;
	}

	public String getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	String offerId;



	public String getOfferId() {
		return offerId;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}



	public String getOriginalPrice(){
		return originalPrice;
	}
	public String getDiscountedPrice()
	{
		return DiscountedPrice;
	}

	public String getDiscountPercent(){
		return DiscountPercent;
	}

	public String getCityName(){
		return CityName;
	}
	public String getOrginalPricenew(){
		return orginalPricenew;
	}
	public String getHotelNamenew(){
		return HotelNamenew;
	}
	public String getSavePrice(){
		return SavePrice;
	}


	public void setOriginalPrice(String originalPrice){
		this.originalPrice=originalPrice;
	}
	public void setDiscountedPrice(String DiscountedPrice)
	{
		this.DiscountedPrice=DiscountedPrice;
	}
	public void setDiscountPercent(String DiscountPercent){
		this.DiscountPercent=DiscountPercent;
	}
	public void setCityName(String CityName){
		this.CityName=CityName;
	}
	public void setOrginalPricenew(String orginalPricenew){
		this.orginalPricenew=orginalPricenew;
	}

	public void setHotelNamenew(String HotelNamenew){
		this.HotelNamenew=HotelNamenew;
	}
	public void setSavePrice(String SavePrice){
		this.SavePrice=SavePrice;
	}




}
