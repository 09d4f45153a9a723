/*
 * Shows the stored account details and offers password reveal, logout, password change and a link
 * to gift coupons. onCreate fills the text views from GeneralHelper preferences and wires up the
 * listeners. When a UserId is stored, logout keeps the id under OldUserId and blanks the profile
 * keys. It then opens MainActivity with an appclose flag, finishes and tells MoEHelper; without a
 * UserId the same button opens Login. The other clickable views start Change_Password or
 * Buy_Gift_a_Stay_Coupons with slide animations.
 */
package com.velratec.app.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.app.activities.Login;
import com.velratec.app.coupons.Buy_Gift_a_Stay_Coupons;
import com.velratec.helper.GeneralHelper;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.PayloadBuilder;

public class Account_details extends AppCompatActivity {

	private TextView txt_username;
	private TextView txtUserIDname;
	private TextView txt_email_id;
	private TextView txtphone_no;
	private TextView txt_password_no;
	public Toolbar sToolbar;
	TextView titleText;
	private GeneralHelper genralHelper;
	Button changePasswordButton;
	Button logoutButton;
	CheckBox showPasswordBox;
	private ProgressDialog pDialog;
	private Context myContext;
	RelativeLayout leftLayout,centerLayout;
	/**
	 * Set to the current instance in onCreate, so it points at the most recently created screen.
	 */
	public static Activity activity;

	/**
	 * Checked shows the text with the visible-password variation. Unchecked sets the text class
	 * with the password variation, which masks the text.
	 */
	public void ShowPassword(){
		if (showPasswordBox.isChecked()) {
			txt_password_no.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			txt_password_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_details);
		myContext = getApplicationContext();
		sToolbar = (Toolbar) findViewById(R.id.second_toolbar);
		setSupportActionBar(sToolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		titleText=(TextView)findViewById(R.id.txt_title);
		titleText.setText("Account Details");

		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);
		txt_password_no=(TextView)findViewById(R.id.txt_password_no);
		// Starts masked to match the unchecked box before the stored password is filled in.
		txt_password_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		activity=this;
		txt_username=(TextView)findViewById(R.id.txt_username);
		txtUserIDname=(TextView)findViewById(R.id.txt_UserIDname);
		txt_email_id=(TextView)findViewById(R.id.txt_email_id);
		txtphone_no=(TextView)findViewById(R.id.txt_phone_no);
		showPasswordBox=(CheckBox)findViewById(R.id.checkBox2);
		changePasswordButton=(Button)findViewById(R.id.btn_change_pass);
		logoutButton=(Button)findViewById(R.id.btn_change_pass1);

		// Any exception while filling the fields is swallowed, leaving the remaining views with
		// their layout text.
		try {
			txt_username.setText(genralHelper.loadPreferences("FirstName"));
			// The user-ID view is filled from Phone1, the same key the phone view uses.
			txtUserIDname.setText(genralHelper.loadPreferences("Phone1"));
			txt_email_id.setText(genralHelper.loadPreferences("Email"));
			txtphone_no.setText(genralHelper.loadPreferences("Phone1"));
			txt_password_no.setText(genralHelper.loadPreferences("Password"));
		}catch(Exception e){
			e.getMessage();
		}

		// Only warns; the screen still opens, and the logout button then leads to Login.
		if (genralHelper.loadPreferences("UserId").equals(null) || genralHelper.loadPreferences("UserId").equals("")) {
			Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
		}

		showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ShowPassword();
			}
		});
		// Logs out when signed in, otherwise opens the login screen
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty UserId is the signed-out state that this screen and the others check,
				// so blanking it below signs the user out.
				if (!genralHelper.loadPreferences("UserId").equals(null) && !genralHelper.loadPreferences("UserId").equals("")) {
					genralHelper.loadPreferences("UserId");
					// The id is copied before UserId is blanked, or it would be lost.
					genralHelper.savePreferences("OldUserId", genralHelper.loadPreferences("UserId"));
					genralHelper.savePreferences("UserId", "");
					genralHelper.savePreferences("UserName", "");
					genralHelper.savePreferences("Password", "");
					genralHelper.savePreferences("Gender", "");
					genralHelper.savePreferences("FirstName", "");
					genralHelper.savePreferences("LastName", "");
					genralHelper.savePreferences("Phone1", "");
					genralHelper.savePreferences("Email", "");
					genralHelper.savePreferences("ProfilePhoto", "");
					genralHelper.savePreferences("CITY_NAME", "");
					genralHelper.savePreferences("Resident_cityID", "");
					genralHelper.savePreferences("ePayAddress", "");

					// The appclose extra is passed as the string "true", not as a boolean.
					Intent intent = new Intent(myContext, MainActivity.class);
					intent.putExtra("appclose", "true");
					startActivity(intent);
					finish();

					Toast.makeText(Account_details.this, "Logout successfully",Toast.LENGTH_SHORT).show();
					// An empty payload is built for the event, and logoutUser runs before
					// trackEvent records "App Logout".
					PayloadBuilder builder = new PayloadBuilder();
					Log.e("quality","quality"+builder);
					MoEHelper.getInstance(getApplicationContext()).logoutUser();
					MoEHelper.getInstance(getApplicationContext()).trackEvent("App Logout", builder.build());

				} else {
					Intent intent = new Intent(myContext, Login.class);
					startActivity(intent);
					finish();
				}
			}
		});

		changePasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myContext,Change_Password.class);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

		leftLayout=(RelativeLayout)findViewById(R.id.left);
		centerLayout=(RelativeLayout)findViewById(R.id.center);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myContext,Buy_Gift_a_Stay_Coupons.class);
				// Marks, as a string extra, that the coupon screen was opened from here.
				intent.putExtra("Account_details", "true");
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Take appropriate action for each action item click
		switch (item.getItemId()) {
			// The toolbar's home button goes back like the system back key, then plays the right
			// slide animation.
			case android.R.id.home:
				onBackPressed();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
