/*
 * Drives the add-metric screen as a user would: picking a metric and a state through their picker
 * activities, typing a ZIP code and pressing the keyboard action, then tapping Done. Picker
 * results are handed back through the shadow activity's receiveResult. Each outcome is read from
 * the provider, from the error backgrounds on the fields, or from a toast or dialog. The tests
 * cover the empty form, a state pick, and the ZIP path, including a place the API has no data for.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.provider.InsightsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddMetricActivityTest extends ApiTestBase {

    /** Picks the row of a picker as the user does, and hands its result to the screen that asked. */
    private static void pick(AddMetricActivity add, int button, Class<? extends Activity> pickerClass, int row) {
        add.findViewById(button).performClick();
        // The click does not run the picker. Its request intent is taken from the shadow and used
        // to build the picker, so any extras the screen sends reach it.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(pickerClass, request).setup().get();
        ListView list = picker.findViewById(R.id.listView);
        shadowOf(list).performItemClick(row);
        // An item click must finish the picker with RESULT_OK; its result intent is then delivered
        // back as onActivityResult would receive it.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static void enterZip(AddMetricActivity add, String zip) throws Exception {
        EditText zipEntry = add.findViewById(R.id.zipEntry);
        zipEntry.setText(zip);
        zipEntry.requestFocus();
        // The keyboard's action key, as a phone's soft keyboard sends it.
        zipEntry.onEditorAction(zipEntry.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        // Waiting for zipProgress to stop being visible means the ZIP lookup has finished and its
        // toast or field colour is in place.
        waitFor(() -> add.findViewById(R.id.zipProgress).getVisibility() != android.view.View.VISIBLE);
    }

    /** Taps Done and checks the row it stored; returns that row for further checks. */
    private static Cursor doneStores(AddMetricActivity add, String metricId, String guid, String name) throws Exception {
        // The screen must finish after Done, so isFinishing is the signal that the row was
        // written. Only the first row is checked.
        shadowOf(add).clickMenuItem(R.id.action_done);
        waitFor(add::isFinishing);
        Cursor c = query(InsightsContract.Metrics.CONTENT_URI, null);
        assertTrue(c.moveToFirst());
        assertEquals(metricId, c.getString(c.getColumnIndex("metric_type_id")));
        assertEquals(guid, c.getString(c.getColumnIndex("metric_location_guid")));
        assertEquals(name, c.getString(c.getColumnIndex("metric_location_name")));
        return c;
    }

    @Test
    public void doneWithNothingPickedMarksTheMissingFields() {
        AddMetricActivity add = Robolectric.buildActivity(AddMetricActivity.class).setup().get();
        shadowOf(add).clickMenuItem(R.id.action_done);
        // With nothing picked, both buttons and the ZIP field get error backgrounds and nothing is
        // stored.
        assertEquals(R.drawable.material_white_error, shadowOf(add.findViewById(R.id.dataSetButton).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.material_white_error, shadowOf(add.findViewById(R.id.stateButton).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.edit_text_red, shadowOf(add.findViewById(R.id.zipEntry).getBackground()).getCreatedFromResId());
        assertEquals(0, query(InsightsContract.Metrics.CONTENT_URI, null).getCount());
    }

    @Test
    public void pickedMetricAndStateStoreTheApiValues() throws Exception {
        AddMetricActivity add = Robolectric.buildActivity(AddMetricActivity.class).setup().get();
        // Row 1 of the metric picker is shown as Delinquency but stored as type "3". Row 4 of the
        // state picker is shown as CA but stored as guid S1 with name California. So the button
        // labels and the stored values differ.
        pick(add, R.id.dataSetButton, MetricPickerActivity.class, 1);
        pick(add, R.id.stateButton, StatePickerActivity.class, 4);
        assertEquals("Delinquency", ((android.widget.Button) add.findViewById(R.id.dataSetButton)).getText().toString());
        assertEquals("CA", ((android.widget.Button) add.findViewById(R.id.stateButton)).getText().toString());

        Cursor c = doneStores(add, "3", "S1", "California");
        // The date and the negative delta come from the API, not from anything entered on the
        // screen.
        assertEquals(201606, c.getInt(c.getColumnIndex("metric_date")));
        assertTrue(c.getDouble(c.getColumnIndex("metric_delta")) < 0);
    }

    @Test
    public void zipCodesAreCheckedAndALocationWithoutDataIsRefused() throws Exception {
        // The window has focus as on a phone, so that key events from the keyboard reach the field.
        AddMetricActivity add = Robolectric.buildActivity(AddMetricActivity.class).setup().windowFocusChanged(true).get();
        // 99999 is refused with a toast even before anything is picked.
        enterZip(add, "99999");
        assertEquals("Bad ZIP code", ShadowToast.getTextOfLatestToast());

        pick(add, R.id.dataSetButton, MetricPickerActivity.class, 1);
        enterZip(add, "90210");
        assertEquals(R.drawable.edit_text_blue, shadowOf(add.findViewById(R.id.zipEntry).getBackground()).getCreatedFromResId());
        // Done with the row 1 metric and this ZIP asks the API, which has no data for it. The
        // Insufficient Data dialog appears and no row is stored.
        shadowOf(add).clickMenuItem(R.id.action_done);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Insufficient Data", ((android.widget.TextView) latestDialog().findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(0, query(InsightsContract.Metrics.CONTENT_URI, null).getCount());

        latestDialog().dismiss();
        // Row 3 of the metric picker, stored as type "5", does have data for 90210.
        pick(add, R.id.dataSetButton, MetricPickerActivity.class, 3);
        // Text typed after the check, with no Enter, names no other place than the one checked.
        ((EditText) add.findViewById(R.id.zipEntry)).setText("90211");
        // The stored guid is the ZIP prefixed with Z, and the stored name is the bare ZIP.
        doneStores(add, "5", "Z90210", "90210");
    }
}
