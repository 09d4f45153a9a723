/*
 * Keeps the latest constructor argument in one static value that getnumber returns.
 */
package com.velratec.adapter;

public class logicfull {

    private static int punnu = 0;

    public logicfull(int punnu){
        this.punnu = punnu;
    }

    public static int getnumber(){
        return punnu;
    }

}
