/*
 * Stand-in for Google Play services' SignInButton (Google sign-in, not to be had here): an empty
 * FrameLayout for layouts; the size and scopes set on it change nothing, and the click listener
 * the app sets is the one that runs.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {

    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context) {
        super(context);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSize(int buttonSize) {
    }

    public void setScopes(String[] scopes) {
    }
}
