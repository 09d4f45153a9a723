/*
 * Stand-in for Firebase's FirebaseInstanceId (the served firebase-iid versions lack getToken()):
 * no push registration happens here, so getToken() returns null, as on a device that has no token
 * yet.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
