package com.velratec.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velratec.R;

/**
 * The screen shown instead of a web page when the device is offline.
 */
public class CheckInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_internet);
    }
}
