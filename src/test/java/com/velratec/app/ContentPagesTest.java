/*
 * Hosts each content page as the drawer would, inside MainActivity's container. Each test waits
 * until the page's text or list arrives from the stub server, whose answers can be swapped or held
 * per endpoint, and logs in by saving only a UserId. The tests cover the pages' text, the closing
 * of their dialogs, the one-open-at-a-time FAQ groups, the notification list, and leaving a page
 * before its answer arrives.
 */
package com.velratec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.activities.Faq_activity;
import com.velratec.activities.MainActivity;
import com.velratec.app.aboutus.AboutUs;
import com.velratec.app.contactus.ContactUs;
import com.velratec.app.faq.FAQs;
import com.velratec.app.notification.Notification;
import com.velratec.app.wishlist.FAOs_Fragment;
import com.velratec.appcontroller.AppController;
import com.velratec.helper.GeneralHelper;
import com.velratec.stubserver.StubServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About us, contact us, the FAQ pages and the notification list, hosted as the drawer hosts them. */
public class ContentPagesTest extends ServerTestBase {

    /**
     * Only UserId is saved, which is all these pages read to tell a user from a guest.
     */
    private static void logIn(String userId) {
        new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences("UserId", userId);
    }

    private static MainActivity host(Fragment fragment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views exist as soon as host returns.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commitNow();
        return main;
    }

    private static String text(MainActivity main, int id) {
        // The lookup is limited to the container, so a view with the same id elsewhere on the
        // screen cannot match.
        return ((TextView) main.findViewById(R.id.container_body).findViewById(id)).getText().toString();
    }

    @Test
    public void aboutUsContactUsAndFaqShowTheServersPageForTheirContentId() throws Exception {
        logIn("1001");
        MainActivity about = host(new AboutUs());
        // The about page hides the toolbar's second child.
        assertEquals(View.GONE, about.mToolbar.getChildAt(1).getVisibility());
        waitUntil(() -> text(about, R.id.html_text).contains("sells prepaid hotel-stay vouchers"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MainActivity contact = host(new ContactUs());
        waitUntil(() -> text(contact, R.id.html_text).contains("care@velratec.example"));

        MainActivity faq = host(new FAQs());
        waitUntil(() -> text(faq, R.id.html_text).startsWith("How long is a voucher valid?"));
    }

    @Test
    public void faqActivityShowsThePageAndClosesItsDialogWhenTheServerIsDown() throws Exception {
        Faq_activity faq = Robolectric.buildActivity(Faq_activity.class).setup().get();
        waitUntil(() -> ((TextView) faq.findViewById(R.id.html_text)).getText().toString().contains("One year"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.stop();
        Robolectric.buildActivity(Faq_activity.class).setup();
        // With the server stopped, the request fails and the loading dialog must still close.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void faqCategoriesOpenOneAtATimeWithQuestionAndAnswer() throws Exception {
        MainActivity main = host(new FAOs_Fragment());
        ExpandableListView list = main.findViewById(R.id.listview);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Vouchers", list.getExpandableListAdapter().getGroup(0));

        list.expandGroup(0);
        // Child 1 of group 0 is the second question in the first category.
        View child = list.getExpandableListAdapter().getChildView(0, 1, false, null, list);
        assertEquals("Q. Can I gift a voucher?", ((TextView) child.findViewById(R.id.questions)).getText().toString());
        assertEquals("Yes, from Gift a stay.", ((TextView) child.findViewById(R.id.answers)).getText().toString().trim());
        list.expandGroup(1);
        // Opening group 1 collapses group 0.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    @Test
    public void aFaqWithAnEmptyAnswerShowsItsQuestion() throws Exception {
        // Replaces the FAQ answer with one category holding a single question whose answer is
        // empty.
        server.on("/Api/FAQICSAPI/GetFAQData", req -> "[{\"CategoryDesc\":\"Fees\",\"Flist\":[{\"CatagoryQuestion\":\"Any fee?\",\"AnswerDesc\":\"\"}]}]");
        MainActivity main = host(new FAOs_Fragment());
        ExpandableListView list = main.findViewById(R.id.listview);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        list.expandGroup(0);
        waitUntil(() -> list.findViewById(R.id.questions) != null);
        assertEquals("Q. Any fee?", ((TextView) list.findViewById(R.id.questions)).getText().toString());
    }

    @Test
    public void leavingTheFaqOrTheNotificationsBeforeTheirAnswerDoesNotCrash() throws Exception {
        logIn("1003");
        CountDownLatch answer = new CountDownLatch(1);
        // The handler blocks for up to 15 seconds until the latch is released, so both answers are
        // still pending when the pages are replaced.
        StubServer.Handler held = req -> { answer.await(15, TimeUnit.SECONDS); return "[]"; };
        server.on("/Api/FAQICSAPI/GetFAQData", held);
        server.on("/api/BuyCoupens/GetUserNotificationLogList", held);
        AtomicInteger answered = new AtomicInteger();
        // Counts the finished requests for the two endpoints, so the test knows when both late
        // answers have been handled.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().matches(".*(GetFAQData|GetUserNotificationLogList).*")) answered.incrementAndGet();
        });
        // The user moves on to another page while each answer is still held.
        for (Fragment page : new Fragment[]{new FAOs_Fragment(), new Notification()}) {
            // Each page is replaced by a blank fragment right after it is hosted, while its
            // request is still held.
            host(page).getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Fragment()).commitNow();
        }
        answer.countDown();
        // Both answers must reach pages already removed without throwing.
        waitUntil(() -> answered.get() == 2);
    }

    @Test
    public void notificationsListTheUsersMessagesNewestFirst() throws Exception {
        logIn("1001");
        MainActivity main = host(new Notification());
        ListView list = main.findViewById(R.id.notificationList);
        waitUntil(() -> list.getAdapter() != null);
        // The count view inside the container shows the number of messages.
        assertEquals("2", text(main, R.id.t1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Weekend sale: 20% off on Goa stays.", ((TextView) row.findViewById(R.id.txt_msg)).getText().toString());
        // The date is shown as the server sent it.
        assertEquals("2016-03-12T18:45:00", ((TextView) row.findViewById(R.id.t1)).getText().toString());
    }

    @Test
    public void notificationsTellAGuestToLogInAndAUserWithNoneThatThereAreNone() throws Exception {
        // A guest gets the login toast without a request.
        host(new Notification());
        assertEquals("Please login first then try", ShadowToast.getTextOfLatestToast());

        logIn("1003");
        host(new Notification());
        // User 1003 has no messages, so the empty-list toast is shown.
        waitUntil(() -> "There is no notification message.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
