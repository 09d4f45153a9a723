/*
 * Record of a coupon gift together with the recipient's user details: $id, coupon code, gift date,
 * first and last name, user name, PASSWORD, phone and email. All are public Strings filled by a
 * nine-argument constructor, with a getter and setter for each. getid and setid read and write the
 * $id field.
 */
package com.velratec.model;

public class GiftedCoupon {
	public String $id;

	public String getid() {
		return $id;
	}

	public void setid(String $id) {
		this.$id = $id;
	}

	public String getCouponCode() {
		return CouponCode;
	}

	public void setCouponCode(String couponCode) {
		CouponCode = couponCode;
	}

	public String getGiftDate() {
		return GiftDate;
	}

	public void setGiftDate(String giftDate) {
		GiftDate = giftDate;
	}

	public String getFIRST_NAME() {
		return FIRST_NAME;
	}

	public void setFIRST_NAME(String FIRST_NAME) {
		this.FIRST_NAME = FIRST_NAME;
	}

	public String getLAST_NAME() {
		return LAST_NAME;
	}

	public void setLAST_NAME(String LAST_NAME) {
		this.LAST_NAME = LAST_NAME;
	}

	public String getUSER_NAME() {
		return USER_NAME;
	}

	public void setUSER_NAME(String USER_NAME) {
		this.USER_NAME = USER_NAME;
	}

	public String getPASSWORD() {
		return PASSWORD;
	}

	public void setPASSWORD(String PASSWORD) {
		this.PASSWORD = PASSWORD;
	}

	public String getPHONE1() {
		return PHONE1;
	}

	public void setPHONE1(String PHONE1) {
		this.PHONE1 = PHONE1;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	/**
	 * These fields are declared after the accessors that use them, which Java allows; being
	 * public, they can also be written directly.
	 */
	public String CouponCode;
	public String GiftDate;
	public  String FIRST_NAME;
	public String LAST_NAME;
	public String USER_NAME;
	public String PASSWORD;
	public  String PHONE1;
	public  String EMAIL;




	public GiftedCoupon(String $id, String CouponCode, String GiftDate, String FIRST_NAME,
	                    String LAST_NAME, String USER_NAME, String PASSWORD,
	                    String PHONE1, String EMAIL) {

		// Argument order is $id, CouponCode, GiftDate, FIRST_NAME, LAST_NAME, USER_NAME, PASSWORD,
		// PHONE1, EMAIL; all are Strings, so misordered arguments are not caught at compile time.
		this.$id = $id;
		this.CouponCode = CouponCode;
		this.GiftDate = GiftDate;
		this.FIRST_NAME = FIRST_NAME;
		this.LAST_NAME = LAST_NAME;
		this.USER_NAME = USER_NAME;
		this.PASSWORD = PASSWORD;
		this.PHONE1 = PHONE1;
		this.EMAIL = EMAIL;

	}

}
