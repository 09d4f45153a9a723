package com.velratec.app.wishlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velratec.R;
import com.velratec.app.search_stay.Search_your_stay;

/**
 * The "Search your stay" entry of the drawer and the home screen. The search itself (city, area,
 * date, rooms, family stay, then the hotels found) is the Search_your_stay screen: this opens it
 * and leaves the back stack as it was.
 */
public class SearchYourStay extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getActivity(), Search_your_stay.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        getFragmentManager().popBackStack();
    }
}
