/*
 * Coupon record built in one step by a nine-argument constructor that copies each argument into
 * the field of the same name, with a getter and setter for every field. price, hoteltype and
 * vaiddate are public and the rest are package-private, so code in com.velratec.model can also
 * write those fields directly. All values are Strings, including dates and refund status, and none
 * are parsed or checked.
 */
package com.velratec.model;

/**
 * Data Model for Coupons
 */


public class Contacts {
	
   public String price;
   public String hoteltype;
   public String vaiddate;
   String coupon_code;
   String name;
   String create_date;

	String refundstatus;
	String refund_desc;
	String coupontype;
    
    // constructor
    public Contacts(String price,String hoteltype, String vaiddate, String coupon_code,String name,String create_date,String refundstatus,String refund_desc,String coupontype){
        // Argument order is price, hoteltype, vaiddate, coupon_code, name, create_date,
        // refundstatus, refund_desc, coupontype; because all nine are Strings, two swapped
        // arguments still compile and land in the wrong fields.
        this.price=price;
        this.hoteltype=hoteltype;
        this.vaiddate=vaiddate;
        this.coupon_code=coupon_code;
        this.name=name;
        this.create_date=create_date;

		 this.refundstatus=refundstatus;
		 this.refund_desc=refund_desc;
		 this.coupontype=coupontype;
    }
    
    // getting price
    public String getprice(){
        return this.price;
    }
     
    // setting price
    public void setprice(String price){
        this.price = price;
    }
     
    /**
     * Accessor names are all lowercase after get or set, so callers must use gethoteltype,
     * getrefundstatus and so on exactly.
     */
    public String gethoteltype(){
        return this.hoteltype;
    }
     
    public void sethoteltype(String hoteltype){
        this.hoteltype = hoteltype;
    }


	/**
	 * The refund status is plain text; no mapping to fixed states is done here.
	 */
	public String getrefundstatus(){
		return this.refundstatus;
	}

	public void setrefundstatus(String refundstatus){
		this.refundstatus = refundstatus;
	}

	public String getrefund_desc(){
		return this.refund_desc;
	}

	public void setrefund_desc(String refund_desc){
		this.refund_desc = refund_desc;
	}

	public String getcoupontype(){
		return this.coupontype;
	}

	public void setcoupontype(String coupontype){
		 this.coupontype = coupontype;
	}
    // getting valid date
    public String getvaiddate(){
        return this.vaiddate;
    }
     
    // setting valid date
    public void setvaiddate(String vaiddate){
        this.vaiddate = vaiddate;
    }
   
    // getting coupon code
    public String getcoupon_code(){
        return this.coupon_code;
    }
     
    // setting coupon code
    public void setcoupon_code(String coupon_code){
        this.coupon_code = coupon_code;
    }


     
    // getting name
    public String getname(){
        return this.name;
    }
     
    // setting name
    public void setname(String name){
        this.name = name;
    }
   
    public String getcreate_date(){
        return this.create_date;
    }
     
    // setting create date
    public void setcreate_date(String create_date){
        this.create_date = create_date;
    }

}
