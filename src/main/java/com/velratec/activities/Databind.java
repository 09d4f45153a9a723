/*
 * Activity whose onCreate only calls the superclass; it sets no content view, leaves binding
 * unassigned, and TAG holds MainActivity's simple name.
 */
package com.velratec.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velratec.app.activities.ActivityMainBinding;

public class Databind extends AppCompatActivity {

    public static final String TAG = MainActivity.class.getSimpleName();
    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
