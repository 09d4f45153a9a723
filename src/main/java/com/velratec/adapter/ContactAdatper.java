/*
 * Shows a list of Contacts as coupon cards from the coupons_item layout. The count, item and id
 * overrides read itemList, which the constructor points at the caller's list and setItemList can
 * replace. Each bind fills name, coupon code, hotel type and dates, then uses the refund status to
 * pick the card background and left margin and whether the refund description is shown. A
 * TextWatcher field holds rules for capitalising the start of the last word of typed text.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.model.Contacts;

import java.util.ArrayList;

public class ContactAdatper extends ArrayAdapter<Contacts> {
	Context context;
	/**
	 * resource keeps the layout id given to the constructor; position records the last position
	 * passed to getView.
	 */
	int resource, position;

	@SuppressWarnings("unused")
	private ArrayList<Contacts> itemList = new ArrayList<Contacts>();
	

	public ContactAdatper(Context context, int textViewResourceId,
			ArrayList<Contacts> objects) {
		super(context, textViewResourceId, objects);
		resource = textViewResourceId;
		// Keeps a reference to the caller's list, not a copy, so edits to that list change what
		// the overrides below report.
		itemList = objects;
		this.context = context;

	}

	@Override
	public int getCount() {
		// A null itemList, e.g. after setItemList(null), makes the list report zero rows.
		if (itemList != null)
			return itemList.size();

		return 0;
	}

	@Override
	public Contacts getItem(int position) {
		if (itemList != null)
			return itemList.get(position);

		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's hashCode rather than its position, so two items with equal hashes
		// share an id.
		if (itemList != null)
			return itemList.get(position).hashCode();

		return 0;
	}

	TextWatcher textWatcher = new TextWatcher() {
		int cursor = 0;
		UserHolder holder = null;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Records where the changed text ends: start of the change plus the number of
			// characters inserted.
			cursor = start+count;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			// Empty text is left alone; text longer than one character with a space has only the
			// character after the last space uppercased, e.g. "john doe" becomes "john Doe", while
			// text ending in a space, such as "john ", is left unchanged.
			if (str.length() >= 1) {
				if (str.length() > 1 && str.contains(" ")) {

					if (str.substring(0, str.lastIndexOf(" ") + 1).length() == str
							.length()) {
						str = str.substring(0, str.lastIndexOf(" ") + 1);
					} else {
						String sub = str.substring(str.lastIndexOf(" ") + 1);
						str = str.substring(0, str.lastIndexOf(" ") + 1)
								+ sub.substring(0, 1).toUpperCase()
								+ sub.substring(1);
					}

				} else {

					// Single characters and text with no space get their first letter uppercased,
					// e.g. "anna" becomes "Anna".
					str = str.substring(0, 1).toUpperCase() + str.substring(1);

				}

			}

			// setText runs only when the result differs from what nameText already shows.
			if (!str.equals(holder.nameText.getText().toString())) {
				holder.nameText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
				holder.nameText.setText(str);
				
			}

		}

	};

	public ArrayList<Contacts> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<Contacts> itemList) {
		this.itemList = itemList;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		position = pos;

		String pricea;
		UserHolder holder;
		View row1 = convertView;
		if (row1 == null) {
			Contacts contactItem = itemList.get(pos);
			// The context must be an Activity, or this cast throws a ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			holder = new UserHolder();
			row1 = inflater.inflate(R.layout.coupons_item, null);

			holder.nameText = (TextView) row1.findViewById(R.id.textname);
			
			holder.couponTypeText = (TextView) row1.findViewById(R.id.textView13);
			holder.nameText = (TextView) row1.findViewById(R.id.textname);
			holder.hotelTypeText = (TextView) row1.findViewById(R.id.textView155);
			holder.validDateText = (TextView) row1.findViewById(R.id.txt_valid_date);
			holder.couponBackLayout = (RelativeLayout) row1.findViewById(R.id.my_coupon_back_inner);
			holder.refundRequestText = (TextView) row1.findViewById(R.id.txt_refund_reques);
			
			
						row1.setTag(holder);
		} else {
			holder = (UserHolder) row1.getTag();
		}
		
		// object item based on the position
		Contacts objectItem = itemList.get(pos);
		// Reads the Holder from the tag again; for both new and recycled rows this is the same
		// object set above.
		holder = ((UserHolder) row1.getTag());
		pricea=objectItem.getprice();
		holder.nameText.setText(objectItem.getname());
		
		holder.couponTypeText.setText(objectItem.getcoupon_code());
		holder.hotelTypeText.setText(objectItem.gethoteltype());
		// Shows the create date and valid date joined by one space.
		holder.validDateText.setText(objectItem.getcreate_date()+" "+objectItem.getvaiddate());
		
		String str_cerate_date,str_coupon_type;
		
		 str_cerate_date=objectItem.getcreate_date();		
		 str_coupon_type=objectItem.getcoupontype();
		String refund_desc=objectItem.getrefund_desc();
		
		// The refund status must be non-null; "R" or "Y" in any case selects the yellow card with
		// a 32 left margin and a visible refund description.
		if(objectItem.getrefundstatus().equalsIgnoreCase("R")||objectItem.getrefundstatus().equalsIgnoreCase("Y"))
		{
			holder.couponBackLayout.setBackgroundResource(R.drawable.yellow_focused);
			holder.couponBackLayout.setPadding(20,0,20,0);
			
			// The cast needs couponBackLayout's parent to be a RelativeLayout, or it throws.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.couponBackLayout.getLayoutParams();
			params.setMargins(32, 5, 5, 5);			
			holder.couponBackLayout.setLayoutParams(params);
			holder.refundRequestText.setVisibility(View.VISIBLE);
			holder.refundRequestText.setText(objectItem.getrefund_desc());
		}
		else if(objectItem.getrefundstatus().equalsIgnoreCase("N"))
		{
			holder.couponBackLayout.setBackgroundResource(R.drawable.voucher2);
			holder.couponBackLayout.setPadding(20,0,20,0);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.couponBackLayout.getLayoutParams();
			params.setMargins(3, 5, 5, 5);					
			holder.couponBackLayout.setLayoutParams(params);
			holder.refundRequestText.setText(objectItem.getrefund_desc());
			holder.refundRequestText.setVisibility(View.GONE);
		}		
	
		
		
		return row1;
	}

	/**
	 * Caches one card's child views; it is stored in the row's tag so rebinding skips
	 * findViewById.
	 */
	public class UserHolder {
		TextView nameText;
		TextView couponTypeText;
		TextView hotelTypeText;
		TextView validDateText;
		RelativeLayout couponBackLayout;
		TextView refundRequestText;
		
		
		
	}
}
