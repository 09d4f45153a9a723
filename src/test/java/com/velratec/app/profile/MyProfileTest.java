/*
 * Opens the profile screen for a logged-in user and checks the personal fields and the two-member
 * family list. It then deletes the first member through its confirmation dialog. The list shrinks
 * in place once the success toast appears. A freshly built profile activity then shows one member,
 * which shows the removal reached the server and not only the adapter.
 */
package com.velratec.app.profile;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MyProfileTest extends ServerTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheDetailsAndFamilyAndADeletedMemberLeavesIt() throws Exception {
        logIn("9876543210", "rahul@123");

        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        ListView family = profile.findViewById(R.id.family_listView);
        waitUntil(() -> family.getAdapter() != null);
        assertEquals("Rahul", text(profile, R.id.txt_username));
        assertEquals("Sharma", text(profile, R.id.txt_lastname));
        assertEquals("Male", text(profile, R.id.txt_gender));
        assertEquals("Married", text(profile, R.id.txt_status));
        assertEquals("10 May 1986", text(profile, R.id.txt_dob));
        assertEquals("Mumbai", text(profile, R.id.txt_city));
        assertEquals(2, family.getAdapter().getCount());
        // getView with a null convertView builds a fresh row from the adapter, independent of
        // whether the list has laid out children.
        View row = family.getAdapter().getView(0, null, family);
        assertEquals("Anjali Sharma", ((TextView) row.findViewById(R.id.txt_family_Name)).getText().toString());
        assertEquals("Spouse", ((TextView) row.findViewById(R.id.txt_family_relation)).getText().toString());

        row.findViewById(R.id.plan_btn_inner111).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is answered asynchronously; the success toast marks the reply, after which
        // the adapter count is read.
        waitUntil(() -> "Family member removed successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, family.getAdapter().getCount());

        // A new activity loads the family list again from the server.
        MyProfile again = Robolectric.buildActivity(MyProfile.class).setup().get();
        ListView familyAgain = again.findViewById(R.id.family_listView);
        waitUntil(() -> familyAgain.getAdapter() != null);
        assertEquals(1, familyAgain.getAdapter().getCount());
        View left = familyAgain.getAdapter().getView(0, null, familyAgain);
        assertEquals("Arjun Sharma", ((TextView) left.findViewById(R.id.txt_family_Name)).getText().toString());
    }
}
