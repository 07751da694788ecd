/*
 * Tests the metro and county picker for state id 1. The list is shown sorted, with a leading
 * <None> entry. The search box filters it regardless of case. A tap finishes with RESULT_OK and
 * the area's guid and name, and picking <None> returns no guid.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MetroPickerActivityTest extends ApiTestBase {

    private static MetroPickerActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MetroPickerActivity.class).putExtra("stateId", 1);
        MetroPickerActivity picker = Robolectric.buildActivity(MetroPickerActivity.class, intent).setup().get();
        // open returns only once the list view is visible, which the test treats as the list
        // having loaded.
        waitFor(() -> picker.findViewById(R.id.listView).getVisibility() == View.VISIBLE);
        return picker;
    }

    /**
     * Joins the adapter's item names with a bar after each one, so an empty list gives an empty
     * string.
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((MetroPickerActivity.CountyOrMetro) list.getAdapter().getItem(i)).getName()).append('|');
        }
        return names.toString();
    }

    @Test
    public void listsTheStatesAreasSortedFiltersThemAndReturnsThePick() throws Exception {
        MetroPickerActivity picker = open();
        ListView list = picker.findViewById(R.id.listView);
        assertEquals("<None>|Los Angeles|Los Angeles-Long Beach-Anaheim|San Diego|San Diego-Carlsbad|San Francisco|", names(list));

        ((EditText) picker.findViewById(R.id.searchBox)).setText("DIEGO");
        // Upper-case DIEGO matches both San Diego entries, and <None> drops out as well.
        assertEquals("San Diego|San Diego-Carlsbad|", names(list));
        // Position 1 counts within the filtered list, so the pick is San Diego-Carlsbad.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("M41740", shadowOf(picker).getResultIntent().getStringExtra("metroGuid"));
        assertEquals("San Diego-Carlsbad", shadowOf(picker).getResultIntent().getStringExtra("metroName"));

        MetroPickerActivity again = open();
        shadowOf((ListView) again.findViewById(R.id.listView)).performItemClick(0);
        // <None> still finishes with a result intent, but one without a metroGuid.
        assertNull(shadowOf(again).getResultIntent().getStringExtra("metroGuid"));
    }
}
