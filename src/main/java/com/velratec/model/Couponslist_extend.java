/*
 * Coupon row with public id, code and from and till date strings set by the constructor, plus a
 * box flag. Unlike Couponslist, it has no ischecked flag. The box flag starts false and changes
 * only through setbox or a direct field write.
 */
package com.velratec.model;

public class Couponslist_extend {

	
    public String c_$id;
    public String C_code;
    public String vaildFromdate;
    public String vaildtilldate;
    /**
     * Not a constructor argument, so every new instance starts with box false.
     */
    public boolean box;
    
    
    // constructor
    public Couponslist_extend(String c_$id, String C_code, String vaildFromdate, String vaildtilldate){
        // Argument order is id, code, from date, till date; since all are Strings, swapping the
        // dates compiles silently.
        this.c_$id=c_$id;
        this.C_code=C_code;
        this.vaildFromdate=vaildFromdate;
        this.vaildtilldate=vaildtilldate;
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
    
}
