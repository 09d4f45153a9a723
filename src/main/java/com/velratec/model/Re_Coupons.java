/*
 * Coupon record with thirteen public fields: id, code, C_date, destination, feedback status,
 * create, expiry, book-on and stay dates, hotel name, address, state and pin. One constructor
 * fills every field, and each field has a getter and setter that read or write it unchanged. Dates
 * are Strings and are neither parsed nor compared here.
 */
package com.velratec.model;

/**
 * Data model class Re_Coupons 
 */


public class Re_Coupons {
	
    
    public String c_id;
    public String C_code;
    public String C_date;
    public String Hotelname;
    public String Address;
    public String State;
    public String Bookondate;
    public String Expirydate;
    public String Staydate;
    /**
     * Pin is an int, so a value with leading zeros cannot be kept, and values are limited to the
     * int range.
     */
    public int Pin;
    public String Create_date;
   public String Destination;
   /**
    * An int code whose values are given no meaning inside this class.
    */
   public int FeedBackStatus;
    
    // constructor
    public Re_Coupons(String c_id, String C_code, String C_date,String Destination,int FeedBackStatus, String Create_date, String Expirydate,String Bookondate,String Hotelname,String Address,String State,int Pin,String Staydate){
        // Parameter order differs from the field order: c_id, C_code, C_date, Destination,
        // FeedBackStatus, Create_date, Expirydate, Bookondate, Hotelname, Address, State, Pin,
        // Staydate. Neighbouring String arguments can be swapped without a compile error.
        this.c_id=c_id;
        this.C_code=C_code;
        this.C_date=C_date;
        this.Destination=Destination;
        this.FeedBackStatus= FeedBackStatus;
        this.Create_date=Create_date;
        this.Expirydate=Expirydate;
        this.Bookondate=Bookondate;
        this.Hotelname=Hotelname;
        this.Address=Address;
        this.State=State;
        this.Pin=Pin;
        this.Staydate=Staydate;
    }
    
    // getting Coupon Id
    public String getc_id(){
        return this.c_id;
    }
     
    // setting Coupon id
    public void setc_id(String c_id){
        this.c_id = c_id;
    }
     
    // getting C_code
    public String getC_code(){
        return this.C_code;
    }
     
    // setting C_code
    public void setC_code(String C_code){
        this.C_code = C_code;
    }
   
    // getting C_date
    public String getC_date(){
        return this.C_date;
    }
     
    // setting C_date
    public void setC_date(String C_date){
        this.C_date = C_date;
    }
    
    public String getDestination(){
        return this.Destination;
    }
     
    // setting Destination
    public void setDestination(String Destination){
        this.Destination = Destination;
    }


	/**
	 * Returns the stored int as is; callers decide what each status value means.
	 */
	public int getFeedBackStatus(){
		return this.FeedBackStatus;
	}

	// setting FeedBackStatus
	public void setFeedBackStatus(int FeedBackStatus){
		this.FeedBackStatus = FeedBackStatus;
	}
    
    // getting Createdate
    public String getCreate_date(){
        return this.Create_date;
    }
     
    // setting Createdate
    public void setCreate_date(String Create_date){
        this.Create_date = Create_date;
    }
    
    // getting Expirydate
    public String getExpirydate(){
        // Returned as raw text; no check against the current date happens here.
        return this.Expirydate;
    }
     
    // setting Expirydate
    public void setExpirydate(String Expirydate){
        this.Expirydate = Expirydate;
    }

	public String getHotelname(){
		return this.Hotelname;
	}

	// setting Hotelname
	public void  setHotelname(String Hotelname){
		this.Hotelname =  Hotelname;
	}

    // getting Bookondate
    public String getBookondate(){
        return this.Bookondate;
    }

    // setting Bookondate
    public void setBookondate(String Bookondate){
        this.Bookondate= Bookondate;
    }

	// getting Staydate
	public String getStaydate(){
		return this.Staydate;
	}

	// setting Staydate
	public void setStaydate(String Staydate){
		this.Staydate= Staydate;
	}



	// getting Address
	public String getAddress(){
		return this.Address;
	}

	// setting Address
	public void setAddress(String Address){
		this.Address= Address;
	}

	// getting State
	public String getState(){
		return this.State;
	}

	// setting State
	public void setState(String State){
		this.State= State;
	}

	// getting Pin
	public int getPin(){
		return this.Pin;
	}

	// setting Pin
	public void setPin(int Pin){
		this.Pin= Pin;
	}
}
