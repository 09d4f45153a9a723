/*
 * Builds the dashboard fragment: three summary tiles for vouchers, past stays and wishlist, plus
 * an animated expandable menu. Each tile, group row and child row either starts an activity or
 * swaps a fragment into container_body with a back-stack entry. When a user id is stored in
 * preferences, onCreateView ends by calling getCouponCount. That method sends one Volley GET to
 * the dashboard endpoint and writes the three returned counts into the tile text views, showing a
 * non-cancelable progress dialog meanwhile. The click listeners rely on the fixed group and child
 * order built by SetStandardGroups, so positions in both places must change together.
 */
package com.velratec.drawer_components;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.activities.MainActivity;
import com.velratec.adapter.ExampleAdapter;
import com.velratec.app.activities.Map_Activity;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.app.coupons.RefundCoupns;
import com.velratec.app.notification.Notification;
import com.velratec.app.profile.Account_details;
import com.velratec.app.profile.MyProfile;
import com.velratec.app.stay.CurrentStayActivity;
import com.velratec.app.stay.PastStayActivity;
import com.velratec.app.wishlist.Create_WishList;
import com.velratec.app.wishlist.MyWishlist;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Child;
import com.velratec.model.Group;
import com.velratec.url.VelraTecUrls;
import com.velratec.utils.AnimatedExpandableListView;
import com.rey.material.widget.RelativeLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends Fragment {
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public Dashboard() {
    }

    /**
     * Built in onCreateView from the list returned by SetStandardGroups.
     */
    private ExampleAdapter adapter;
    private AnimatedExpandableListView ExpandList;
    private Context myContext;
    private GeneralHelper genralHelper;
    /**
     * A value of -1 means no group has been expanded yet. Otherwise it holds the last group the
     * expand listener saw, so that group can be collapsed when a different one opens.
     */
    private int lastExpandedPosition = -1;
    /**
     * Shared by getCouponCount, showDialog, hideDialog and the Volley callbacks. It is only
     * created in onCreateView, so none of these may run before that.
     */
    private ProgressDialog pDialog;
    private TextView txt_mycoupon_count,txt_mystay_count,txt_wishlist_count;
    /**
     * These are the rey material RelativeLayout, not the framework class. The casts in
     * onCreateView depend on the layout using that widget for these ids.
     */
    RelativeLayout couponsLayout,pastStayLayout,wishlistLayout;
    /**
     * Shows the progress dialog, builds the dashboard URL from the stored user id and queues a
     * GET. Volley delivers the response or error later on the main thread, so the text views and
     * dialog must still exist by then.
     */
    private void getCouponCount() {
        pDialog.setMessage("Getting info...");
        showDialog();
        // The id is appended as the userid query parameter. For example, a stored id of 42 gives
        // ".../api/BuyCoupens/GetUserDashboardDetail?userid=42".
        String url = VelraTecUrls.VELRATEC_DOMAIN_STRING+"/api/BuyCoupens/GetUserDashboardDetail?"+"userid="+genralHelper.loadPreferences("UserId").toString();
        Log.d("DashboardUrl", url);
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("DashboardResponse", "" + response);
                        // The dialog is dismissed before parsing, so a response that fails to
                        // parse still leaves no spinner on screen.
                        hideDialog();
                        try {
                            // errorMessage and status are both read first. If either key is
                            // missing, a JSONException jumps to the catch block and the three
                            // counts keep their current text.
                            String message = (response.getString("errorMessage"));
                            String status = response.getString("status");
                            // Only the exact string SUCCESS updates the counts. The FAIL branch
                            // also checks getActivity, because the fragment may have been detached
                            // before the reply arrived and the toast needs a context. Any other
                            // status value is ignored.
                            if (status.equals("SUCCESS")) {
                                // Each count is shown exactly as the server sends it, so a string
                                // value is displayed without any number formatting.
                                txt_mycoupon_count.setText(response.getString("UserCouponCount"));
                                Log.e("Success",""+txt_mycoupon_count);
                                txt_mystay_count.setText(response.getString("UserPastStayCount"));
                                String count = response.getString("UserWishlistCount");
                                txt_wishlist_count.setText(response.getString("UserWishlistCount"));
                                Log.e("count","count"+txt_wishlist_count);
                            } else if (status.equals("FAIL") && getActivity() != null) {
                                Toast.makeText(getActivity(), "status fail" + message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or the 20 second timeout, only the dialog is closed. No
                // message is shown and the counts keep whatever text they had.
                hideDialog();
            }
        });

        // 20 second timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request goes onto the application-wide queue and runs asynchronously, so this method
        // returns before any count is set.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * The isShowing check makes repeated calls harmless, for example from both the success and
     * error paths.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The guard keeps a second call from stacking another show on an already visible dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }


    /**
     * Builds the six menu groups, pairing each title with the icon at the same index. Because
     * count walks both arrays together, groupItems and image_url must keep the same length and
     * order. Groups 0 and 1 get empty child lists, so they act as plain rows handled by the group
     * click listener. Groups 2 to 5 get two, three, two and two children.
     */
    public ArrayList<Group> SetStandardGroups() {
        String[] groupItems = new String[]{"Search your stay", "Notification(s)", "Wishlist",
                "Voucher(s)", "Stay(s)", "Profile"};
        int[] image_url = new int[]{R.drawable.search_stay_icon1, R.drawable.notifcation_icon1,
                R.drawable.wishlist_icon1, R.drawable.coupons_icon1,R.drawable.ic_stay1, R.drawable.ic_user_profile1};

        ArrayList<Group> list = new ArrayList<>();
        ArrayList<Child> ch_list;

        int count = 0;
        for (String aGroupItem : groupItems) {
            Group gru = new Group();
            gru.setName(aGroupItem);
            gru.setGImage(image_url[count]);

            // A fresh list per group keeps groups from sharing children.
            ch_list = new ArrayList<>();
            // The child names and their order here define the childPosition values tested in
            // onChildClick. For example, "Refund Voucher(s)" is group 3, child 2.
            if (count == 2) {
                Child ch = new Child();
                ch.setName("Make a Wishlist");
                ch_list.add(ch);
                ch = new Child();
                ch.setName("My Wishlist");
                ch_list.add(ch);
            }
            else if (count == 3) {
                Child ch = new Child();
                ch.setName("My Voucher(s)");
                ch_list.add(ch);
                ch = new Child();
                ch.setName("Buy Voucher(s)");
                ch_list.add(ch);
                ch = new Child();
                ch.setName("Refund Voucher(s)");
                ch_list.add(ch);
            }
            else if (count == 4) {
                Child ch = new Child();
                ch.setName("Upcoming Stay(s)");
                ch_list.add(ch);
                ch = new Child();
                ch.setName("Completed Stay(s)");
                ch_list.add(ch);
            }
            else if (count == 5) {
                Child ch = new Child();
                ch.setName("Personal information");
                ch_list.add(ch);
                ch = new Child();
                ch.setName("Account details");
                ch_list.add(ch);
            }
            gru.setItems(ch_list);
            list.add(gru);
            count++;

        }

        return list;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_dashboard, container, false);
        ((ImageView) view.findViewById(R.id.icoupons_icon2)).setColorFilter(Color.parseColor("#d1edf8"));

        ((ImageView) view.findViewById(R.id.iic_stay2)).setColorFilter(Color.parseColor("#b2ebc9"));

        ((ImageView) view.findViewById(R.id.iwishlist_icon2)).setColorFilter(Color.parseColor("#fbf4b8"));

        // The hosting activity serves as the context for the preference helper and the progress
        // dialog. This is why these are created here, once the fragment is attached.
        myContext = getActivity();
        genralHelper = new GeneralHelper(myContext);
        pDialog = new ProgressDialog(myContext);
        // The dialog cannot be dismissed by the user while the request is in flight; only
        // hideDialog closes it.
        pDialog.setCancelable(false);
        txt_mycoupon_count = (TextView)view.findViewById(R.id.txt_mycoupon_count);
        txt_mystay_count = (TextView)view.findViewById(R.id.txt_mystay_count);
        txt_wishlist_count = (TextView)view.findViewById(R.id.txt_wishlist_count);

        // second child of the toolbar is shown only for logged-in users
        android.widget.RelativeLayout bellicon = (android.widget.RelativeLayout) ((MainActivity) getActivity()).mToolbar.getChildAt(1);
        // The toolbar lookup above casts the host to MainActivity, so this fragment only works
        // inside that activity. An empty stored UserId is treated as logged out: the user sees a
        // toast and the toolbar child is hidden.
        if(genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")){
            Toast.makeText(myContext, "Please login first then try", Toast.LENGTH_SHORT).show();
            bellicon.setVisibility(View.GONE);
        }else {
            bellicon.setVisibility(View.VISIBLE);
        }
        // These ids are the three summary tiles; the count text views found above sit inside them.
        couponsLayout = (RelativeLayout)view.findViewById(R.id.inner);
        pastStayLayout = (RelativeLayout)view.findViewById(R.id.inner1);
        wishlistLayout = (RelativeLayout)view.findViewById(R.id.inner11);

        ExpandList = (AnimatedExpandableListView) view.findViewById(R.id.exp_list);
        // getContext returns the same hosting activity as myContext, so the adapter and the
        // dialogs share one context.
        adapter = new ExampleAdapter(getContext(), SetStandardGroups());

        ExpandList.setExpanded(true);

        ExpandList.setAdapter(adapter);
        ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, expanding group 3 while group 2 was last expanded collapses group 2
                // and stores 3. Re-expanding the stored group collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    ExpandList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // The voucher tile opens the same activity as the "My Voucher(s)" child.
        couponsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), My_Couponsnew.class);
                startActivity(i);

                // overridePendingTransition must follow startActivity directly for the slide
                // animation to apply to that transition.
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });


        pastStayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), PastStayActivity.class);
                startActivity(i);

                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });

        wishlistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wishlist tile swaps in the same fragment as the "My Wishlist" child. The
                // back-stack entry lets Back return to this dashboard.
                FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.container_body, new MyWishlist());
                tx.addToBackStack(null);
                tx.commit();
            }
        });

        ExpandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                Log.e("groupPosition" + groupPosition, "childPos");
                // Group 0 opens a small dialog with two options. Both load Map_Activity into
                // container_body; they differ only in the integer stored under "your_key": 1 for
                // t1 and 2 for t2.
                if (groupPosition == 0) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.condition_dilog);
                    TextView t1 = (TextView) dialog.findViewById(R.id.t1);

                    TextView t2 = (TextView) dialog.findViewById(R.id.t2);

                    ImageButton btn = (ImageButton) dialog.findViewById(R.id.close);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    t1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentTransaction tx = getFragmentManager().
                                    beginTransaction();
                            Fragment secondFrag = new Map_Activity();
                            Bundle args = new Bundle();
                            args.putInt("your_key", 1);
                            secondFrag.setArguments(args);
                            tx.replace(R.id.container_body, secondFrag);
                            tx.addToBackStack(null);
                            tx.commit();

                            // The dialog is dismissed after commit so it does not remain over the
                            // newly shown fragment.
                            dialog.dismiss();
                        }
                    });

                    t2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FragmentTransaction tx = getFragmentManager().
                                    beginTransaction();
                            Fragment secondFrag = new Map_Activity();
                            Bundle args = new Bundle();
                            args.putInt("your_key", 2);
                            secondFrag.setArguments(args);
                            tx.replace(R.id.container_body, secondFrag);
                            tx.addToBackStack(null);
                            tx.commit();

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }

                // Group 1 swaps in the notification fragment, again with a back-stack entry.
                if (groupPosition == 1) {
                    FragmentTransaction tx = getFragmentManager().
                            beginTransaction();
                    tx.replace(R.id.container_body, new Notification());
                    tx.addToBackStack(null);
                    tx.commit();
                }
                // Returning false lets the list run its default expand or collapse. Groups 0 and 1
                // have no children, so nothing opens for them. Groups 2 to 5 expand and then pass
                // through the expand listener above.
                return false;
            }
        });

        // Maps each group and child pair to a destination. The indices must match the order built
        // in SetStandardGroups, and a pair with no matching branch does nothing.
        ExpandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                System.err.println("child clicked");
                Log.e("groupPosition" + groupPosition, "childPosition" + childPosition);
                // The wishlist children replace the content area through the activity's support
                // fragment manager, so Back returns to the dashboard.
                if (groupPosition == 2 && childPosition == 0) {
                    FragmentTransaction tx = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    tx.replace(R.id.container_body, new Create_WishList());
                    tx.addToBackStack(null);
                    tx.commit();
                }
                if (groupPosition == 2 && childPosition == 1) {
                    FragmentTransaction tx = getActivity().getSupportFragmentManager().
                            beginTransaction();
                    tx.replace(R.id.container_body, new MyWishlist());
                    tx.addToBackStack(null);
                    tx.commit();
                }
                // Each voucher child starts its own activity with the same slide animation used by
                // the tiles.
                if (groupPosition == 3 && childPosition == 0) {
                    Intent i = new Intent(getActivity(), My_Couponsnew.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                if (groupPosition == 3 && childPosition == 1) {
                    Intent i = new Intent(getActivity(), Buy_Coupons_With_Login.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                if (groupPosition == 3 && childPosition == 2) {
                    Intent i = new Intent(getActivity(), RefundCoupns.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                // The stay children split into upcoming (child 0) and completed (child 1).
                // Completed opens the same activity as the past-stay tile.
                if (groupPosition == 4 && childPosition == 0) {
                    Intent i = new Intent(getActivity(), CurrentStayActivity.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                if (groupPosition == 4 && childPosition == 1) {
                    Intent i = new Intent(getActivity(), PastStayActivity.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                // The profile children open the personal-information and account-details
                // activities in that order.
                if (groupPosition == 5 && childPosition == 0) {
                    Intent i = new Intent(getActivity(), MyProfile.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                if (groupPosition == 5 && childPosition == 1) {
                    Intent i = new Intent(getActivity(), Account_details.class);
                    startActivity(i);

                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                // Returning true marks every child click as handled, including pairs that matched
                // no branch.
                return true;
            }
        });

        if(genralHelper.loadPreferences("UserId").equals(null)||genralHelper.loadPreferences("UserId").equals("")){
            Toast.makeText(getActivity(),"Please login first then try",Toast.LENGTH_SHORT).show();
        }else {
            // The call comes last because getCouponCount needs pDialog, genralHelper and the three
            // count views, all assigned earlier in this method.
            getCouponCount();
        }
        return view;
    }

}
