package com.velratec.app.coupons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.activities.HubTestBase;
import com.velratec.activities.MainActivity;
import com.velratec.url.VelraTecUrls;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** Helpers of the held-voucher tests. */
abstract class VouchersTestBase extends HubTestBase {

    /** Rahul logs in and opens My Voucher(s) from the main screen's drawer. */
    My_Couponsnew myVouchersFromTheDrawer() throws Exception {
        logIn("9876543210", "rahul@123");
        MainActivity main = start(null, new Intent());
        burger(main);
        tap(main, R.id.drawerList, 0);
        My_Couponsnew mine = Robolectric.buildActivity(My_Couponsnew.class, started(main, My_Couponsnew.class)).setup().get();
        waitUntil(() -> ((ListView) mine.findViewById(R.id.app_gridview)).getAdapter() != null);
        return mine;
    }

    /** What the payment WebView would get for this app URL, fetched from the replacement server. */
    String fetch(String appUrl) throws Exception {
        String path = appUrl.substring(VelraTecUrls.VELRATEC_DOMAIN_STRING.length()).replace(" ", "%20").replace("|", "%7C");
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The return page that the gateway page the WebView loaded names, reporting the gateway's success when paid. */
    String gatewayReturn(android.webkit.WebView web, boolean paid) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        org.junit.Assert.assertTrue(m.find());
        return fetch(VelraTecUrls.VELRATEC_DOMAIN_STRING + m.group(1) + (paid ? "&status=Success" : ""));
    }

    /** Drives the return page at this path into the WebView's client and its HTML into the page's bridge. */
    static void answer(android.webkit.WebView web, String returnPath, String html) {
        shadowOf(web).getWebViewClient().onPageFinished(web, VelraTecUrls.VELRATEC_DOMAIN_STRING + returnPath);
        ReflectionHelpers.callInstanceMethod(shadowOf(web).getJavascriptInterface("HtmlViewer"), "showHTML",
                ReflectionHelpers.ClassParameter.from(String.class, html));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row position of a RecyclerView, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
