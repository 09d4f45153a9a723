/*
 * Turns a list of string maps into list rows built from the demo1 layout, each showing the map's
 * coupon code, valid-from text and valid-till text; a blank or missing till value shows "Not
 * available" instead. Row views are cached in a Holder tied to the row view with setTag, so
 * recycled rows skip the lookups.
 */
package com.velratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velratec.R;
import com.rey.material.widget.CheckBox;

import java.util.HashMap;
import java.util.List;

public class Adapter_Elements_WhatsInside extends BaseAdapter {
	Context context;
	List<HashMap<String, String>> items;
	int numberOffset = 1;

	public Adapter_Elements_WhatsInside(Context context,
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
		// Returns the position itself, boxed, not the row map; callers wanting the row's data must
		// index items directly.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		Holder holder;

		final String size = String.valueOf(i + 1);
		String disc_Code = items.get(i).get("coupon_code");
		String vfd = items.get(i).get("vaildFromdate");
		String vtd = items.get(i).get("vaildtilldate");

		// Only a fresh row is inflated and has its child views looked up; a recycled row gets the
		// same Holder back from its tag.
		if (view == null) {
			holder = new Holder();

			view = LayoutInflater.from(context).inflate(R.layout.demo1, null);

			holder.couponCodeText = (TextView) view
					.findViewById(R.id.item_textvalue2);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);

			holder.checkInText = (TextView) view.findViewById(R.id.checkin);
			holder.checkOutText = (TextView) view.findViewById(R.id.checkout);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();

		}

		holder.couponCodeText.setText(disc_Code);

		holder.checkInText.setText(vfd);
		holder.checkOutText.setText(vtd);

		// The till text set just above is overwritten here: null or whitespace-only input such as
		// "  " shows "Not available", and any other value is shown with surrounding spaces
		// trimmed.
		if (vtd == null || vtd.trim().equals("")) {
			holder.checkOutText.setText("Not available");
		} else {
			holder.checkOutText.setText(vtd.trim());
		}

		return view;
	}

	class Holder {
		TextView couponCodeText;
		CheckBox checkBox;
		TextView checkInText;
		TextView checkOutText;

	}

}
