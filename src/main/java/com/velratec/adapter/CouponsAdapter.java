/*
 * Lists coupons in a ListView. Each row shows a Couponslist item's code, its validity range and
 * the signed-in user's first and last name from preferences, with a radio button. Each item's box
 * flag holds whether it is checked: mode 1 allows any number of checked items, and mode 2 caps
 * them at GeneralHelper.getRoomCount. Every getView call also queues a GET for two message texts,
 * which popupvalue shows in dialogs based on the last changed coupon's code and valid-from date.
 * getBox and showscreatdate read the checked items back out.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Couponslist;
import com.velratec.url.VelraTecUrls;
import com.rey.material.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsAdapter extends ArrayAdapter<Couponslist>{

    GeneralHelper helper;
    Couponslist currentItem;
    String userId;
    String fromDate;
    String couponCode;
    String ePayVoucherMessage;
    int monthsDiff, daysDiff;
    /**
     * A year of 365.24 days split into 12 months: 365.24 × 86,400,000 ms / 12 = 2,629,728,000 ms,
     * about 30.44 days.
     */
    private static final double AVERAGE_MILLIS_PER_MONTH = 365.24 * 24 * 60 * 60 * 1000 / 12;
    int layoutResId;
    /**
     * Holds one false per item of the list given to the constructor; setItemList does not resize
     * it.
     */
    ArrayList<Boolean> checkStates;
    int lastPosition;
    Context context;
    int mode;
    private ArrayList<Couponslist> itemList = new ArrayList<Couponslist>();
    /**
     * Position of the row whose radio button was last clicked, or -1 before any click.
     */
    int selectedPosition = -1;
    private ProgressDialog pDialog;
    int roomCount;
    String oldVoucherMessage;
    /**
     * Set to 1 whenever popupvalue shows a dialog; nothing here sets it back to 0.
     */
    int dialogShown = 0;



    public CouponsAdapter(Context context, int layoutResourceId,
                          ArrayList<Couponslist> item, int mode1) {
        // The same list goes to ArrayAdapter and to itemList, but the overrides below read only
        // itemList, so setItemList changes what the adapter reports without touching
        // ArrayAdapter's own reference.
        super(context, layoutResourceId, item);
        // save variables
        this.layoutResId = layoutResourceId;
        this.itemList = item;
        this.checkStates = new ArrayList<Boolean>(item.size());

        this.context = context;
        this.mode = mode1;
        helper=new GeneralHelper(this.context);

        for (int i = 0; i < item.size(); i++) {
            this.checkStates.add(false);
        }

    }


    /**
     * checkedCount is the number of items with box set in mode 2, compared against roomCount
     * before another check is accepted.
     */
    int pendingCount = 0, checkedCount = 0;
    /**
     * Runs on every check change in either mode, including the automatic uncheck when mode 2
     * rejects a selection, so a rejected check nets to zero in totalChecked.
     */
    private void countCheck(boolean increase) {
        totalChecked += (increase ? 1 : -1);
    }

    int totalChecked = 0;

    String createDates;

    Couponslist getItemAt(int position) {
        return this.getItem(position);
    }

    /**
     * In both modes the result holds the items whose box is true, in list order; the list is new
     * on each call, but its elements are the adapter's own items.
     */
    public ArrayList<Couponslist> getBox() {
        // selected coupons, or null for an unknown mode
        ArrayList<Couponslist> box = null;
        if (mode == 1) {
            box = new ArrayList<Couponslist>();

            for (Couponslist c : itemList) {
                if (c.box)
                    box.add(c);
            }
        } else if (mode == 2) {
            box = new ArrayList<Couponslist>();
            for (Couponslist b : itemList) {
                if (b.box) {
                    box.add(b);
                }
            }
        }

        return box;
    }


    @Override
    public int getCount() {
        // Returns 0 instead of throwing when setItemList was given null.
        if (this.itemList != null)
            return this.itemList.size();
        return 0;
    }



    @Override
    public Couponslist getItem(int position) {
        if (this.itemList != null)
            return this.itemList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are only as distinct as Couponslist.hashCode makes them.
        if (this.itemList != null)
            return this.itemList.get(position).hashCode();
        return 0;
    }
    public ArrayList<Couponslist> getItemList() {
        return itemList;
    }
    /**
     * Row views found once at inflation and stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    public class UserHolder {

        TextView textValue;
        TextView dateValue;
        TextView nameView;
        RadioButton checkBox;

    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }



    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        lastPosition = position;

        UserHolder holder = null;
        // Queues one network request per bind, so scrolling through n rows issues at least n
        // requests; each response arrives later and overwrites both message fields.
        Accountdetail();
        if (view == null) {
            Couponslist currentItem = itemList.get(position);
            LayoutInflater vi = ((Activity) context).getLayoutInflater();
            holder = new UserHolder();
            view = vi.inflate(R.layout.couponslist_item, null);


            holder.textValue = (TextView) view.findViewById(R.id.item_textvalue2);
            holder.dateValue = (TextView) view.findViewById(R.id.dandtvalue2);
            holder.nameView=(TextView)view.findViewById(R.id.name);


          holder.checkBox = (RadioButton) view.findViewById(R.id.checkBox);
            // The name is written only when a row is first inflated; a recycled row keeps that
            // text, which is the same for every row.
            userId=helper.loadPreferences("UserId").toString();
            String FirstName=helper.loadPreferences("FirstName").toString();
            String lastName=helper.loadPreferences("LastName").toString();

            holder.nameView.setText(FirstName+" "+lastName);

            view.setTag(holder);

        }
        else {
            holder = (UserHolder) view.getTag();
        }
        currentItem = itemList.get(position);
        holder = (UserHolder) view.getTag();

        currentItem.getc_$id();

        holder.textValue.setText(currentItem.getC_code());
        holder.dateValue.setText("VALID FROM "+currentItem.getvaildFromdate()+" To " +currentItem.getvaildtilldate());

        final UserHolder clickHolder = holder;
        // With the listener detached, both setChecked calls below run without it, so binding never
        // counts a check or changes a box flag.
        holder.checkBox.setOnCheckedChangeListener(null);

        if(selectedPosition==position){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setTag(position);

        // A click records this row as selectedPosition and redraws the list; on redraw the state
        // is then taken from the item's box flag below.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition= (int) clickHolder.checkBox.getTag()  ;
                notifyDataSetChanged();
            }
        });

        holder.checkBox.setTag(position);
        // This call sets the final checked state, replacing the selectedPosition result chosen
        // just above.
        holder.checkBox.setChecked(currentItem.box);
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The tag was set at bind time, so this is the position the row held when
                        // the listener was attached.
                        Integer getPosition = (Integer) buttonView.getTag();
                        countCheck(isChecked);
                        Log.i("MAIN", "" + totalChecked);
                        GeneralHelper.setCount(context, Integer.toString(totalChecked));
                        String Pref = GeneralHelper.getCount(context);
                        // Both values are stored even when unchecking, and they are what
                        // popupvalue reads later.
                        fromDate = getItem(position).getvaildFromdate();
                        couponCode = getItem(position).getC_code();

                        Couponslist mContact = itemList
                                .get(getPosition);
                        // Mode 1: the flag follows the button with no limit.
                        if (mode == 1) {
                            getItemAt((Integer) buttonView.getTag()).box = isChecked;
                        } else if (mode == 2) {

                            roomCount = GeneralHelper.getRoomCount;
                            // Example with roomCount 2 and two items checked: checking a third
                            // calls setChecked(false), which re-enters this listener with
                            // isChecked false; that call undoes the totalChecked increment, and
                            // since the third item's box is still false, checkedCount stays 2.
                            if (isChecked && checkedCount >= roomCount) {
                                clickHolder.checkBox.setChecked(false);
                                Toast.makeText(context, "Please select "+roomCount+" Voucher(s) only", Toast.LENGTH_SHORT).show();
                            } else {
                                if (isChecked) {
                                    getItemAt((Integer) buttonView.getTag()).box = isChecked;
                                    checkedCount++;
                                } else if (getItemAt((Integer) buttonView.getTag()).box) {
                                    getItemAt((Integer) buttonView.getTag()).box = false;
                                    checkedCount--;
                                }
                            }
                        }


                    }
                });




        return view;
    }



    /**
     * Compares fromDate with today and shows up to two message dialogs. Before calling, a check
     * change must have set fromDate and couponCode. If parsing fails the exception is swallowed,
     * and monthsDiff and daysDiff are reset to 0.
     */
    public void popupvalue(){

        try {

            String sysdate = currentItem.getvaildFromdate();

            Date currentTime = Calendar.getInstance().getTime();
            System.out.println("Current time => "+currentTime);

            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String formattedDate = df.format(currentTime);

            // Date(String) uses Date's lenient parser and throws IllegalArgumentException on text
            // it cannot read.
            Date d1 = new Date(fromDate);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(d1);
            int year1 = cal1.get(Calendar.YEAR);
            int month1 = cal1.get(Calendar.MONTH) ;
            int day1 = cal1.get(Calendar.DAY_OF_MONTH);


            Date d2 = new Date(formattedDate);
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(d2);
            int year2 = cal2.get(Calendar.YEAR);
            int month2 = cal2.get(Calendar.MONTH);
            int day2 = cal2.get(Calendar.DAY_OF_MONTH);

            // Rebuilding both dates from year, month and day alone keeps the time of day out of
            // the difference.
            Date date1 = new Date(year1, month1, day1);
            Date date2 = new Date(year2, month2, day2);

            long diffInMillis = date2.getTime() - date1.getTime();

            //get the difference in milliseconds and then determine the
            //difference in months based on the average number of milliseconds per month
            monthsDiff = (int) (diffInMillis / AVERAGE_MILLIS_PER_MONTH);

            long diffInDay = date2.getTime() - date1.getTime();
            daysDiff = (int) (diffInDay / (24*60*60*1000));



        } catch (Exception e) {
            monthsDiff = 0;
            daysDiff = 0;
            String err = (e.getMessage());}


        // Only gaps of four or more average months show this dialog; a future valid-from date
        // gives a negative value and skips it.
        if (monthsDiff>3){

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // oldVoucherMessage stays null until an Accountdetail response has been parsed.
            String mess=oldVoucherMessage;
            builder.setMessage(mess);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();

                }
            });

            AlertDialog alert11 = builder.create();
            alert11.show();
            dialogShown = 1;
        }

        // "EPAY" anywhere in the code matches, also at its start ("EPAY1").
        if (couponCode.indexOf("EPAY") >=0) {


            // This check does not depend on the month check, so a coupon that is both old and an
            // EPAY code shows two dialogs.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String mess=ePayVoucherMessage;
            builder.setMessage(mess);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();

            dialogShown = 1;
            dialogShown = 1;
        }
    }
    /**
     * Fetches the two voucher message texts through Volley's shared queue; the listeners run later
     * on the main thread, after this method has returned.
     */
    public void Accountdetail() {
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/faqapi/EpayMessage";
        Log.e("RefundRequest", "URL_RefundRequest " + url);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("remove response", "response " + response);
                try {
                    // JSON Object
                    JSONObject obj = new JSONObject(response);



                    // getString throws JSONException when a key is missing, so a missing second
                    // key leaves oldVoucherMessage already updated.
                    oldVoucherMessage= obj.getString("Oldvouchersms");

                    ePayVoucherMessage=obj.getString("ePayVouchersms");




                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG)
                            .show();

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, and the message fields keep their previous
                // values.
                Log.e("error TAG", "Login Error: " + error.getMessage());


            }
        }) {


            @Override
            public Map<String, String> getHeaders() {
                // The request carries no extra headers.
                Map<String, String> params = new HashMap<>();


                return params;


            }


        };



        int socketTimeout = 20000;
        // A 20-second socket timeout, 0 retries and a backoff multiplier of 1.0, so a slow server
        // fails after a single attempt.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        strReq.setRetryPolicy(policy);



        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");

    }
    /**
     * Replaces the list that getCount, getItem, getBox and getView read; nothing here calls
     * notifyDataSetChanged, so the screen updates only once that is called.
     */
    public void setItemList(ArrayList<Couponslist> itemList) {
        this.itemList = itemList;
    }


    /**
     * Joins the valid-from dates of checked items with no separator, so "A" and "B" give "AB". For
     * other modes getBox returns null, and the catch turns the resulting exception into an empty
     * string.
     */
    public String showscreatdate(View view1){

        createDates="";
        try {
            ArrayList<Couponslist> stList = getBox();
            for (Couponslist p : stList) {
                if (p.box) {
                    createDates = createDates+p.getvaildFromdate();




                }
            }
        }catch (Exception e){
            String err=e.getMessage();
        }
        return createDates;
    }
}
