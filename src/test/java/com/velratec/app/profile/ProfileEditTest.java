/*
 * Exercises the profile screen's buttons that lead elsewhere: editing the profile, adding and
 * editing a family member, and subscribing to the newsletter, all for the same logged-in user.
 * openProfile logs in, builds the profile activity and waits for its family list. It returns the
 * controller, so a test can pause and resume the screen to make it reload. Each form is first
 * pressed with bad input and checked against its validation toast through click, then filled in
 * correctly. The result is checked on the refreshed profile or in the test server's data. text and
 * click are package-visible so AccountTest reuses them.
 */
package com.velratec.app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.Spinner;
import com.velratec.R;
import com.velratec.ServerTestBase;
import com.velratec.app.news.NewsLetter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** MyProfile's edit, add-member and newsletter buttons, for Rahul logged in. */
public class ProfileEditTest extends ServerTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for this exact text instead of reading the latest toast at once, so toasts shown after
     * a server reply are caught; an earlier toast with the same text would satisfy it too.
     */
    static void click(Activity a, int id, String toast) throws Exception {
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ActivityController<MyProfile> openProfile() throws Exception {
        logIn("9876543210", "rahul@123");
        ActivityController<MyProfile> profile = Robolectric.buildActivity(MyProfile.class).setup();
        // Waiting for the family adapter means the profile request has been answered before any
        // test acts.
        waitUntil(() -> ((ListView) profile.get().findViewById(R.id.family_listView)).getAdapter() != null);
        return profile;
    }

    @Test
    public void anEditedProfileIsCheckedSentAndShown() throws Exception {
        MyProfile profile = openProfile().get();
        UpdateMyProfile update = clickAndFollow(profile, R.id.btnLogin, UpdateMyProfile.class);
        assertEquals("Rahul", text(update, R.id.edtxt_username));
        // Blanking a single field is enough for the blank-field toast.
        type(update, R.id.edtxt_username, "");
        click(update, R.id.btnLogin, "Any fields cannot be blanked!");
        type(update, R.id.edtxt_username, "Rahul");
        type(update, R.id.edtxt_email_id, "rahul.example.com");
        click(update, R.id.btnLogin, "Please enter valid email id");

        type(update, R.id.edtxt_email_id, "rahul.s@example.com");
        type(update, R.id.edtxt_city, "Thane");
        type(update, R.id.edtxt_anniversary_dob, "05 Jan 2013");
        ((Spinner) update.findViewById(R.id.spin_status)).setSelection(1);
        update.findViewById(R.id.btnLogin).performClick();
        // Success starts a new profile activity; peeking leaves the intent in place for follow to
        // consume.
        waitUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        MyProfile shown = follow(update, MyProfile.class);
        waitUntil(() -> "Thane".equals(text(shown, R.id.txt_city)));
        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("rahul.s@example.com", text(shown, R.id.txt_email_id));
        assertEquals("UnMarried", text(shown, R.id.txt_status));
        assertEquals("05 Jan 2013", text(shown, R.id.txt_Anniversary_dob));
        // The birth date is not edited and must come through the update unchanged.
        assertEquals("10 May 1986", text(shown, R.id.txt_dob));
    }

    @Test
    public void anAddedAndAnEditedMemberShowInTheFamilyList() throws Exception {
        ActivityController<MyProfile> controller = openProfile();
        MyProfile profile = controller.get();
        FamilyDetails add = clickAndFollow(profile, R.id.btn_add, FamilyDetails.class);
        Spinner relation = add.findViewById(R.id.spin_relation);
        waitUntil(() -> relation.getAdapter() != null);
        click(add, R.id.btn_add, "Please enter family member name");
        type(add, R.id.edtxt_username, "Kamala 2");
        // A digit in the name breaks the alphabet-only rule.
        click(add, R.id.btn_add, "ENTER ONLY ALPHABETICAL CHARACTER");
        type(add, R.id.edtxt_username, "Kamala Sharma");
        type(add, R.id.edtxt_phone_no, "98765");
        click(add, R.id.btn_add, "Please enter 10 digits phone number.");
        type(add, R.id.edtxt_phone_no, "9876500003");
        relation.setSelection(4);
        assertEquals("Mother", relation.getSelectedItem().toString());
        click(add, R.id.btn_add, "Family member added successfully");

        ListView family = profile.findViewById(R.id.family_listView);
        // Pausing and resuming makes the profile reload its family list, which should then hold
        // three rows with the new member at index 2.
        controller.pause().resume();
        waitUntil(() -> family.getAdapter().getCount() == 3);
        View row = family.getAdapter().getView(2, null, family);
        assertEquals("Kamala Sharma", ((TextView) row.findViewById(R.id.txt_family_Name)).getText().toString());
        assertEquals("Mother", ((TextView) row.findViewById(R.id.txt_family_relation)).getText().toString());
        // No gender is entered on this form, yet the new row shows Female.
        assertEquals("Female", ((TextView) row.findViewById(R.id.txt_gender)).getText().toString());

        // This row button reopens the member in the same FamilyDetails form, prefilled for
        // editing.
        row.findViewById(R.id.plan_btn_inner11).performClick();
        FamilyDetails edit = follow(profile, FamilyDetails.class);
        waitUntil(() -> ((Spinner) edit.findViewById(R.id.spin_relation)).getAdapter() != null);
        assertEquals("Kamala Sharma", text(edit, R.id.edtxt_username));
        type(edit, R.id.edtxt_phone_no, "9876500004");
        click(edit, R.id.btn_add, "Family member updated successfully");
        controller.pause().resume();
        // Each getView call builds a fresh row, so polling sees the reloaded data; the null check
        // guards the cast while the row lacks a mobile field.
        waitUntil(() -> family.getAdapter().getView(2, null, family).findViewById(R.id.txt_mobile_no) != null
                && "9876500004".equals(((TextView) family.getAdapter().getView(2, null, family)
                .findViewById(R.id.txt_mobile_no)).getText().toString()));
        assertEquals("Mother", ((TextView) family.getAdapter().getView(2, null, family)
                .findViewById(R.id.txt_family_relation)).getText().toString());
    }

    @Test
    public void theNewsletterSubscribesAValidEmail() throws Exception {
        MyProfile profile = openProfile().get();
        NewsLetter news = clickAndFollow(profile, R.id.center, NewsLetter.class);
        type(news, R.id.old_pass, "rahul@example");
        click(news, R.id.btn_submit, "Please enter a valid email address.");
        type(news, R.id.old_pass, "rahul.news@example.com");
        news.findViewById(R.id.btn_submit).performClick();
        // The subscription is stored against the logged-in user's id, checked next.
        waitUntil(() -> server.data().find("newsletter", "Email", "rahul.news@example.com") != null);
        assertEquals("1001", server.data().find("newsletter", "Email", "rahul.news@example.com").optString("User_Id"));
    }
}
