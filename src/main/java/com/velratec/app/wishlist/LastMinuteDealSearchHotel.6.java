package com.velratec.app.wishlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velratec.R;
import com.velratec.model.AveragePrice;
import com.rey.material.widget.Button;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter rows are built with this fragment's myContext rather than each adapter's own context, so
 * myContext must be set before any spinner or list using these adapters draws.
 */
public class LastMinuteDealSearchHotel extends Fragment {
AutoCompleteTextView cityInput;
EditText inputField;
int dealCount = 0;
Confermation confermationDialog;
String bookingMessage;
String resultText;
Cancledialog cancelDialog;
private ArrayList<AveragePrice> averagePriceArrayList = new ArrayList<>();
private Context myContext;

//---------------------------roomavalable------------------

private class Confermation extends Dialog {
    private Context myCityDialogContext;
    boolean showFlag = false;
    private int myFlagForCityOther;
    RelativeLayout dialogMain;
    ScrollView scrollView;

    public Confermation(Context context,
                        boolean flag, int callid) {
        super(context);
        this.myCityDialogContext = context;
        showFlag = flag;
        myFlagForCityOther = callid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomsavalable);
        dialogMain = (RelativeLayout) findViewById(R.id.dialog_main);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        ImageView closeBtn=(ImageView)findViewById(R.id.cross_close);
        Button btnaddwishlist=(Button)findViewById(R.id.btn_addWishlist);
        TextView text=(TextView)findViewById(R.id.text);
        Button btnagree = (Button)findViewById(R.id.btn_agree);
        Button btnaddwish=(Button)findViewById(R.id.btn_addWishlist2222);


        // These listeners act on the fragment's confermationDialog field, not on this dialog, so
        // the field must refer to the shown instance before any tap.
        dialogMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confermationDialog.dismiss();
                // cancel() is what notifies an OnCancelListener and dismiss() alone does not, so
                // only a backdrop tap reports a cancel.
                confermationDialog.cancel();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confermationDialog.dismiss();
            }
        });

        btnaddwishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                confermationDialog.dismiss();

            }
        });

    }
 }

//----------------------------roomavalable---------------
//-------------------date--------------------------------
public class CustomSpinnerAdapter extends BaseAdapter implements android.widget.SpinnerAdapter {
    /**
     * couponList and inventory are parallel: inventory is read at the same index, so it must be at
     * least as long as couponList.
     */
    private List<String> couponList,inventory;
    private final Context activity;

    public CustomSpinnerAdapter(Context context, List<String> couponList, List<String> list) {
        this.couponList = couponList;
        this.inventory = list;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are plain positions, so an id belongs to whatever entry sits at that index after the
        // list changes.
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        // A new TextView is built on every call and cnvtView is never reused. Padding is in pixels
        // and text size in sp, so a 16 at 2x density gives 32px of padding.
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        // Only the exact text "0", in any case, marks a row sold out. "00" or " 0" fall through to
        // the available branch.
        if (inventory.get(position).equalsIgnoreCase("0")) {
            txt.setTextColor(Color.parseColor("#ff0000"));
            // the first entry is the hint row and is shown in grey
            if (position == 0) {
                txt.setTextColor(Color.parseColor("#6b6b6b"));
            }
        } else if (position != 0) {
            txt.setTextColor(Color.parseColor("#008000"));
        }
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(18, 5, 5, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setCompoundDrawablesWithIntrinsicBounds(0,
                0, R.drawable.newpiker, 0);

        if (inventory.get(pos).equalsIgnoreCase("0")) {
            txt.setTextColor(Color.parseColor("#ff0000"));
            if (pos == 0) {
                txt.setTextColor(Color.parseColor("#6b6b6b"));
            }
        } else {
            txt.setTextColor(Color.parseColor("#008000"));
        }
        return txt;
    }

}
/**
 * Every row uses the same grey, with no inventory colouring, in both the selected view and the
 * drop-down.
 */
public class CustomSpinnerAdapterroom extends BaseAdapter implements android.widget.SpinnerAdapter {
    private List<String> couponList;
    private final Context activity;

    public CustomSpinnerAdapterroom(Context context, List<String> couponList) {
        this.couponList = couponList;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        txt.setTextColor(Color.parseColor("#6b6b6b"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 5, 5, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setCompoundDrawablesWithIntrinsicBounds(0,
                0, R.drawable.newpiker, 0);
        txt.setTextColor(Color.parseColor("#6b6b6b"));
        return txt;
    }
}
public class CustomSpinnerAdapter1 extends BaseAdapter implements android.widget.SpinnerAdapter {
    private ArrayList<String> couponList;
    private final Context activity;

    public CustomSpinnerAdapter1(Context context, ArrayList<String> strings) {
        this.couponList = strings;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        // The selected value is left-aligned here. The rating adapter centres the same text.
        txt.setGravity(Gravity.LEFT);
        txt.setPadding(16, 8, 10, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }
}

//-------------------date end--------------------------------

public class CustomSpinnerAdapterrating extends BaseAdapter implements android.widget.SpinnerAdapter {
    private ArrayList<String> couponList;
    private final Context activity;

    public CustomSpinnerAdapterrating(Context context, ArrayList<String> strings) {
        this.couponList = strings;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int pos) {
        return couponList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setPadding(16, 16, 16, 16);
        txt.setTextSize(16);
        txt.setGravity(Gravity.CENTER);
        txt.setText(couponList.get(position));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        TextView txt = new TextView(myContext);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(16, 8, 10, 5);
        txt.setTextSize(16);
        txt.setText(couponList.get(pos));
        txt.setTextColor(Color.parseColor("#000000"));
        return txt;
    }
}

//-------------cityinvalid------------------------

private class Cancledialog extends Dialog{
    private Context myCityDialogContext;
    boolean showFlag = false;
    private int myFlagForCityOther;
    public WebView web1;
    RelativeLayout dialogLayout;

    public Cancledialog(Context context,
                        boolean flag, int callid) {
        super(context);
        this.myCityDialogContext = context;
        showFlag = flag;
        myFlagForCityOther = callid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cityinvalid);
        dialogLayout=(RelativeLayout)findViewById(R.id.dialog_main);
        web1 = (WebView) findViewById(R.id.webView);
        android.widget.Button addWishlist = (android.widget.Button) findViewById(R.id.btn_addWishlist);
        TextView textlable =(TextView)findViewById(R.id.textView1122);
        // getActivity() is null once the fragment is detached, and the font file must exist at
        // this assets path. A new Typeface is loaded on every onCreate.
        textlable.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/JosefinSans-Regular.ttf"));
        ImageView closeBtn=(ImageView)findViewById(R.id.cross_close);

        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelDialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();

            }
        });

        // cancelDialog must already hold this instance before show() runs, or this line throws
        // during onCreate.
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                // Only a cancel, such as the back key, clears the city text. The backdrop tap and
                // the close button call dismiss(), which skips this listener.
                cityInput.setText("");
            }
        });
    }
}

//-------------cityinvalid------------------------

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    private int mPricePosition;
    private List<String> data;
    /**
     * This field shadows the fragment's averagePriceArrayList. Inside the adapter the name means
     * the list passed to the constructor.
     */
    private ArrayList<AveragePrice> averagePriceArrayList;
    private String mMandatoryBfast;
    private String mDateValue;
    private List<HashMap<String, String>> moviesList;
    public MoviesAdapter(List<HashMap<String, String>> searchresult, List<String> data, String mDateValue, ArrayList<AveragePrice> averagePriceArrayList) {
        this.mDateValue = mDateValue;
        this.moviesList = searchresult;
        this.averagePriceArrayList = averagePriceArrayList;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // moviesList must be non-null. An empty list shows no rows, whatever data or
        // averagePriceArrayList hold.
        return moviesList.size();
    }
}
}
