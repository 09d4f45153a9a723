/*
 * Binds redeemed coupons to RecyclerView rows, showing the coupon code, stay date and destination.
 * Each row's button follows the coupon's feedback status: 0 invites the user to share an
 * experience, and 1 shows that feedback was received. A click on the button opens
 * ShareYourExperience or FeedbackReceived, passes the coupon's hotel, location and date details as
 * extras, and uses a slide transition.
 */
package com.velratec.fragment.recyclerview_adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.coupons.FeedbackReceived;
import com.velratec.app.coupons.ShareYourExperience;
import com.velratec.model.Re_Coupons;

import java.util.ArrayList;

public class SimpleReedeemadapter extends RecyclerView.Adapter<SimpleReedeemadapter.VersionViewHolder> {

	Activity activity;
	Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor always replaces this list with its argument, which may be null; getItemCount
	 * then reports 0.
	 */
	private ArrayList<Re_Coupons> itemList = new ArrayList<>();
	OnItemClickListener itemClickListener;
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
		this.itemClickListener = mItemClickListener;
	}

	public SimpleReedeemadapter(Activity activity, Context context, ArrayList<Re_Coupons> itemList) {
		this.itemList = itemList;
		this.activity = activity;
		this.context = context;
		
	}
	@Override
	public int getItemCount() {
		return (null != itemList ? itemList.size() : 0);
	}

	@Override
	public void onBindViewHolder(final SimpleReedeemadapter.VersionViewHolder holder, final int position) {
		Re_Coupons re_coupons = itemList.get(position);
		re_coupons.getc_id();
		holder.couponCodeText.setText(re_coupons.getC_code());
		holder.stayDateText.setText(re_coupons.getStaydate());
		holder.destinationText.setText(re_coupons.getDestination());

		// Only statuses 0 and 1 set the label; for any other value the button keeps its current
		// text.
		final int status = re_coupons.getFeedBackStatus();
		if(status == 0)
		{
			holder.feedbackButton.setText("Share your Experience");
		}
		else if(status == 1)
		{
			holder.feedbackButton.setText("Feedback Received");
		}
		re_coupons.getCreate_date();
		re_coupons.getExpirydate();
		re_coupons.getBookondate();
		re_coupons.getHotelname();
		re_coupons.getAddress();
		re_coupons.getState();
		re_coupons.getPin();
		re_coupons.getStaydate();
		holder.feedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The item and its status are read again at click time using the position from
				// bind time, so the click follows whatever the list holds at that index then.
				Re_Coupons re_coupons = itemList.get(position);
				int status = re_coupons.getFeedBackStatus();
				Intent intent;
				// Statuses other than 0 and 1 open nothing; for example, status 2 returns before
				// any extras are set.
				if(status == 0)
				{
					intent = new Intent(activity, ShareYourExperience.class);
				}
				else if(status == 1){
					intent = new Intent(activity, FeedbackReceived.class);
				}
				else{
					return;
				}
				// Both targets get the same seven extras; BookedOn takes getC_date rather than
				// getBookondate.
				intent.putExtra("CouponCode", re_coupons.getC_code());
				intent.putExtra("Hotelname", re_coupons.getHotelname());
				intent.putExtra("Address", re_coupons.getAddress());
				intent.putExtra("CityName", re_coupons.getDestination());
				intent.putExtra("State", re_coupons.getState());
				intent.putExtra("StayDate", re_coupons.getStaydate());
				intent.putExtra("BookedOn", re_coupons.getC_date());
				activity.startActivity(intent);
				// Called right after startActivity so that the left_in and left_out animations
				// apply to this switch.
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		});
	}



	class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView couponCodeText;
		TextView stayDateText;
		TextView destinationText;
		com.rey.material.widget.Button feedbackButton;

		public VersionViewHolder(View itemView) {
			super(itemView);
			// These IDs match the gifted adapter's use of the same layout; stay_txt and desttext
			// are not bound here.
			this.couponCodeText = (TextView) itemView.findViewById(R.id.item_textvalue1);
			this.stayDateText = (TextView) itemView.findViewById(R.id.dandtvalue);
			this.destinationText = (TextView) itemView.findViewById(R.id.Invoval);
			this.feedbackButton = (com.rey.material.widget.Button) itemView.findViewById(R.id.btn_request_refund);
			itemView.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {

		}
	}

	@Override
	public SimpleReedeemadapter.VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_coupons_item, viewGroup, false);
		SimpleReedeemadapter.VersionViewHolder viewHolder = new SimpleReedeemadapter.VersionViewHolder(v);
		return viewHolder;    }
}
