/*
 * Drives the last-minute deal search inside the main activity against the test server. openCity
 * mounts the city-list fragment, taps a city and waits for hotels, while recording each hotel
 * query in searches and counting pending Volley requests in open. Each test then changes dates,
 * rooms, adults, rating or city and waits until the last query and the shown rows agree, or checks
 * the enquiry dialog, a hotel's deal page or the Book Now intent. rows, row and text read views
 * from main, and idle advances the main looper.
 */
package com.velratec.app.wishlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.rey.material.widget.Spinner;
import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.app.coupons.NewLastbuy_login;
import com.velratec.app.coupons.demo;
import com.velratec.helper.GeneralHelper;
import com.velratec.stubserver.DealEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Last-minute deal search: the city list, the hotel list and its filters, the enquiry, a hotel's deal page, Book Now. */
public class DealSearchTest extends ServerTestBase {

    /**
     * Set by openCity; every view-reading helper looks inside this activity.
     */
    MainActivity main;
    /**
     * Query parameters of each hotel-list request in arrival order; last reads the newest entry.
     */
    final List<Map<String, String>> searches = new ArrayList<>();
    /** Requests queued and not yet answered: reloads overtaking each other would show a stale list. */
    final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();

    @Test
    public void searchReloadsTheHotelsForCityDatesRoomsAdultsAndSort() throws Exception {
        // Position 0 of the city list is checked to be Mumbai; before any date is picked, rows
        // carry no booking suffix.
        LastMinuteDealSearchHotel hotels = openCity("Mumbai", 0);
        assertEquals("Mumbai", ((TextView) main.findViewById(R.id.search)).getText().toString());
        assertEquals("Check In", text(R.id.start_date));
        assertEquals("[Harbour Grand, Sea Breeze Residency]", rows().toString());

        // check-in the day after tomorrow: Harbour Grand's deal only starts today or tomorrow
        main.findViewById(R.id.start_date).performClick();
        pick(2);
        // Picking only a check-in also moves check-out one day later, as the query's endDate
        // shows.
        waitUntil(() -> rows().toString().equals("[Harbour Grand (sold out), Sea Breeze Residency (book)]"));
        assertEquals(day(2), text(R.id.start_date));
        assertEquals(day(2), last("searchDate"));
        assertEquals(day(3), last("endDate"));
        main.findViewById(R.id.end_date).performClick();
        pick(4);
        // Also waiting for open to reach 0 means no earlier reload is still in flight when the
        // next selection is made.
        waitUntil(() -> day(4).equals(last("endDate")) && open.get() == 0);
        assertEquals(day(4), text(R.id.end_date));

        // Room index 3 sends noOfRooms 3, and index 2 later sends 2, so index 0 holds the Room(s)
        // entry.
        select(R.id.spinnernew, 3);
        waitUntil(() -> "3".equals(last("noOfRooms")) && open.get() == 0);
        // Adult index 1 sends 2 adults, and with three rooms only one hotel remains listed.
        select(R.id.adult_new, 1);
        waitUntil(() -> "2".equals(last("noOfAdults")) && rows().toString().equals("[Sea Breeze Residency (book)]"));
        select(R.id.rating, 1);
        waitUntil(() -> "2".equals(last("categoryBy")) && open.get() == 0);

        // an unknown city gets its popup; a suggestion picked reloads the list for that city
        AutoCompleteTextView city = (AutoCompleteTextView) main.findViewById(R.id.search);
        city.setText("Zanzibar");
        // Setting the text alone raises the unknown-city popup; no item click is needed.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("No last-minute deals in this city yet.", ((TextView) popup.findViewById(R.id.textView1122)).getText().toString());
        popup.findViewById(R.id.cross_close).performClick();
        city.setText("Bengaluru");
        // Calling the item listener with position 0 picks the first suggestion as a tap would;
        // this city's query carries cityId 3.
        city.getOnItemClickListener().onItemClick(null, city, 0, 0);
        waitUntil(() -> rows().toString().equals("[Garden City Inn (sold out)]"));
        assertEquals("3", last("cityId"));
    }

    @Test
    public void aCityPickedBeforeTheRoomsListsItsHotels() throws Exception {
        // A city picked while rooms are still unset must still list its hotels; waiting for open
        // to reach 0 keeps a late Mumbai reply from passing the check.
        openCity("Mumbai", 0);
        AutoCompleteTextView city = (AutoCompleteTextView) main.findViewById(R.id.search);
        city.setText("Bengaluru");
        city.getOnItemClickListener().onItemClick(null, city, 0, 0);
        waitUntil(() -> open.get() == 0 && rows().size() == 1 && rows().get(0).startsWith("Garden City Inn"));
    }

    @Test
    public void quickDateAndNightButtonsSetTheStayThatBookNowTakes() throws Exception {
        openCity("Mumbai", 0);
        // rooms still on "Room(s)": the buttons ask for rooms first
        main.findViewById(R.id.today).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Please select the number of rooms first.", ((TextView) popup.findViewById(R.id.text)).getText().toString());
        // The popup's single button dismisses it.
        popup.findViewById(R.id.btn_addWishlist).performClick();
        assertTrue(!popup.isShowing());

        select(R.id.spinnernew, 2);
        main.findViewById(R.id.start_date).performClick();
        pick(0);
        waitUntil(() -> rows().contains("Sea Breeze Residency (book)"));
        // Tomorrow hides the tnight choice and the day after hides snight; Today brings both back.
        main.findViewById(R.id.tommorrow).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.tnight).getVisibility());
        main.findViewById(R.id.dayafter).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.snight).getVisibility());
        main.findViewById(R.id.today).performClick();
        assertTrue(main.findViewById(R.id.snight).isShown() && main.findViewById(R.id.tnight).isShown());
        // From Today, tnight marks tview blue and fview gray and gives a three-night stay.
        main.findViewById(R.id.tnight).performClick();
        assertEquals(main.getResources().getColor(R.color.blue), ((ColorDrawable) main.findViewById(R.id.tview).getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.gray), ((ColorDrawable) main.findViewById(R.id.fview).getBackground()).getColor());

        row("Sea Breeze Residency").findViewById(R.id.button3).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals("3", book.getStringExtra("dayDifference"));
        // Total is nights times rooms times the 2499 rate: 3 × 2 × 2499 = 14994.
        assertEquals(3 * 2 * 2499, book.getIntExtra("Total", 0));
    }

    @Test
    public void enquiryChecksEachFieldThenIsSent() throws Exception {
        // Stored user details prefill the enquiry form's name, mobile and email.
        logIn();
        openCity("Mumbai", 0);
        main.findViewById(R.id.enquiry).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Rahul", field(form, R.id.epay_firstName).getText().toString());
        String[][] bad = {{"" + R.id.epay_firstName, "", "Please enter First Name."}, {"" + R.id.epay_lastName, "", "Please enter Last Name."},
                {"" + R.id.epay_mobile, "", "Please enter Mobile number."}, {"" + R.id.epay_mobile, "98765", "Please enter valid mobile no."},
                {"" + R.id.epay_email, "rahul@", "Please enter valid email id"}, {"" + R.id.city_destination, "", "Please select city"}};
        // Each case spoils one field and restores its good value afterwards, so every other field
        // stays valid and only that field's rule can fire.
        for (String[] b : bad) {
            TextView f = field(form, Integer.parseInt(b[0]));
            String good = f.getText().toString();
            f.setText(b[1]);
            form.findViewById(R.id.btn_Add_epayment).performClick();
            // showedToast matches any toast shown so far, not only the latest.
            assertTrue(b[2], ShadowToast.showedToast(b[2]));
            f.setText(good);
        }
        field(form, R.id.edtxt_comment).setText("Sea view please");
        form.findViewById(R.id.btn_Add_epayment).performClick();
        waitUntil(() -> ShadowToast.showedToast("Enquiry sent Sucessfully"));
        assertTrue(!form.isShowing());
        JSONObject sent = server.data().list("enquiries").getJSONObject(0);
        // With no dates picked, the enquiry carries city 1 and the default stay from today to
        // tomorrow.
        assertEquals("Rahul|Sharma|9876543210|rahul.sharma@example.com|Sea view please|Mumbai|1|" + day(0) + "|" + day(1),
                String.join("|", sent.getString("firstname"), sent.getString("lastname"), sent.getString("mobileno"), sent.getString("emailid"),
                        sent.getString("inquertext"), sent.getString("CityNameNew"), sent.getString("City_id"), sent.getString("checkingDate"), sent.getString("checkoutDate")));
    }

    @Test
    public void aHotelRowOpensItsDealPage() throws Exception {
        openCity("Mumbai", 0);
        main.findViewById(R.id.start_date).performClick();
        pick(1);
        waitUntil(() -> rows().contains("Harbour Grand (book)"));
        // idle runs the fragment transaction the row button queued.
        row("Harbour Grand").findViewById(R.id.button2).performClick();
        idle();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container_body);
        assertTrue(page instanceof LastMinuteDealSearchHotelDeal);
        assertEquals("Harbour Grand", text(R.id.deal_hotel_name));
        assertEquals("₹ 2999", text(R.id.deal_price));
        assertTrue(text(R.id.deal_stay).startsWith(day(1) + " - " + day(2)));
        // The deal page records a click on the server, keyed by lower-case city and hotel id.
        waitUntil(() -> server.data().object("dealClicks").optJSONObject("mumbai|302") != null);
        main.findViewById(R.id.deal_book).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(demo.class.getName(), book.getComponent().getClassName());
        assertEquals("302", book.getStringExtra("Hotel_Id"));
    }

    @Test
    public void bookNowOpensTheBookingScreenForAUserAndForAGuest() throws Exception {
        logIn();
        openCity("Mumbai", 0);
        select(R.id.spinnernew, 2);
        main.findViewById(R.id.start_date).performClick();
        pick(0);
        waitUntil(() -> rows().contains("Sea Breeze Residency (book)"));
        row("Sea Breeze Residency").findViewById(R.id.button3).performClick();
        NewLastbuy_login booking = follow(main, NewLastbuy_login.class);
        Intent i = booking.getIntent();
        // Expected extras: hotel 301, rate 2499, today to tomorrow, 2 rooms, 1 adult, city 1 and
        // one night.
        assertEquals("301|Sea Breeze Residency|2499|" + day(0) + "|" + day(1) + "|2|1|1|1", String.join("|", i.getStringExtra("Hotel_Id"),
                i.getStringExtra("HotelName"), i.getStringExtra("ICS_offer_Price"), i.getStringExtra("icschekin"), i.getStringExtra("icscheckout"),
                i.getStringExtra("roomno"), i.getStringExtra("adult"), i.getStringExtra("cityid"), i.getStringExtra("dayDifference")));
        // One night, two rooms: 1 × 2 × 2499 = 4998.
        assertEquals(2 * 2499, i.getIntExtra("Total", 0));

        // With the stored user id emptied, the same button takes the guest path to demo.
        new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences("UserId", "");
        row("Sea Breeze Residency").findViewById(R.id.button3).performClick();
        demo guest = follow(main, demo.class);
        assertEquals("True", guest.getIntent().getStringExtra("Buy_Coupons2"));
        assertEquals("301", guest.getIntent().getStringExtra("Hotel_Id"));
    }

    /**
     * Writes the stored-user preferences directly, without a server login, for the screens that
     * prefill or book with them.
     */
    static void logIn() {
        GeneralHelper prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
        String[][] user = {{"UserId", "1001"}, {"FirstName", "Rahul"}, {"LastName", "Sharma"}, {"Phone1", "9876543210"}, {"Email", "rahul.sharma@example.com"}};
        for (String[] kv : user) {
            prefs.savePreferences(kv[0], kv[1]);
        }
    }

    static TextView field(Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    /**
     * Searches only rows the RecyclerView has laid out as children, and fails the test when none
     * has that name.
     */
    View row(String hotel) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(hotel)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + hotel);
    }

    LastMinuteDealSearchHotel openCity(String name, int position) throws Exception {
        // Wraps the stub hotel endpoint so each query is recorded before it is answered; last and
        // the waits depend on this.
        server.on("/Api/FAQApi/HotelsByCityPartial", req -> {
            searches.add(req.query());
            return DealEndpoints.hotelsByCity(server.data(), req);
        });
        // Queue events keep open in step: queued adds one and finished takes one off, so zero
        // means no Volley request of any kind is pending.
        com.velratec.appcontroller.AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search fragment goes into the main activity's container directly; idle lets the
        // commit run.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new LastMinuteDealSearch()).addToBackStack("drawer").commit();
        idle();
        RecyclerView cities = (RecyclerView) main.findViewById(R.id.deal_city_list);
        // Keeps polling until the city list has children, advancing the looper on each check.
        waitUntil(() -> cities.getChildCount() > 0 || idle());
        // findViewHolderForAdapterPosition gives null for an unlaid-out position, so this relies
        // on the wait above.
        View row = cities.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.deal_city_name)).getText().toString());
        row.performClick();
        waitUntil(() -> !rows().isEmpty());
        // Tapping a city put the hotel-list fragment into the container, which is returned.
        return (LastMinuteDealSearchHotel) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Runs what is due on the main looper, with a frame's time for layout. */
    static boolean idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        // Returns false so it can be or-ed into a wait condition without ending the wait.
        return false;
    }

    /** The hotel rows shown, as name plus "(book)" or "(sold out)" once dates are picked. */
    List<String> rows() {
        List<String> out = new ArrayList<>();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Before the hotel fragment is shown there is no list; an empty result keeps waits
        // polling.
        if (list == null) {
            return out;
        }
        // Pumping the looper first lets pending binds and layout show before rows are read.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A visible book button takes precedence over the sold-out block; with neither
            // visible, as before dates are picked, no suffix is added.
            String state = row.findViewById(R.id.button3).getVisibility() == View.VISIBLE ? " (book)"
                    : row.findViewById(R.id.Linear_soldout).getVisibility() == View.VISIBLE ? " (sold out)" : "";
            out.add(((TextView) row.findViewById(R.id.name)).getText() + state);
        }
        return out;
    }

    String text(int id) {
        // Trimmed so spaces around the shown text do not break comparisons.
        return ((TextView) main.findViewById(id)).getText().toString().trim();
    }

    String last(String key) {
        // Null before any hotel query; the waits compare with a literal's equals, so null just
        // keeps them false.
        return searches.isEmpty() ? null : searches.get(searches.size() - 1).get(key);
    }

    static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        // Uses the same dd MMM yyyy form as the screen and the queries, so strings compare
        // directly.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(c.getTime());
    }

    /** Sets the open date picker to today plus the days and presses OK. */
    static void pick(int fromToday) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        // Calendar.add rolls over month and year ends, and its zero-based MONTH matches what
        // updateDate expects.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    void select(int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
    }
}
