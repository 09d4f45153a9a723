/*
 * Tests sharing feedback on a redeemed voucher and then viewing it back, including another
 * voucher's stored images. Both actions start from a row button in the first tab of My Vouchers. A
 * My_Coupons screen built after the share reloads its data, so its first row now opens the
 * received-feedback screen instead of the share form.
 */
package com.velratec.app.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.RatingBar;

import com.velratec.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends VouchersTestBase {

    /**
     * The pager's adapter is set after loading, so this waits for it and returns child 0, the
     * redeemed tab's list.
     */
    private static RecyclerView redeemedTab(My_Coupons mine) throws Exception {
        waitUntil(() -> mine.findViewById(R.id.pager) != null && ((ViewPager) mine.findViewById(R.id.pager)).getAdapter() != null);
        return (RecyclerView) ((ViewPager) mine.findViewById(R.id.pager)).getChildAt(0);
    }

    @Test
    public void sharedFeedbackIsShownAsReceivedWithItsImages() throws Exception {
        logIn("9876543210", "rahul@123");
        My_Coupons mine = Robolectric.buildActivity(My_Coupons.class).setup().get();
        // Row 0's button reads "Share your Experience" here, so it opens the share form.
        row(redeemedTab(mine), 0).findViewById(R.id.btn_request_refund).performClick();
        ShareYourExperience share = follow(mine, ShareYourExperience.class);
        // Validation runs in a fixed order: rating first, then the remarks text.
        share.findViewById(R.id.btn_addWishlist).performClick();
        assertEquals("Please Rate", ShadowToast.getTextOfLatestToast());
        ((RatingBar) share.findViewById(R.id.rating)).setRating(5);
        share.findViewById(R.id.btn_addWishlist).performClick();
        assertEquals("Please Enter Feedback", ShadowToast.getTextOfLatestToast());
        type(share, R.id.remarks, "Great breakfast by the sea.");
        share.findViewById(R.id.btn_addWishlist).performClick();
        // The form finishes itself only once the server has saved the feedback.
        waitUntil(share::isFinishing);
        assertEquals("Thank you for sharing your experience", ShadowToast.getTextOfLatestToast());

        // A fresh instance is needed so the list is fetched again with the feedback just saved.
        My_Coupons again = Robolectric.buildActivity(My_Coupons.class).setup().get();
        row(redeemedTab(again), 0).findViewById(R.id.btn_request_refund).performClick();
        FeedbackReceived received = follow(again, FeedbackReceived.class);
        // The remarks load asynchronously, so the test waits for the typed text to come back.
        waitUntil(() -> text(received, R.id.remarks).equals("Great breakfast by the sea."));
        assertEquals(5f, ((RatingBar) received.findViewById(R.id.rating)).getRating(), 0f);
        assertEquals("Sea Breeze Resort", text(received, R.id.Invoicetxt));

        // Row 1 already had feedback in the test data, with a single image attached.
        row(redeemedTab(again), 1).findViewById(R.id.btn_request_refund).performClick();
        FeedbackReceived older = follow(again, FeedbackReceived.class);
        GridView images = older.findViewById(R.id.gridGallery);
        waitUntil(() -> images.getAdapter() != null);
        assertEquals(1, images.getAdapter().getCount());
        // Tapping the only image opens a pager with exactly one page.
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        ImageViewPager pager = follow(older, ImageViewPager.class);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(!pager.isFinishing());
    }
}
