/*
 * Binds gifted coupons to RecyclerView rows built from the shared redeem_coupons_item layout.
 * onCreateViewHolder inflates a row, and the view holder looks up its views once. onBindViewHolder
 * then fills those views from the coupon at that position and wires up the resend button. The
 * button's handler chooses a static ResendCredential method by the type of the hosting activity,
 * and passes the recipient's name, login and contact details.
 */
package com.velratec.fragment.recyclerview_adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.coupons.My_Coupons;
import com.velratec.app.coupons.My_Couponsnew;
import com.velratec.model.GiftedCoupon;

import java.util.ArrayList;

public class SimpleGiftedadapter extends RecyclerView.Adapter<SimpleGiftedadapter.VersionViewHolder> {

	Activity activity;
	Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor always replaces this list with its argument, which may be null; getItemCount
	 * then reports 0.
	 */
	private ArrayList<GiftedCoupon> itemList = new ArrayList<>();
	OnItemClickListener itemClickListener;
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
		this.itemClickListener = mItemClickListener;
	}

	public SimpleGiftedadapter(Activity activity, Context context, ArrayList<GiftedCoupon> itemList) {
		this.itemList = itemList;
		this.activity = activity;
		this.context = context;
		
	}
	@Override
	public int getItemCount() {
		return (null != itemList ? itemList.size() : 0);
	}

	@Override
	public void onBindViewHolder(final SimpleGiftedadapter.VersionViewHolder holder, final int position) {
		final GiftedCoupon gifted = itemList.get(position);
		gifted.getid();
		// The two label views of the shared layout are given gifted-coupon wording here.
		holder.titleLabel.setText("Gifted To");
		holder.dateLabel.setText("Gift Purchase Date");
		holder.couponCodeText.setText(gifted.getCouponCode());
		holder.guestNameText.setText(gifted.getFIRST_NAME() + " " + gifted.getLAST_NAME());
		holder.giftDateText.setText(gifted.getGiftDate());
		holder.resendButton.setText("Resend Credentials");
		holder.resendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At click time the item is read again using the position from bind time, so the
				// list must still hold that index.
				GiftedCoupon gifted = itemList.get(position);
				// Uses My_Couponsnew's static method when that activity is the host, and
				// My_Coupons's method otherwise, including when activity is null.
				if (activity instanceof My_Couponsnew)
					My_Couponsnew.ResendCredential(gifted.getFIRST_NAME(), gifted.getLAST_NAME(), gifted.getUSER_NAME(), gifted.getPASSWORD(), gifted.getPHONE1(), gifted.getEMAIL());
				else
					My_Coupons.ResendCredential(gifted.getFIRST_NAME(), gifted.getLAST_NAME(), gifted.getUSER_NAME(), gifted.getPASSWORD(), gifted.getPHONE1(), gifted.getEMAIL());
			}
		});



	}



	class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView titleLabel;
		TextView dateLabel;
		TextView couponCodeText;
		TextView guestNameText;
		TextView giftDateText;
		com.rey.material.widget.Button resendButton;

		public VersionViewHolder(View itemView) {
			super(itemView);
			// The IDs come from the shared row layout, so the view with ID stay_txt serves as the
			// gifted title label.
			this.titleLabel = (TextView) itemView.findViewById(R.id.stay_txt);
			this.dateLabel = (TextView) itemView.findViewById(R.id.desttext);
			this.couponCodeText = (TextView) itemView.findViewById(R.id.item_textvalue1);
			this.guestNameText = (TextView) itemView.findViewById(R.id.dandtvalue);
			this.giftDateText = (TextView) itemView.findViewById(R.id.Invoval);
			this.resendButton = (com.rey.material.widget.Button) itemView.findViewById(R.id.btn_request_refund);


			itemView.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {

		}
	}

	@Override
	public SimpleGiftedadapter.VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_coupons_item, viewGroup, false);
		SimpleGiftedadapter.VersionViewHolder viewHolder = new SimpleGiftedadapter.VersionViewHolder(v);
		return viewHolder;    }
}
