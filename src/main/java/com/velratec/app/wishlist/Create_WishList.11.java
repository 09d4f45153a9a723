package com.velratec.app.wishlist;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.velratec.R;
import com.velratec.utils.MaterialListView;
import com.rey.material.widget.CheckBox;
import java.util.ArrayList;

public class Create_WishList extends Fragment {

	/**
	 * Static, so the value is shared by every instance of this fragment; both consent buttons
	 * reset it to 1.
	 */
	public static int contentMode = 1;

	private  Context myContext;


	String roomCount="1";
	// region family coupon dialog

	Cancledialog cancelDialog;
	CityListDialog cityListDialog;
	BuyVoucherDialog buyVoucherDialog;
	ContentDescriptionDialog contentDescriptionDialog;
	String currentSelection;
	String contentHtml;
	int requiredCouponCount;
	LinearLayout guaranteeContainer;
	TextView guaranteeLabel;
	TextView guaranteeNote;

	private CheckBox checkbox;
	private ArrayList<DataHolder_Family_Coupon> arrayList_family_coupon;
	private ArrayList<String> family_couponList;
	private String SelectedCouponList = "";


	/**
	 * The handlers close this dialog through the outer cityListDialog field rather than this, so
	 * the instance must be stored there before it is shown.
	 */
	private class CityListDialog extends android.app.Dialog {


		private Context myCityDialogContext;
		boolean showFlag=false;
		private int myFlagForCityOther;
		RelativeLayout dialogMain;
		ScrollView scrollView;

		public CityListDialog(Context c, boolean flag, int myFlag) {
			super(c);
			myCityDialogContext = c;
			showFlag = flag;
			myFlagForCityOther = myFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_family_couponlist);

			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);

			MaterialListView lvFamilyCoupon = (MaterialListView) findViewById(R.id.lv_family_couponList);
			final CheckBox agree_check = (CheckBox) findViewById(R.id.check_roomsAvailability);
			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);
			TextView textView11 = (TextView) findViewById(R.id.textView11);
			ImageView imageView35 = (ImageView)findViewById(R.id.imageView10);

			// myContext and arrayList_family_coupon must be set before the dialog is first shown,
			// because the adapter is built from them here.
			lvFamilyCoupon.setAdapter(new MyBaseAdapter(myContext,arrayList_family_coupon));
			lvFamilyCoupon.setExpanded(true);



		dialogMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					cityListDialog.dismiss();
					cityListDialog.cancel();
				}
			});


			imageView35.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					cityListDialog.dismiss();
				}
			});

			

			// The header shows the target count, e.g. "Select Voucher(s) (3)" when
			// requiredCouponCount is 3.
			textView11.setText("Select Voucher(s) ("+requiredCouponCount+")");

			btn_addWishlist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					// Exactly one of these three branches runs, so the last one is reached only
					// when the selection count equals requiredCouponCount.
					if (family_couponList.size()<requiredCouponCount){

						Toast.makeText(myContext.getApplicationContext(), "Please select "+requiredCouponCount+" vouchers(s)", Toast.LENGTH_SHORT).show();


					}else if(family_couponList.size()>requiredCouponCount){

						Toast.makeText(myContext.getApplicationContext(), "Total number of selected vouchers cannot be more than "+roomCount, Toast.LENGTH_SHORT).show();


					}else if (family_couponList.size()<=requiredCouponCount){

						for (int i=0;i<family_couponList.size();i++){
							// Each voucher id is followed by a comma, so two selections A and B
							// append "A,B," to the field.
							SelectedCouponList = SelectedCouponList + family_couponList.get(i)+",";
						}

						// The booking request is sent, and the dialog closed, only when the terms
						// box is ticked; otherwise the dialog stays open.
						if (agree_check.isChecked()){
							// terms accepted: start the booking request

							Toast.makeText(myContext, "Please wait...", Toast.LENGTH_SHORT).show();
							getWishList(jsonFormat());

							cityListDialog.dismiss();

						}else {

							// getActivity() is used here, so the fragment must still be attached
							// when the button is tapped.
							Toast.makeText(getActivity().getApplicationContext(), "Please accept terms of booking!", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	}

	// endregion


	private class Cancledialog extends android.app.Dialog {

		public WebView web1;
		private Context myCityDialogContext;
		boolean showFlag=false;
		private int myFlagForCityOther;
		RelativeLayout dialogMain;

		public Cancledialog(Context c, boolean flag, int myFlag) {
			super(c);
			myCityDialogContext = c;
			showFlag = flag;
			myFlagForCityOther = myFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_buy_coupon2222cancle);

			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			web1 = (WebView) findViewById(R.id.webView);
			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);

			TextView signup_head_text = (TextView) findViewById(R.id.textView1122);
			// The font is loaded through getActivity(), so this dialog can only be created while
			// the fragment is attached.
			Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"font/JosefinSans-Regular.ttf");
			signup_head_text.setTypeface(type);
			ImageView cross_close = (ImageView)findViewById(R.id.cross_close);

			dialogMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelDialog.dismiss();
					cancelDialog.cancel();
				}
			});
			cross_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					cancelDialog.dismiss();
				}
			});

			
		}
	}

	/**
	 * The handlers close this dialog through the outer contentDescriptionDialog field, so the
	 * instance must be stored there first.
	 */
	private class ContentDescriptionDialog extends android.app.Dialog {


		private Context myCityDialogContext;
		boolean showFlag=false;
		private int myFlagForCityOther;
		RelativeLayout dialogMain;
		ScrollView scrollView;

		public ContentDescriptionDialog(Context c, boolean flag, int myFlag) {
			super(c);
			myCityDialogContext = c;
			showFlag = flag;
			myFlagForCityOther = myFlag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_buy_coupon4444);

			dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			ImageView cross_close = (ImageView) findViewById(R.id.cross_close);
			WebView webview_new = (WebView) findViewById(R.id.webView_new);
			Button btn_agree = (Button) findViewById(R.id.btn_agree);
			final Button btn_disagree = (Button) findViewById(R.id.btn_addWishlist2222);
			// contentHtml must be filled before onCreate runs; the page is loaded once with no
			// base URL.
			webview_new.loadDataWithBaseURL(null, contentHtml, "text/html", "utf-8",null);

			btn_disagree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Declining sends "N", hides the guarantee label and note, and unticks the
					// checkbox; agreeing below mirrors this with "Y".
					methoPopUrl(jsonFormate_forIagree("N"));
					contentMode = 1;
					guaranteeLabel.setVisibility(View.INVISIBLE);
					guaranteeNote.setVisibility(View.INVISIBLE);
					checkbox.setChecked(false);

					AlertDialog.Builder isVirgin = new AlertDialog.Builder(myContext);
					isVirgin.setMessage("You are no longer eligible for a guaranteed stay.");
					isVirgin.setCancelable(true).setPositiveButton("", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
					});

					isVirgin.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Cancel removes the whole guarantee container from layout,
									// unlike the INVISIBLE label and note, which still take up
									// space.
									guaranteeContainer.setVisibility(View.GONE);

									dialog.cancel();
								}
							});

					AlertDialog alertDialog = isVirgin.create();
					alertDialog.show();

					contentDescriptionDialog.dismiss();
				}
			});

			dialogMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					contentDescriptionDialog.dismiss();
					contentDescriptionDialog.cancel();
				}
			});


			cross_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					contentDescriptionDialog.dismiss();
				}
			});

			

			btn_agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					methoPopUrl(jsonFormate_forIagree("Y"));
					contentMode = 1;
					guaranteeLabel.setVisibility(View.VISIBLE);
					guaranteeNote.setVisibility(View.VISIBLE);

					checkbox.setChecked(true);

					contentDescriptionDialog.dismiss();
				}
			});
		}
	}

}
