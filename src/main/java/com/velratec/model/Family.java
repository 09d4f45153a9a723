/*
 * Family member record with eight public String fields: Faminfo_ID, Relation_id, name, relation,
 * date of birth, gender, mobile number and count. The constructor sets all of them in that order,
 * and each field has a getter and setter. Dates, gender and count stay text, so any parsing or
 * arithmetic is left to callers. The fields are public, so direct writes skip the setters, though
 * the setters do no checks either.
 */
package com.velratec.model;

public class Family {
	
      public String Faminfo_ID;
      public String Relation_id;
      public String f_name;
      public String f_Relation;
      public String f_DOB ;
      public String f_Gender;
      public String f_MobileNo;
      public String count;
      
      
      // constructor
      public Family(String Faminfo_ID,String Relation_id,String f_name,String f_Relation,String f_DOB,String f_Gender,String f_MobileNo,String count){
        // All eight arguments are Strings in the order Faminfo_ID, Relation_id, f_name,
        // f_Relation, f_DOB, f_Gender, f_MobileNo, count; a swapped pair compiles and is stored in
        // the wrong fields.
        this.Faminfo_ID=Faminfo_ID;
        this.Relation_id=Relation_id;
        this.f_name=f_name;
        this.f_Relation=f_Relation;
        this.f_DOB=f_DOB;
        this.f_Gender=f_Gender;
        this.f_MobileNo=f_MobileNo;
        this.count=count;
        
    }
      
      public String getFaminfo_ID(){
          return this.Faminfo_ID;
      }
       
      // setting family info id
      public void setFaminfo_ID(String Faminfo_ID){
          this.Faminfo_ID = Faminfo_ID;
      }
       
      // getting relation id
      public String getRelation_id(){
          return this.Relation_id;
      }
       
      // setting relation id
      public void setRelation_id(String Relation_id){
          this.Relation_id = Relation_id;
      }
     
      // getting name
      public String getf_name(){
          return this.f_name;
      }
       
      //setting name
      public void setf_name(String f_name){
          this.f_name = f_name;
      }
      
      
      /**
       * The relation text is kept apart from Relation_id; setting one does not update the other.
       */
      public String getf_Relation(){
          return this.f_Relation;
      }
       
      //setting relation
      public void setf_Relation(String f_Relation){
          this.f_Relation = f_Relation;
      }
      
      /**
       * The date of birth is returned exactly as stored, with no date parsing or age calculation.
       */
      public String getf_DOB(){
          return this.f_DOB;
      }
       
      //setting date of birth
      public void setf_DOB(String f_DOB){
          this.f_DOB = f_DOB;
      }
      
      public String getf_Gender(){
          return this.f_Gender;
      }
       
      //setting gender
      public void setf_Gender(String f_Gender){
          this.f_Gender = f_Gender;
      }
      
      public String getf_MobileNo(){
          return this.f_MobileNo;
      }
       
      //setting mobile number
      public void setf_MobileNo(String f_MobileNo){
          this.f_MobileNo = f_MobileNo;
      }
      
      /**
       * getfcount and setfcount read and write the field named count; there is no field called
       * fcount.
       */
      public String getfcount(){
          return this.count;
      }
       
      //setting count
      public void setfcount(String count){
          this.count = count;
      }
      


}
