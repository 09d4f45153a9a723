/*
 * Relation option with id, name, gender and a boolean status, all set by the constructor. toString
 * returns Relation_Name, so a list or ArrayAdapter that renders items through toString shows the
 * relation name.
 */
package com.velratec.model;

public class Relation {
	
    public String Relation_id;
    public String Relation_Name;
    public String Gender ;
    /**
     * Package-private, so code outside com.velratec.model reaches it only through getStatus and
     * setStatus.
     */
    boolean status;
    
    
    // constructor
    public Relation(String Relation_id, String Relation_Name, String Gender,boolean status){
        this.Relation_id=Relation_id;
        this.Relation_Name=Relation_Name;
        this.Gender=Gender;
        this.status=status;
    }
    
    // getting ID
    public String getRelationid(){
        return this.Relation_id;
    }
     
    // setting id
    public void setRelationid(String Relation_id){
        this.Relation_id = Relation_id;
    }
     
    // getting name
    public String getRelation_Name(){
        return this.Relation_Name;
    }
     
    // setting name
    public void setRelation_Name(String Relation_Name){
        this.Relation_Name = Relation_Name;
    }
     
    // getting gender
    public String getGender(){
        return this.Gender;
    }
     
    // setting gender
    public void setGender(String Gender){
        this.Gender = Gender;
    }
    
    // getting status
    public boolean getStatus(){
        return this.status;
    }
     
    // setting status
    public void setStatus(boolean status){
        this.status = status;
    }
    
    /**
     * Returns the name field directly, so a later setRelation_Name changes the displayed text.
     */
    @Override
    public String toString() {
    return Relation_Name;
    }
}
