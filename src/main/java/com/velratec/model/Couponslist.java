/*
 * Coupon row with public id, code and validity-date strings, a public primitive box flag and a
 * private Boolean ischecked. The constructor sets ischecked but not box, so box starts false. The
 * two flags are independent, and changing one never touches the other.
 */
package com.velratec.model;

public class Couponslist {
    public String c_$id;
    public String C_code;
    public String vaildFromdate;
    public String vaildtilldate;
    /**
     * A boxed Boolean, so it holds null if the constructor or setter is given null; unboxing a
     * null result of getIschecked into boolean throws NullPointerException.
     */
    private Boolean ischecked;
    /**
     * Starts false and changes only through setbox or a direct write to the public field.
     */
    public boolean box;
    
    
    // constructor
    public Couponslist(String c_$id, String C_code, String vaildFromdate, String vaildtilldate,Boolean ischecked){
        // Argument order is id, code, from date, till date, checked flag; the four Strings can be
        // swapped without a compile error.
        this.c_$id=c_$id;
        this.C_code=C_code;
        this.vaildFromdate=vaildFromdate;
        this.vaildtilldate=vaildtilldate;
        this.ischecked=ischecked;
    }
    
    // getting ID
    public String getc_$id(){
        return this.c_$id;
    }
     
    // setting id
    public void setc_$id(String c_$id){
        this.c_$id = c_$id;
    }
     
    // getting C_code
    public String getC_code(){
        return this.C_code;
    }
     
    // setting C_code
    public void setC_code(String C_code){
        this.C_code = C_code;
    }
   
    // getting valid from date
    public String getvaildFromdate(){
        return this.vaildFromdate;
    }
     
    // setting valid from date
    public void setvaildFromdate(String vaildFromdate){
        this.vaildFromdate = vaildFromdate;
    }
     
    // getting valid till date
    public String getvaildtilldate(){
        return this.vaildtilldate;
    }
     
    // setting valid till date
    public void setvaildtilldate(String vaildtilldate){
        this.vaildtilldate = vaildtilldate;
    }
    public void setbox(boolean box){
        this.box = box;
    }
    public boolean getbox(){
        return this.box;
    }

	public Boolean getIschecked() {
		return ischecked;
	}

	public void setIschecked(Boolean ischecked) {
		this.ischecked = ischecked;
	}
}
