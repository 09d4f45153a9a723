package com.velratec.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.services.HttpService;

/**
 * The OTP screen of sign-up: the user types the code sent to the mobile number, and HttpService,
 * started with the sign-up extras and the code, verifies it and registers the user.
 */
public class SmsActivity extends AppCompatActivity {

    private EditText inputOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        ((AppController) getApplicationContext()).setSmsActivityContext(this);

        inputOtp = (EditText) findViewById(R.id.inputOtp);
        TextView mobileText = (TextView) findViewById(R.id.txt_edit_mobile);
        Button verifyButton = (Button) findViewById(R.id.btn_verify_otp);

        if (getIntent().getStringExtra("user_mobile") != null) {
            mobileText.setText("+91 " + getIntent().getStringExtra("user_mobile"));
        }
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
    }

    private void verifyOtp() {
        String otp = inputOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            inputOtp.setError("Please enter the OTP");
            return;
        }
        Intent serviceIntent = new Intent(getApplicationContext(), HttpService.class);
        if (getIntent().getExtras() != null) {
            serviceIntent.putExtras(getIntent().getExtras());
        }
        serviceIntent.putExtra("otp", otp);
        startService(serviceIntent);
    }
}
