/*
 * Binds transaction maps to row_sub_data rows in the same way as the cash list, choosing the
 * amount's sign, colour and the visible views from the trantype value. Types "1", "2" and "4" show
 * a plus amount and fall through to a common tail that enables and shows the added/used and expiry
 * texts. Type "3" shows a red minus amount, hides those texts and returns at once, while unknown
 * types return after the shared text is set. Each row view carries its Holder in its tag for
 * reuse.
 */
package com.velratec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratec.R;

import java.util.HashMap;
import java.util.List;

public class Adapter_Sub_Rafer extends BaseAdapter {
	Context context;
	List<HashMap<String, String>> items;

	public Adapter_Sub_Rafer(Context context,
			List<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// The position itself is returned rather than the map at that position.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		Holder holder;
		String cancash = items.get(i).get("cancash");
		// A missing "comments" entry throws a NullPointerException at replaceAll; every " - " in
		// the text is shown as a new line.
		String comments = items.get(i).get("comments")
				.replaceAll(" - ", "\n");
		String[] separated = comments.split("\n");
		String date = items.get(i).get("Date");
		String s_no = items.get(i).get("S_NO");
		String promoPoint = items.get(i).get("promopoint");
		String stringdate = items.get(i).get("created");

		// Must be present for the equalsIgnoreCase checks below, or binding throws.
		String stringType = items.get(i).get("trantype");

		String expDate = items.get(i).get("validity");

		// New rows are inflated and their views cached once; reused rows read the cached Holder
		// back from the tag.
		if (view == null) {
			holder = new Holder();

			view = LayoutInflater.from(context).inflate(
					R.layout.row_sub_data, null);

			holder.nameText = (TextView) view
					.findViewById(R.id.txtvw_name);
			holder.dateText = (TextView) view
					.findViewById(R.id.txtvw_date);
			holder.amountText = (TextView) view
					.findViewById(R.id.txtvw_amount);
			holder.addedUsedText = (TextView) view
					.findViewById(R.id.txtvw_added_used);
			holder.expiryText = (TextView) view
					.findViewById(R.id.txtvw_dateExpired);
			holder.expiredImage = (ImageView) view
					.findViewById(R.id.imgExpired);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();

		}
		holder.nameText.setText(comments);
		holder.dateText.setText(stringdate);
		// A null validity prints as "Expires On null" through string concatenation.
		holder.expiryText.setText("Expires On " + expDate);

		if (stringType.equalsIgnoreCase("1")) {
			holder.amountText.setText("+ " + "\u20B9" + cancash);
			holder.amountText.setTextColor(Color.parseColor("#001d3d"));
			// No branch sets the expired image back to VISIBLE, so a recycled row keeps it hidden
			// if an earlier row's type hid it.
			holder.expiredImage.setVisibility(View.GONE);

		} else if (stringType.equalsIgnoreCase("2")) {
			holder.amountText.setText("+ " + "\u20B9" + cancash);
			holder.amountText.setTextColor(Color.parseColor("#001d3d"));

		} else if (stringType.equalsIgnoreCase("3")) {
			// Type 3 uses a minus sign and the platform's light red colour, e.g. cancash "20"
			// gives "- ₹20".
			holder.amountText.setText("- " + "\u20B9" + cancash);
			holder.amountText.setTextColor(context.getResources().getColor(
					android.R.color.holo_red_light));
			holder.expiryText.setVisibility(View.GONE);
			holder.expiredImage.setVisibility(View.GONE);

			holder.nameText.setEnabled(true);
			holder.dateText.setEnabled(true);
			holder.amountText.setEnabled(true);
			holder.addedUsedText.setEnabled(true);
			holder.addedUsedText.setVisibility(View.GONE);
			holder.expiryText.setEnabled(true);
			// Returning here skips the tail that would make the expiry and added/used texts
			// visible again.
			return view;

		} else if (stringType.equalsIgnoreCase("4")) {
			holder.amountText.setText("+ " + "\u20B9" + cancash);
			holder.amountText.setTextColor(Color.parseColor("#001d3d"));

		} else {
			// Unrecognised types leave the amount, its colour and all visibility from whatever row
			// this view showed before.
			return view;
		}

		// Shared tail for types 1, 2 and 4; setting VISIBLE here undoes a type 3 row's hiding when
		// the view is recycled.
		holder.nameText.setEnabled(true);
		holder.dateText.setEnabled(true);
		holder.amountText.setEnabled(true);
		holder.addedUsedText.setEnabled(true);
		holder.expiryText.setEnabled(true);
		holder.addedUsedText.setVisibility(View.VISIBLE);
		holder.expiryText.setVisibility(View.VISIBLE);

		return view;
	}

	class Holder {
		TextView nameText;
		TextView dateText;
		TextView amountText;
		TextView addedUsedText;
		TextView expiryText;
		ImageView expiredImage;

	}
}
