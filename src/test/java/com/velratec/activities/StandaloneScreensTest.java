/*
 * Starts three screens on their own and checks each one's views directly: NightstayNew's two
 * popups and its guest form, the user bound into Databind's layout, and the summary text
 * Search_Result builds from its extras.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.app.search_stay.Search_Result;
import com.velratec.databinding.ActivityDatabindBinding;
import com.velratec.model.Userne;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** NightstayNew's popups, Databind, and the stay-search result page. */
public class StandaloneScreensTest extends ServerTestBase {

    @Test
    public void nightStayOpensTheHotelAndPriceBreakupPopupsAndTheGuestForm() {
        NightstayNew stay = Robolectric.buildActivity(NightstayNew.class).setup().get();
        stay.findViewById(R.id.shoe_htl).performClick();
        Dialog hotel = ShadowDialog.getLatestDialog();
        assertTrue(hotel.isShowing());
        // Dismissing the hotel popup lets the next getLatestDialog return the price popup.
        hotel.dismiss();

        stay.findViewById(R.id.You_pay).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        assertTrue(prices.isShowing());
        // The add button inside the price popup also closes it.
        prices.findViewById(R.id.btn_Add_adult).performClick();
        assertFalse(prices.isShowing());

        assertFalse(shown(stay, R.id.userdetail));
        stay.findViewById(R.id.linear2).performClick();
        // The guest form stays hidden until its row is tapped.
        assertTrue(shown(stay, R.id.userdetail));
    }

    @Test
    public void theDatabindLayoutShowsTheBoundUser() {
        Databind screen = Robolectric.buildActivity(Databind.class).setup().get();
        // The binding is inflated apart from the screen's own views, so the check covers the
        // layout and its binding class.
        ActivityDatabindBinding binding = ActivityDatabindBinding.inflate(screen.getLayoutInflater());
        Userne user = new Userne();
        user.setName("Rahul Sharma");
        user.setEmail("rahul.sharma@example.com");
        binding.setUser(user);
        android.view.ViewGroup root = (android.view.ViewGroup) binding.getRoot();
        // The layout's first child shows the name and the second shows the email.
        assertEquals("Rahul Sharma", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("rahul.sharma@example.com", ((TextView) root.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchResultSummarisesTheSearch() {
        Intent found = new Intent(RuntimeEnvironment.getApplication(), Search_Result.class)
                .putExtra("Zone_Name", "Colaba").putExtra("ROOMCOUNT", "12")
                .putExtra("CITY_NAME", "Mumbai").putExtra("HOTELCOUNT", "3");
        Search_Result result = Robolectric.buildActivity(Search_Result.class, found).setup().get();
        assertEquals("Search result", ((TextView) result.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.textViewfind)).getText().toString().startsWith("You search for `Mumbai`"));
        // The hotel count, the room count, the zone and the city all come straight from the four
        // extras.
        assertEquals("3 hotels found with more than 12 rooms in `Colaba Mumbai`",
                ((TextView) result.findViewById(R.id.textView_hotel)).getText().toString());
    }
}
