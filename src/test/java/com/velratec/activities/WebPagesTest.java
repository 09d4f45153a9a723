/*
 * Checks the web-page screens: which URL each loads from its extras or by default, its progress
 * dialog, back navigation in the page, its logo buttons, and the switch to CheckInternet when
 * there is no active network. The ShadowWebView records loads, go-back calls and the client the
 * activity set, and the test drives that client's callbacks by hand.
 */
package com.velratec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.app.activities.Login;
import com.velratec.app.activities.Notification_Activity;
import com.velratec.helper.GeneralHelper;
import com.velratec.utils.CheckInternet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The offers page (opened by home's sale button) and a hotel's page (opened by an unknown app link). */
public class WebPagesTest extends ServerTestBase {

    /**
     * The address the offers page is expected to load.
     */
    private static final String SALE = "https://www.voucherhost.example/mega-voucher-sale-start";

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void offersPageLoadsTheSaleAndBackGoesBackInThePageBeforeClosing() {
        BuyVoucheroffer1 offers = Robolectric.buildActivity(BuyVoucheroffer1.class,
                intent(BuyVoucheroffer1.class).putExtra("IsPreReg", "2")).setup().get();
        WebView web = offers.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(web);
        assertEquals(SALE, page.getLastLoadedUrl());
        // The client's page-start callback shows a progress dialog and page-finish closes it.
        page.getWebViewClient().onPageStarted(web, SALE, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.getWebViewClient().onPageFinished(web, SALE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Links inside the sale are taken over, with true returned, and loaded into the same
        // WebView.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, SALE + "/goa"));
        assertEquals(SALE + "/goa", page.getLastLoadedUrl());
        page.setCanGoBack(true);
        offers.onBackPressed();
        assertFalse(offers.isFinishing());
        // Back steps back once in the page history instead of closing while the page can go back.
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);
        offers.findViewById(R.id.logo2).performClick();
        assertTrue(offers.isFinishing());

        // With no saved UserId the first logo opens Login; once an id is saved it opens
        // notifications.
        clickAndFollow(offers, R.id.logo1, Login.class);
        new GeneralHelper(offers).savePreferences("UserId", "1001");
        offers.findViewById(R.id.logo1).performClick();
        assertEquals(Notification_Activity.class.getName(),
                shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packagesPageLoadsTheUrlItsCallerPassesOrThePackagesPage() {
        String packages = "https://www.hotelapp.example/packages?inapp=1&city=goa";
        Package_activity page = Robolectric.buildActivity(Package_activity.class,
                intent(Package_activity.class).putExtra("Rafer_data", packages)).setup().get();
        assertEquals(packages, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page = Robolectric.buildActivity(Package_activity.class, intent(Package_activity.class)).setup().get();
        // Without the extra the screen falls back to the packages page.
        assertEquals("https://www.hotelapp.example/packages?inapp=1",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void hotelPageLoadsItsUrlAndBothPagesShowTheNoInternetScreenOffline() {
        String hotel = "https://www.velratec.example/hotels/taj-goa";
        BuyVoucheroffer page = Robolectric.buildActivity(BuyVoucheroffer.class,
                intent(BuyVoucheroffer.class).putExtra("Hotel_Id", hotel)).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        assertEquals(hotel, web.getLastLoadedUrl());
        page.onBackPressed();
        // The shadow page cannot go back here, so back closes the screen.
        assertTrue(page.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes both screens treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        page = Robolectric.buildActivity(BuyVoucheroffer.class,
                intent(BuyVoucheroffer.class).putExtra("Hotel_Id", hotel)).setup().get();
        assertTrue(page.isFinishing());
        follow(page, CheckInternet.class);
        BuyVoucheroffer1 offers = Robolectric.buildActivity(BuyVoucheroffer1.class).setup().get();
        assertTrue(offers.isFinishing());
        // Offline, the offers page finishes before loading any URL.
        assertEquals(null, shadowOf((WebView) offers.findViewById(R.id.webView)).getLastLoadedUrl());
        follow(offers, CheckInternet.class);
    }
}
