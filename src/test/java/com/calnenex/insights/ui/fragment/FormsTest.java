/*
 * Drives three forms against the test server: the contact and My Account forms that MainActivity
 * opens from its drawer, and RegisterActivity. Each test first counts what the server has already
 * received under "contact" or "register". It then checks that an invalid form sends nothing and
 * shows field errors. It also checks that a valid send shows a result dialog and records the
 * request, and that a registration sets is_registered_key. fill() and error() are shared helpers,
 * and leave() switches fragments at once so the tests can check that sends finish after their form
 * is gone.
 */
package com.calnenex.insights.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FormsTest extends ApiTestBase {
    /**
     * These four field ids must be empty again after a successful contact send; phone, which
     * fill() also sets, is not among them.
     */
    private static final int[] REQUIRED = {R.id.contactus_first_name, R.id.contactus_last_name, R.id.contactus_email, R.id.contactus_company};

    /**
     * Sets all five text fields and varies only the company, so a caller can pass a blank company
     * to make a registration fail.
     */
    private static void fill(Activity activity, String company) {
        ((EditText) activity.findViewById(R.id.contactus_first_name)).setText("Ada");
        ((EditText) activity.findViewById(R.id.contactus_last_name)).setText("Lovelace");
        ((EditText) activity.findViewById(R.id.contactus_email)).setText("ada@example.com");
        ((EditText) activity.findViewById(R.id.contactus_company)).setText(company);
        ((EditText) activity.findViewById(R.id.contactus_phone)).setText("555-0100");
    }

    /**
     * Takes the id of a TextInputLayout, not of its EditText, and returns null when that layout
     * shows no error.
     */
    private static CharSequence error(Activity activity, int til) {
        return ((TextInputLayout) activity.findViewById(til)).getError();
    }

    @Test
    public void contactShowsTheErrorsOfEmptyFieldsThenSendsAFilledForm() throws Exception {
        // Counting first lets get(before) below pick out this test's request even when the server
        // already holds earlier ones.
        int before = server.received("contact").size();
        MainActivity main = showDrawerItem(R.id.navigation_item_contact_us);
        ((EditText) main.findViewById(R.id.contactus_last_name)).setText("Lovelace");
        shadowOf(main).clickMenuItem(R.id.action_send);
        assertEquals("Enter first name", error(main, R.id.contactus_first_name_til).toString());
        assertNull(error(main, R.id.contactus_last_name_til));
        assertEquals("Enter company", error(main, R.id.contactus_company_til).toString());
        // With no inquiry picked, the error goes on the inquiry label view as "!!!".
        assertEquals("!!!", ((TextView) main.findViewById(R.id.contactus_inquiry_label)).getError().toString());
        // Focus moves to the first field that failed, which is the first name here.
        assertTrue(main.findViewById(R.id.contactus_first_name).isFocused());
        // While the form is invalid, no request reaches the server.
        assertEquals(before, server.received("contact").size());

        fill(main, "Analytical Engines");
        ((Spinner) main.findViewById(R.id.contactus_inquiry)).setSelection(1);
        ((EditText) main.findViewById(R.id.contactus_message)).setText("Call me");
        shadowOf(main).clickMenuItem(R.id.action_send);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Message Sent", message(latestDialog()));
        JsonObject sent = server.received("contact").get(before);
        assertEquals("Sales", sent.get("inquiryType").getAsString());
        assertEquals("Call me", sent.get("message").getAsString());
        // A sent form is reset, so each required field is empty again.
        for (int id : REQUIRED) {
            assertEquals("", ((EditText) main.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void myAccountRegistersAndRemembersIt() throws Exception {
        int before = server.received("register").size();
        MainActivity main = showDrawerItem(R.id.navigation_item_my_account);
        main.findViewById(R.id.registration_signup_button).performClick();
        assertEquals("Enter email", error(main, R.id.contactus_email_til).toString());
        assertEquals(before, server.received("register").size());

        fill(main, "Analytical Engines");
        main.findViewById(R.id.registration_signup_button).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Registration Successful", message(latestDialog()));
        assertEquals("555-0100", server.received("register").get(before).get("phone").getAsString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("is_registered_key", false));
    }

    /** Picks another drawer item and lets the form go at once, before any answer comes. */
    private static void leave(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // Runs the fragment change now rather than later, so the form's fragment is already
        // replaced when the reply arrives.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void formsLeftWhileSendingStillFinish() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_contact_us);
        fill(main, "Analytical Engines");
        ((Spinner) main.findViewById(R.id.contactus_inquiry)).setSelection(1);
        shadowOf(main).clickMenuItem(R.id.action_send);
        // The sending dialog is kept here, before leaving, so the wait below watches this dialog
        // and not one shown later.
        Dialog sending = ShadowDialog.getLatestDialog();
        leave(main, R.id.navigation_item_my_account);
        // Passes only if the send still closes its dialog after its fragment has been replaced.
        waitFor(() -> !sending.isShowing());

        fill(main, "Analytical Engines");
        main.findViewById(R.id.registration_signup_button).performClick();
        Dialog registering = ShadowDialog.getLatestDialog();
        leave(main, R.id.navigation_item_home);
        waitFor(() -> !registering.isShowing());
        // The registration made from the My Account form that was left still sets the flag.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("is_registered_key", false));
    }

    @Test
    public void registerActivityReturnsOkOnlyAfterARegistration() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        // A company of a single space ends in the Registration Error dialog rather than a field
        // error, and the activity stays open without setting the flag.
        fill(register, " ");
        register.findViewById(R.id.registration_signup_button).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Registration Error", message(latestDialog()));
        assertFalse(register.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(register).getBoolean("is_registered_key", false));

        ((EditText) register.findViewById(R.id.contactus_company)).setText("Analytical Engines");
        register.findViewById(R.id.registration_signup_button).performClick();
        // A successful registration finishes the activity with RESULT_OK.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }
}
