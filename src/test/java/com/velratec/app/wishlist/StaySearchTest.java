/*
 * Drives three stay-search screens against the test server of ServerTestBase. Each test first
 * stores a logged-in user's preferences with WishlistTest.login, then hosts a fragment in
 * MainActivity with WishlistTest.host, waits for server answers to fill adapters, and compares the
 * text the screens show. The first test goes from the dashboard fragment through the city and area
 * pickers to the Search_Result activity. The second lists a city's hotels and one hotel's free
 * rooms. The third checks a hotel's details and that its button starts Buy_Coupons_With_Login.
 */
package com.velratec.app.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.app.activities.Map_Activity;
import com.velratec.app.coupons.Buy_Coupons_With_Login;
import com.velratec.app.search_stay.Search_Result;
import com.velratec.app.search_stay.Search_your_stay;

import org.junit.Test;

public class StaySearchTest extends ServerTestBase {

    /**
     * Casts the found view to TextView, so an id that names another kind of view throws
     * ClassCastException and an id absent under root throws NullPointerException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchAStayFromTheDashboardFindsTheHotelsOfTheArea() throws Exception {
        WishlistTest.login();
        Map_Activity entry = new Map_Activity();
        Bundle args = new Bundle();
        // The argument the dashboard fragment is opened with; the next steps expect it to lead to
        // Search_your_stay being started.
        args.putInt("your_key", 1);
        entry.setArguments(args);
        MainActivity main = WishlistTest.host(entry);
        Search_your_stay search = follow(main, Search_your_stay.class);
        AutoCompleteTextView city = search.findViewById(R.id.city_edit);
        // Waits for the three suggestions from the server before typing, so the row 0 that the
        // click below picks is a loaded suggestion.
        waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() == 3);
        city.setText("Mumbai");
        // Calling the listener directly stands in for a tap; the parent and view are passed as
        // null, so this only works while the listener reads nothing but the position.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0); // the suggestion picked
        com.rey.material.widget.Spinner area = search.findViewById(R.id.area_spinner);
        waitUntil(() -> area.getAdapter().getCount() == 3);
        area.setSelection(1); // Colaba
        // Lets the area spinner report its selection in a layout pass before submit reads it.
        WishlistTest.settle();
        search.findViewById(R.id.btn_submit).performClick();
        // Submit starts the result activity only after an asynchronous answer, hence the wait
        // before following it.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Search_Result result = follow(search, Search_Result.class);
        // The comparison is exact, so the backquotes, the plural "hotels" for one hotel and the
        // room threshold of 6 must match the screen text.
        assertEquals("1 hotels found with more than 6 rooms in `Colaba Mumbai`", text(result.getWindow().getDecorView(), R.id.textView_hotel));
    }

    @Test
    public void theHotelsOfACityForAStayAndOneHotelsFreeRooms() throws Exception {
        WishlistTest.login();
        SearchYourStayHotel hotels = new SearchYourStayHotel();
        Bundle args = new Bundle();
        // Only these keys are set, all as strings except mBoolean, so ROOM_COUNT is the text "4",
        // not an int.
        args.putString("CITY_ID", "1");
        args.putString("CITY_NAME", "Mumbai");
        args.putString("Cityseo", "Mumbai");
        args.putBoolean("mBoolean", true);
        args.putString("PRF_FROM_DATE", "12 Mar 2027");
        args.putString("PRF_TO_DATE", "13 Mar 2027");
        args.putString("ROOM_COUNT", "4");
        hotels.setArguments(args);
        MainActivity main = WishlistTest.host(hotels);
        ListView list = main.findViewById(R.id.list_hotels);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("2 hotel(s) found", text(main.getWindow().getDecorView(), R.id.txt_count));
        // The adapter's items are plain strings that join a hotel's name with its free rooms or
        // "Sold Out".
        assertEquals("Colaba Bay Inn - 6 room(s) available", list.getAdapter().getItem(0));
        assertEquals("Bandra Heights - Sold Out", list.getAdapter().getItem(1));
        list.performItemClick(null, 0, 0);
        WishlistTest.settle();
        TextView free = main.findViewById(R.id.txt_inventory);
        waitUntil(() -> free != null && free.getText().length() > 0);
        assertEquals("6 room(s) available", free.getText().toString());
    }

    @Test
    public void hotelDetailsShowThePicturesAmenitiesAndMapAndLeadToBuying() throws Exception {
        WishlistTest.login();
        Subhotel_Details_GoogleMap details = new Subhotel_Details_GoogleMap();
        Bundle args = new Bundle();
        args.putString("MapUrl", "Mumbai");
        args.putString("Hotel_Id", "401");
        args.putString("HotelName", "Colaba Bay Inn");
        args.putString("number", "1,3,8");
        args.putString("LATITUDE", "18.9067");
        args.putString("LONGITUDE", "72.8147");
        details.setArguments(args);
        MainActivity main = WishlistTest.host(details);
        View root = main.getWindow().getDecorView();
        // Reads the fragment's mapFragment and googleMap fields directly, which works because the
        // test shares the fragment's package.
        waitUntil(() -> details.mapFragment != null && details.googleMap != null);
        waitUntil(() -> text(root, R.id.textdata).length() > 0);
        assertEquals("Colaba Bay Inn", text(root, R.id.text_title));
        assertEquals("A quiet inn by the harbour, five minutes from the Gateway.", text(root, R.id.textdata));
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(root.findViewById(R.id.parking).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.freewifi1).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.swiming).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.spa).getVisibility() == View.GONE);
        main.findViewById(R.id.button).performClick();
        // getNextStartedActivity removes the intent from the queue, and the same intent, extras
        // included, then builds the purchase activity.
        android.content.Intent buyIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Buy_Coupons_With_Login.class.getName(), buyIntent.getComponent().getClassName());
        // It opens and loads (a "crash" with "Unparseable date" was reported from here).
        Buy_Coupons_With_Login buy = org.robolectric.Robolectric.buildActivity(Buy_Coupons_With_Login.class, buyIntent).setup().get();
        // Reflection reads the field by name; its turning non-null is taken as the sign that the
        // purchase screen has finished loading, so a rename of the field breaks only this wait.
        waitUntil(() -> org.robolectric.util.ReflectionHelpers.getField(buy, "isEpayLaterEnabled") != null);
        assertEquals("Pay Now | ₹2,999", ((android.widget.TextView) buy.findViewById(R.id.btnPayNow)).getText().toString());
    }
}
