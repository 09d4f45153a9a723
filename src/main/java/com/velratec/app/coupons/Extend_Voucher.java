/*
 * Shows the signed-in user's vouchers that can be extended and lets the user tick some of them,
 * then confirm and go on to a payment screen. On create, if a user id is stored, a POST to a
 * coupon endpoint returns a JSON array that becomes a list of Couponslist_extend items. The inner
 * adapter draws each item with a checkbox, writes the tick into the item's box flag, and publishes
 * a running tick count through GeneralHelper. The request button joins the ticked codes into one
 * string and opens a confirmation dialog, which passes that string, the tick count and the total
 * list size to the payment activity as extras. The class also holds a refund request, which
 * refreshes the list when it succeeds, and a second extend request that only checks its reply is
 * JSON.
 */
package com.velratec.app.coupons;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.activities.RefundReason1;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.app.news.NewsLetter;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist_extend;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Extend_Voucher extends AppCompatActivity{
	/**
	 * Shared, non-cancelable progress dialog used by the list fetch and the refund request;
	 * onCreate must create it before any request runs, because both call setMessage on it.
	 */
	private ProgressDialog pDialog;
	RelativeLayout leftLayout,centerLayout,rightLayout;
	ListView couponListView;
	ArrayList<Couponslist_extend> couponList;
	Couponsdemonew adapter;
	/**
	 * Static reference set to the instance whenever onCreate runs.
	 */
	public static Activity activity;
	private Context myContext;
	public Toolbar sToolbar;
	ImageView logoView,homeButton;
	TextView countText;
	LinearLayout contentLayout;
	Button requestRefundButton;
	/**
	 * Set by openPopUp3 before the dialog is shown; the dialog's own buttons dismiss it through
	 * this field.
	 */
	Cancledialog cancelDialog;

	
	private TextView mtitele;
	
	/**
	 * Comma-joined ticked codes with a trailing comma, for example "A1,C3,"; empty when nothing is
	 * ticked.
	 */
	String selectedCoupons;
	/**
	 * Last tick count read back from GeneralHelper after a checkbox change; it stays null until
	 * the first change.
	 */
	String selectedCount;
	/**
	 * Number of vouchers listed, not the number ticked.
	 */
	String couponCountText;
	
	String extraName;
	String phoneNumber;
	private GeneralHelper genralHelper;
	
	
	
	
	/**
	 * Loads the user's pending extendable vouchers and rebuilds the list, the adapter and the
	 * count label from the reply; it runs from onCreate and again after a successful refund.
	 */
	private void getRefundCouponDetailMobile() {
		Log.e("lets comming000", "getRefundCouponDetailMobile");

		pDialog.setMessage("Getting...");
		showDialog();

		 String url =VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/CouponApi/UserPendingExtendCouponDetailsnew?userID="+genralHelper.loadPreferences("UserId").toString();

		StringRequest strReq = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The dialog is hidden before parsing, so it closes even when the JSON is
						// malformed.
						hideDialog();

						try {
							JSONObject jObj = new JSONObject(response);

							JSONArray jsonArray = jObj
									.getJSONArray("PendingExtendCouponDetails");

							JSONObject object;
							// A fresh list on each reply means a refresh replaces the rows instead
							// of appending duplicates.
							couponList = new ArrayList<Couponslist_extend>();
							// With an empty array the request button is hidden and contentLayout
							// is not made visible, but the adapter is still set below and the
							// count reads "0".
							if (jsonArray.length() == 0) {
								
								
								requestRefundButton.setVisibility(View.GONE);
								Toast.makeText(myContext,
										"There is no Voucher to Extend.",
										Toast.LENGTH_SHORT).show();
								
								
							}else{
								
								contentLayout.setVisibility(View.VISIBLE);
							
							for (int i = 0; i < jsonArray.length(); i++) {

								object = jsonArray.getJSONObject(i);
								
								String id=object.getString("$id");
								String couponcode=object.getString("CouponCode");
								String createdDate=object.getString("CreatedDate");
								String expiryDate=object.getString("ExpiryDate");
								
								// The constructor and the four setters below receive the same
								// values.
								Couponslist_extend item=new Couponslist_extend(id, couponcode, createdDate, expiryDate);
								item.setc_$id(id);
								item.setC_code(couponcode);
								item.setvaildFromdate(createdDate);
								item.setvaildtilldate(expiryDate);
								couponList.add(item);
							

							}
						}
							
							// The adapter is rebuilt from new item objects, so ticks from before
							// the refresh are not carried over; mode 1 allows any number of ticks.
							adapter=new Couponsdemonew(
									Extend_Voucher.this, R.layout.couponslist_item, couponList,1);
							couponListView.setAdapter(adapter);
						
							countText.setText(Integer.toString(couponList.size()));
							couponCountText=Integer.toString(couponList.size());
						

						} catch (JSONException e) {
							// JSON error
							e.printStackTrace();
							
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error TAG", "Login Error: " + error.getMessage());
						genralHelper.Vollyerror(error);
						hideDialog();

					}
				});

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
		AppController.getInstance().addToRequestQueue(strReq, "req_login");
	}
	
	
	@Override
	public void onBackPressed() 
	{
	    finish();
	    overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The view lookups below must happen in onCreate, before the fetch reply arrives, because
		// the reply callback writes into countText, contentLayout, couponListView and
		// requestRefundButton.
		setContentView(R.layout.extend_coupons1);
		
		this.mtitele = (TextView)this.findViewById(R.id.txt_title);
		myContext=this;
		activity = this;
		genralHelper = new GeneralHelper(myContext);
		pDialog = new ProgressDialog(myContext);
		pDialog.setCancelable(false);
		countText=(TextView)findViewById(R.id.count);
		
		logoView=(ImageView)findViewById(R.id.logo1);
		homeButton=(ImageView)findViewById(R.id.homebutton);
		contentLayout=(LinearLayout)findViewById(R.id.relativeLayout);
		
		extraName=getIntent().getStringExtra("name");
		// A "push" marker in the helper opens the notification screen on top of this one; the
		// marker is reset to empty right after the check.
		if (genralHelper.data.equals("push")) {
			System.out.println("its calls yes");
			Intent intent = new Intent(this, Notification_Activity.class);
			startActivity(intent);
		}
		genralHelper.data = "";
		
		
		
		couponListView=(ListView) findViewById(R.id.listView2);
		requestRefundButton=(Button)findViewById(R.id.btn_request_refund);
		
		
		// Without a stored user id no fetch runs and adapter stays null; a later button tap then
		// makes showselectedCoupons return "", which leads to the "select atleast one" toast.
		if(genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")){
		
			Toast.makeText(getApplicationContext(), "Please login first then try", Toast.LENGTH_SHORT).show();
			
			
		}else{
			getRefundCouponDetailMobile();
		}
		
		// The logo leads to the login screen when no user id is stored, and to notifications
		// otherwise.
		logoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent;
				
				if(genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")){
					
					 intent = new Intent(myContext, Login.class);
					
				}else{
					
					 intent = new Intent(myContext,
								Notification_Activity.class);
					
				}
				
				 startActivity(intent);
				
				
				
			}
		});
		
		
		
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
		
		// Row taps do nothing; only the checkbox in each row changes the selection.
		couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position,
				long id) {
		}});
		
		
		
		
		
		// Builds the selection string; an empty string keeps the user here with a toast, and any
		// other value opens the confirmation dialog; exceptions are caught and dropped.
		requestRefundButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					selectedCoupons=showselectedCoupons(v);
				
				
				if (selectedCoupons.length() == 0) {
					
					couponListView.requestFocus();
					
					Toast.makeText(Extend_Voucher.this, "Please select atleast one Voucher" , Toast.LENGTH_LONG).show();
					
				}else{
				
					openPopUp3();
					
						
					
				}
				}catch (Exception e) {
					e.getMessage();
				}
				
			}
		});
		
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		leftLayout=(RelativeLayout)findViewById(R.id.left);
		centerLayout=(RelativeLayout)findViewById(R.id.center);
		rightLayout=(RelativeLayout)findViewById(R.id.right);
		
		
		// Opens the buy screen with the extra "Refund_Coupns" set to "true".
		leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
								
				
				
				Intent intent = new Intent(myContext, Buy_Gift_a_Stay_Coupons.class);
				intent.putExtra("Refund_Coupns", "true");
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				
			}
		});
		
		
		
		centerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent intent = new Intent(myContext, NewsLetter.class);
				
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				
			}
		});
		
		// Finishes this screen and then sets the helper data marker to "FootertoSearch".
		rightLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				onBackPressed();
				
				genralHelper.data="FootertoSearch";
				
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				
			}
		});
		
		
		
	}
	
	
	
	
	/**
	 * Adapter whose rows come straight from itemList; each item's box field holds its tick, so the
	 * tick survives row recycling. Mode 1 allows any number of ticks, and mode 2 caps them at the
	 * helper's room count.
	 */
	public class Couponsdemonew extends ArrayAdapter<Couponslist_extend> {
		
		public ArrayList<Couponslist_extend> itemList = new ArrayList<Couponslist_extend>();
		
		Context context;
		
		 GeneralHelper helper;
		  Couponslist_extend currentItem;
		
		int layoutResId;
		 int currentPosition;
		 int mode=0;
		 /**
		  * checkedCount enforces the mode 2 cap, while checkCount below changes on every checkbox
		  * event in either mode and is the value published to GeneralHelper.
		  */
		 int checkedCount=0;
		 int checkCount=0;
		 int roomCount;
			

		public Couponsdemonew(Context context, int layoutResourceId,
				ArrayList<Couponslist_extend> listItems,int mode) {
			super(context, layoutResourceId, listItems);
			 layoutResId = layoutResourceId;
			this.itemList = listItems;
	        this.context = context;
	        this.mode=mode;
	        helper=new GeneralHelper(context);
	       
		}
		/**
		 * Adds one for a check and subtracts one for an uncheck, so the count follows the net
		 * number of check events rather than counting items.
		 */
		private void countCheck(boolean checked) {
	        checkCount+= checked ? 1 : -1;
	        
	        
	    }


		

		 Couponslist_extend getItemAt(int position){
	        return getItem(position);
	    }
	    /**
	     * Collects the items whose box flag is set when mode is 1 or 2; for any other mode it
	     * returns null, and a caller looping over the result would then throw.
	     */
	    public ArrayList<Couponslist_extend> getBox() {
	        ArrayList<Couponslist_extend> box = null;
	        if(mode==1){
	            box = new ArrayList<Couponslist_extend>();
	            for (Couponslist_extend couponList : itemList) {
	                if (couponList.box)
	                    box.add(couponList);
	            }
	            return box;
	        } else if(mode==2){
	            box = new ArrayList<Couponslist_extend>();
	            for (Couponslist_extend couponList: itemList) {
	                if (couponList.box)
	                    box.add(couponList);
	            }
	            return box;
	        }
	        
	        return null;
	    }
	    /**
	     * The count and item lookups below read itemList directly, so a null list shows as zero
	     * rows.
	     */
	    @Override
	    public int getCount() {
	        if (itemList != null)
	            return itemList.size();
	        return 0;
	    }

	    @Override
	    public Couponslist_extend getItem(int position) {
	       
	    	if(itemList!=null)
	            return itemList.get(position);
	        return null;
	    }

	    @Override
	    public long getItemId(int position) {
	        // Row ids come from each item's hashCode.
	        if (itemList != null)
	            return itemList.get(position).hashCode();
	        return 0;
	    }
	    
	    public ArrayList<Couponslist_extend> getItemList() {
	        return itemList;
	    }
	    
	    /**
	     * Only swaps the reference; nothing here notifies the ListView, so the rows are not
	     * redrawn by this call.
	     */
	    public void setItemList(ArrayList<Couponslist_extend> itemList) {
	        this.itemList = itemList;
	    }
	    /**
	     * Reuses the row's UserHolder when a recycled view is passed in, and inflates
	     * R.layout.demo1 otherwise; it then binds code, from-date, to-date and tick state.
	     */
	    @Override
	    public View getView(final int position, View convertView, ViewGroup viewGroup) {

	        View row = convertView;
	        
	        
	        // currentPosition and currentItem are overwritten on each bind, so they only describe
	        // the last row drawn.
	        currentPosition = position;
	        UserHolder holder ;
	        if(row==null){
	        	Couponslist_extend currentitem = itemList.get(position);
	  
	            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	            holder = new UserHolder();
	            row = inflater.inflate(R.layout.demo1, null);
	  
	            holder.valueText = (TextView)row.findViewById(R.id.item_textvalue2);
	            holder.checkBox = (CheckBox) row.findViewById(R.id.checkBox);
	            holder.checkInText = (TextView)row.findViewById(R.id.checkin);
	            holder.checkOutText = (TextView)row.findViewById(R.id.checkout);
	  
	            row.setTag(holder);
	        }else{
	            holder = (UserHolder)row.getTag();
	        }
	        
	        currentItem = itemList.get(position);
	        final UserHolder checkHolder = (UserHolder)row.getTag();
	          
	        holder.valueText.setText(itemList.get(position).getC_code());
	        holder.checkInText.setText(itemList.get(position).getvaildFromdate());
	        holder.checkOutText.setText(itemList.get(position).getvaildtilldate());
	        
	        // The position is stored on the checkbox so the listener updates the item the row
	        // shows now, not the one it was first created for.
	        holder.checkBox.setTag(position);
	        // Clearing the old listener first keeps setChecked, which restores the recycled row's
	        // saved tick, from firing a stale listener and changing the counts.
	        holder.checkBox.setOnCheckedChangeListener(null);
	        holder.checkBox.setChecked(currentItem.box);
	        
	        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(final CompoundButton buttonView,final boolean isChecked) {
					

			
			// The count is updated and published before the mode checks, so a tick that mode 2
			// then rejects still passes through here; the rejecting setChecked(false) fires this
			// listener again, and that call subtracts the one added here.
			countCheck(isChecked);
			Log.i("MAIN",""+checkCount);
			// The count is stored as a string through GeneralHelper and read straight back into
			// selectedCount, which the confirmation dialog forwards.
			GeneralHelper.setCount(context, Integer.toString(checkCount));
			 
			 selectedCount=GeneralHelper.getCount(context);
			 
			 if(mode==1){
		            getItemAt((Integer) buttonView.getTag()).box = isChecked;
		        }else if(mode==2){
		            roomCount=helper.getRoomCount;
		            // Mode 2 example: with a room count of 2 and two items already ticked, a third
		            // tick is reverted with a toast before any box flag changes.
		            if (isChecked && checkedCount >= roomCount) {
		                checkHolder.checkBox.setChecked(false);
		                Toast.makeText(context, "Please select " + roomCount + " Voucher(s) only", Toast.LENGTH_SHORT).show();
		                return;
		            } else {
		                if (isChecked) {
		                    getItemAt((Integer) buttonView.getTag()).box = isChecked;
		                    checkedCount++;
		                } else {
		                    getItemAt((Integer) buttonView.getTag()).box = false;
		                    checkedCount--;
		                }
		            }
		        }
			
			
			
			
			}
	        });
	      
	        return row;
	    }
	    
	   

	    
	    /**
	     * Caches the row's four child views so getView avoids repeated findViewById calls.
	     */
	    public class UserHolder{
	    
	    TextView valueText;
	    CheckBox checkBox;
	    TextView checkInText;
	    TextView checkOutText;
	    
	    
	    }

		
		
	}

	
	/**
	 * The isShowing guards let show and hide be called in any order, or twice, without error.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	
	/**
	 * Sends a GET with the coupon code, reason id and comments in the query string and a Basic
	 * Authorization header. On "SUCCESS" it opens RefundReason1, shows the server message and
	 * reloads the list; on "FAIL" it shows the message, and any other status changes nothing on
	 * screen.
	 */
	public void RefundRequest(String selectedCoupon,String reason,String comments) {
		
		pDialog.setMessage("loading...");
		showDialog();
		
		String url=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/CouponApi/RefundRequest?CouponCode="+selectedCoupon+"&RefundReasonId="+reason+"&RefundComments="+comments;
		
		Log.e("RefundRequest", "URL_RefundRequest " + url);
		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						hideDialog();
						Log.e("remove response", "response " + response);

						try {
							JSONObject jObj = new JSONObject(response);
							
							String errorMessage=jObj.getString("errorMessage");
							
							String status=jObj.getString("status");
							
							if(status.equals("SUCCESS")){
								
								Intent intent = new Intent(
										
										
										
										Extend_Voucher.this, RefundReason1.class);
										
										startActivity(intent);
									Toast.makeText(myContext, ""+errorMessage, Toast.LENGTH_SHORT).show();
								
									getRefundCouponDetailMobile();
								
							}
							
							
							else if (status.equals("FAIL")) {
								
								
								Toast.makeText(myContext,
										errorMessage,
										Toast.LENGTH_LONG).show();
								
							}
							
							
							
							

						} catch (JSONException e) {
							
							// JSON error
							e.printStackTrace();
							
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error TAG", "Login Error: " + error.getMessage());
						
						genralHelper.Vollyerror(error);
						hideDialog();

					}
				}){
			
			@Override
			
			public Map<String, String> getHeaders() {
				Map<String, String> params = new HashMap<String, String>();
				
				// For a stored user name u and password p, creds becomes "u:p", which is then
				// Base64-encoded for the header.
				String creds = String.format("%s:%s", genralHelper.loadPreferences("UserName"),
						genralHelper.loadPreferences("Password"));
				
				// NO_WRAP keeps the encoded value on a single line, as an HTTP header value needs.
				String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
				
				params.put("Authorization", auth);
				return params;
			}
		};

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
		AppController.getInstance().addToRequestQueue(strReq, "req_login");
		

}
	/**
	 * Sends a GET with the user id, the selection string and the tick count; the reply is only
	 * parsed to check it is JSON, and no progress dialog or screen update happens.
	 */
	public void getdatanew() {
		
		
		String url=VelraTecUrls.VELRATEC_DOMAIN_STRING+"/CouponDetails/ExtendCouponByApp?userid="+genralHelper.loadPreferences("UserId").toString()+"&couponlist="+selectedCoupons+"&noofcoupon="+selectedCount;

		
		Log.d("tag", url);
		Log.e("tag", url);
		
		
		 StringRequest strReq = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {
					
					@Override
					public void onResponse(String response) {

						try {
							new JSONObject(response);
							
						} catch (JSONException e) {
							e.printStackTrace();
							
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("error TAG", "Login Error: " + error.getMessage());
					}
				});

		// Adding request to request queue
		strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
		AppController.getInstance().addToRequestQueue(strReq, "tag_string_req");
	}
	
	
	/**
	 * Confirmation dialog for the extension charge; its OK button forwards the current selection
	 * to the payment screen. The cancelable flag and the int value are only stored in fields.
	 */
	private class Cancledialog extends Dialog {
		 
		private Context myCityDialogContext;
		private int myFlagForCityOther;
		boolean cancelable=false;
		public WebView web1;
		RelativeLayout mainLayout;

		public Cancledialog(Context context,boolean cancelable,int value) {
			super(context);
			myCityDialogContext = context;
			this.cancelable=cancelable;
			this.myFlagForCityOther = value;
		}
		
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
			 setContentView(R.layout.refundyesno1);
			 mainLayout=(RelativeLayout)findViewById(R.id.dialog_main);
			 
			 web1=(WebView)findViewById(R.id.webView);
			 
			
			 
			 
			 
			 
			 
			Button btn_addWishlist = (Button) findViewById(R.id.btn_addWishlist);
			
			
			final Button ok=(Button)findViewById(R.id.OK);
			final Button no=(Button)findViewById(R.id.No);
			
			TextView textview=(TextView)findViewById(R.id.textView1122);
			
			// The font is loaded from assets each time the dialog is created.
			Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/JosefinSans-Regular.ttf");
			
			textview.setText("Rs. 150 will be deducted for each Voucher. Please confirm?");
			textview.setTypeface(tf);
			
			
	        
	        ImageView close=(ImageView)findViewById(R.id.cross_close);

			// OK starts the payment activity with the list size, the selection string, the tick
			// count and a false gift flag. The dialog is left open, and the phone number is read
			// into phoneNumber after the start call.
			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent(Extend_Voucher.this, Payment_voucher_extend.class);
					intent.putExtra("couponcount", couponCountText);
					
					intent.putExtra("result", selectedCoupons);
					intent.putExtra("count_check", selectedCount);
					intent.putExtra("gift_value",false);
					
					startActivity(intent);
					
					 phoneNumber = genralHelper.loadPreferences("Phone1").toString();

						genralHelper.loadPreferences("FirstName").toString();
						genralHelper.loadPreferences("LastName").toString();
					
				}
				
				
			});

			// No dismisses through the outer field and then cancels this dialog, so any cancel
			// listener would also run.
			no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					cancelDialog.dismiss();
	                cancel();
					
				}
				
				
			});

			// A tap on the dialog's background layout closes it the same way as No.
			mainLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					cancelDialog.dismiss();
	                cancel();
					
				}
				
				
			});		
			
			
		        // The close icon only dismisses, without the cancel call that No and the
		        // background tap also make.
		        close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						cancelDialog.dismiss();
						
					}
				});
	        
		}
		
		
		

	}
	
	/**
	 * A new dialog is built on each call. requestWindowFeature must run before the content view is
	 * set, and that happens inside onCreate, which show triggers, so the order here works.
	 */
	private void openPopUp3() {
		
		
		cancelDialog = new Cancledialog(Extend_Voucher.this,true,1);
		
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cancelDialog.getWindow().setGravity(Gravity.CENTER);
		cancelDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		cancelDialog.getWindow().getAttributes().windowAnimations = R.style.SimpleDialogLight;
		
		
		
		cancelDialog.show();
		// Clearing these flags after show lets the dialog window take focus and bring up the input
		// method.
		cancelDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
	}
	
	
	/**
	 * Joins the codes of the ticked items, each followed by a comma; for example, ticks on A1 and
	 * C3 give "A1,C3,". If adapter or getBox() is null, the exception is caught and "" is
	 * returned.
	 */
	public String showselectedCoupons(View v) { // fetch the selected value
		String result="";
		
		
		
        try {
            for (Couponslist_extend p : adapter.getBox()) {
               
                    if (p.box)
                        result += p.getC_code() + ",";
                
            }
        } catch (Exception e) {

        	e.getMessage();
        }
		
		return result;
	}

	/**
	 * The Up button behaves like Back, with the same right-slide transition.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            // This is called when the Home (Up) button is pressed
	            // in the Action Bar.
	        	onBackPressed();
	           overridePendingTransition(R.anim.right_in, R.anim.right_out);
	            return true;
	            
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
