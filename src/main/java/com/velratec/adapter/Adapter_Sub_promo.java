/*
 * Lists promo codes in promo_avail_item rows, with a select button on each row. On each bind the
 * row's PromoPrice is stored in the button's tag and a new click listener is attached, which logs
 * that price and the code currently shown in the row. Child views sit in a Holder kept in the
 * row's tag, but the button is looked up again on every bind.
 */
package com.velratec.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velratec.R;

import java.util.HashMap;
import java.util.List;

public class Adapter_Sub_promo extends BaseAdapter {
	Context context;
	List<HashMap<String, String>> items;

	public Adapter_Sub_promo(Context context,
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
		// Returns the position, not the row's map.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A final copy of holder lets the anonymous click listener capture it, since holder itself
		// is assigned in two branches.
		final Holder holderCopy;
		Holder holder;

		String code = items.get(i).get("PromoCode");

		String PromoPrice = items.get(i).get("PromoPrice");

		if (view == null) {
			holder = new Holder();

			view = LayoutInflater.from(context).inflate(
					R.layout.promo_avail_item, null);

			holder.promoCodeText = (TextView) view
					.findViewById(R.id.txtvw_name);
			holder.dateText = (TextView) view
					.findViewById(R.id.txtvw_date);
			holder.amountText = (TextView) view
					.findViewById(R.id.txtvw_amount);
			holder.addedUsedText = (TextView) view
					.findViewById(R.id.txtvw_added_used);
			holder.dateExpiredText = (TextView) view
					.findViewById(R.id.txtvw_dateExpired);
			holder.expiredImage = (ImageView) view
					.findViewById(R.id.imgExpired);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();

		}
		holder.promoCodeText.setText(code);
		holderCopy = holder;

		// The button is not cached in Holder, so it is found again on every bind.
		final Button button = (Button) view.findViewById(R.id.btn_select);
		// Tag and listener are both replaced on each bind, so a recycled button reports the price
		// of the row it now shows.
		button.setTag(PromoPrice);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null PromoPrice leaves the tag null, and toString here would then throw on
				// click.
				String str = button.getTag().toString();
				// The code is read from the TextView at click time, so it is whatever this row
				// view currently displays.
				String availCode = holderCopy.promoCodeText.getText()
						.toString();
				Log.e("PromoPrice", "" + str);
				Log.e("Availcode", "" + availCode);

			}
		});

		return view;
	}

	class Holder {
		TextView promoCodeText;
		TextView dateText;
		TextView amountText;
		TextView addedUsedText;
		TextView dateExpiredText;
		ImageView expiredImage;

	}

}
