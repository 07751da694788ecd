/*
 * Lets the user pick a metric and one location, either a state with an optional metro inside it or
 * a ZIP code checked against the API, then fetches that metric's current value and saves it as a
 * new metrics row. Buttons launch picker activities for result, and onActivityResult stores the
 * returned ids and guids and restyles the buttons. ZIP validation and the final fetch run in
 * AsyncTasks that report back on the UI thread. State and ZIP exclude each other: choosing a state
 * clears the ZIP, and a validated ZIP clears state and metro. The screen closes only when a
 * matching metric was inserted.
 */
package com.calnenex.insights.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.MetricsSummary;
import com.calnenex.insights.api.model.PostalData;
import com.calnenex.insights.api.model.StateData;
import com.calnenex.insights.models.Metric;
import com.calnenex.insights.models.State;
import com.calnenex.insights.provider.InsightsContract;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class AddMetricActivity extends AppCompatActivity {
    @Inject
    @Named("corelogic")
    CoreLogicApi mCoreLogicApi;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    static final int METRIC_PICKER = 100;
    static final int STATE_PICKER = 101;
    static final int METRO_PICKER = 102;
    /**
     * -1 means no metric has been picked yet; performDone checks for it.
     */
    int currentMetricId = -1;
    /**
     * Starts at 0, is set by the state picker and becomes -1 after a ZIP is validated; the next
     * picked state is compared with it to decide whether to clear the metro choice.
     */
    int currentStateId;
    /**
     * Null when no state is chosen, including after a ZIP validates.
     */
    String currentStateGuid;
    /**
     * Non-null only after a successful validation that no later resetZip or errorZip has cleared.
     */
    String currentZipGuid;
    String currentZip;
    String currentMetroGuid;
    String currentMetroName;
    EditText zipEntry;
    Color oldEditColor;
    /**
     * The edit field's original background, captured in onCreate so resetZip can undo the blue or
     * red validation styling.
     */
    Drawable oldEditBg;
    ArrayList<Metric> mMetrics;
    ArrayList<StateData> mStates;
    Button metricButton, stateButton, metroButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CoreLogicApplication) getApplication()).getApplicationComponent().inject(this);
        setContentView(R.layout.activity_add_metric);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

        metricButton = (Button) findViewById(R.id.dataSetButton);
        metricButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MetricPickerActivity.class);
                startActivityForResult(i, METRIC_PICKER);
            }
        });

        stateButton = (Button) findViewById(R.id.stateButton);
        stateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), StatePickerActivity.class);
                startActivityForResult(i, STATE_PICKER);

            }
        });

        metroButton = (Button) findViewById(R.id.metroButton);
        metroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MetroPickerActivity.class);
                // The picker receives the state chosen last, or 0 before any pick and -1 after a
                // ZIP validation.
                i.putExtra("stateId", currentStateId);
                startActivityForResult(i, METRO_PICKER);

            }
        });

        zipEntry = (EditText) findViewById(R.id.zipEntry);
        zipEntry.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts validation and is consumed; its key-up and all
                // other keys go on to normal handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    validateZip();
                    return true;
                }
                return false;
            }
        });


        zipEntry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Toast.makeText(getApplicationContext(), "LOST FOCUS", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Read after setContentView and before any styling call, so it is the layout's own
        // background.
        oldEditBg = zipEntry.getBackground();


    }

    /**
     * Shows the spinner that ZipValidator hides in onPostExecute; the text is sent as typed, even
     * when empty.
     */
    void validateZip() {
        findViewById(R.id.zipProgress).setVisibility(View.VISIBLE);
        String zipCode = zipEntry.getEditableText().toString();
        (new ZipValidator()).execute(zipCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are separate ifs, but the request codes differ, so at most one branch runs.
        if (requestCode == METRIC_PICKER) {
            if (resultCode == RESULT_OK) {
                // A missing extra gives 0; if Metric.getMetric finds nothing, the previous choice
                // and button stay as they were.
                int newMetricId = data.getIntExtra("metricId", 0);
                Metric m = Metric.getMetric(newMetricId);
                if (m != null) {
                    metricButton.setText(m.getName());
                    metricButton.setBackgroundResource(R.drawable.material_button_selected);
                    metricButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_ok, 0);
                    metricButton.setTextColor(getResources().getColor(R.color.corelogic_white));
                    currentMetricId = m.getId();
                }
            }
        }

        if (requestCode == STATE_PICKER) {
            if (resultCode == RESULT_OK) {
                int newStateId = data.getIntExtra("stateId", 0);
                State s = State.getState(newStateId);
                if (s != null) {
                    markSelected(stateButton, s.getAbbrev());
                    // Picking a state drops any ZIP so only one kind of location is active.
                    resetZip();
                    findViewById(R.id.metroText).setVisibility(View.VISIBLE);
                    findViewById(R.id.metroButton).setVisibility(View.VISIBLE);
                    findViewById(R.id.metroDivider).setVisibility(View.VISIBLE);
                    // Keeps the metro only when the same state is picked again; e.g. state 5 with
                    // a metro chosen, then state 6, clears the metro, while picking state 5 again
                    // keeps it.
                    if (currentStateId != newStateId) {
                        currentMetroGuid = null;
                        resetButton(metroButton, getResources().getString(R.string.countymetro_prompt_label));
                    }
                    currentStateId = newStateId;
                    currentStateGuid = s.getGuid();
                }
            }
        }

        if (requestCode == METRO_PICKER) {
            if (resultCode == RESULT_OK) {
                currentMetroGuid = data.getStringExtra("metroGuid");
                currentMetroName = data.getStringExtra("metroName");
                // When the result has no metroGuid the button returns to its prompt, and the
                // stored name is null as well.
                if (currentMetroGuid == null) {
                    resetButton(metroButton, getResources().getString(R.string.countymetro_prompt_label));
                } else {
                    markSelected(metroButton, currentMetroName);
                }
            }
        }
    }

    void resetButton(Button b, String text) {
        b.setText(text);
        b.setBackgroundResource(R.drawable.material_white_button);
        b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.right_indicator, 0);
        b.setTextColor(getResources().getColor(R.color.corelogic_black));
    }

    /**
     * Returns the ZIP field to its empty, unvalidated look; the background is restored only if one
     * was captured in onCreate.
     */
    void resetZip() {
        currentZipGuid = null;
        zipEntry.setText(null);
        zipEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (oldEditBg != null) {
            zipEntry.setBackgroundDrawable(oldEditBg);
            zipEntry.setTextColor(getResources().getColor(R.color.corelogic_black));
        }
    }

    /**
     * Clears the ZIP guid as well as colouring the field red, so an earlier validated ZIP stops
     * counting as a location.
     */
    void errorZip() {
        currentZipGuid = null;
        zipEntry.setBackgroundResource(R.drawable.edit_text_red);
        zipEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        zipEntry.setTextColor(getResources().getColor(R.color.corelogic_black));

    }

    void markSelected(Button b, String text) {
        b.setText(text);
        b.setBackgroundResource(R.drawable.material_button_selected);
        b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_ok, 0);
        b.setTextColor(getResources().getColor(R.color.corelogic_white));
    }

    /**
     * Restyles the button as an error without changing its text, so the prompt or last choice
     * stays visible.
     */
    void markError(Button b) {
        b.setBackgroundResource(R.drawable.material_white_error);
        b.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.right_indicator, 0);
        b.setTextColor(getResources().getColor(R.color.corelogic_black));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_metric, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Done action is passed on to the superclass after it runs.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_done:
                performDone();
                break;
            case android.R.id.home:
                // Home leaves without saving anything.
                finish();
                handled = true;
        }

        if (!handled)
            handled = super.onOptionsItemSelected(item);


        return handled;
    }

    /**
     * Marks every missing field at once before giving up, so the user sees all problems together.
     * Location priority is metro, then state, then ZIP. For a ZIP, the name is the ZIP that was
     * validated, whatever the field holds now.
     */
    void performDone() {
        Boolean isValid = true;
        if (currentMetricId == -1) {
            markError(metricButton);
            isValid = false;
        }
        // A metro guid alone does not pass this test; a state guid or a validated ZIP guid is
        // required.
        if (currentZipGuid == null && currentStateGuid == null) {
            markError(stateButton);
            errorZip();
            isValid = false;
        }

        if (isValid) {

            String guidToUse;
            String nameToUse;
            if (currentMetroGuid != null) {
                guidToUse = currentMetroGuid;
                nameToUse = currentMetroName;
            } else if (currentStateGuid != null) {
                // The display name is looked up from the guid through State, not taken from the
                // button text.
                State s = State.getStateByGuid(currentStateGuid);
                guidToUse = currentStateGuid;
                nameToUse = s.getName();
            } else {
                guidToUse = currentZipGuid;
                nameToUse = currentZip;
            }

            // Only type, guid and name are set here; DataGetter adds date and delta after
            // fetching, and the whole map becomes the inserted row.
            ContentValues values = new ContentValues();
            values.put(InsightsContract.MetricsColumns.METRIC_TYPE_ID, currentMetricId);
            values.put(InsightsContract.MetricsColumns.METRIC_LOC_GUID, guidToUse);
            values.put(InsightsContract.MetricsColumns.METRIC_LOC_NAME, nameToUse);
            (new DataGetter()).execute(values);
        }


    }

    class DataReq {
        String guid;
        int metricId;
    }


    /**
     * Carries the validated ZIP text and its guid from the background thread to onPostExecute.
     */
    class ZipInfo {
        int id;
        String guid;
        String zip;
    }


    private class ZipValidator extends AsyncTask<String, Void, ZipInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ZipInfo doInBackground(String... params) {
            ZipInfo info = null;

            // Any exception thrown by the request or while building the result yields null, which
            // onPostExecute reports as a bad ZIP.
            try {
                String zip = params[0];


                PostalData pd = mCoreLogicApi.getPostalData(1, zip);
                info = new ZipInfo();
                info.zip = zip;
                info.guid = pd.getPostalGuid();

            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }

            return info;
        }

        @Override
        protected void onPostExecute(ZipInfo zipInfo) {
            super.onPostExecute(zipInfo);
            findViewById(R.id.zipProgress).setVisibility(View.GONE);
            if (zipInfo == null) {
                Toast.makeText(getApplicationContext(), "Bad ZIP code", Toast.LENGTH_SHORT).show();
                errorZip();
            } else {
                // Makes the ZIP the chosen location and clears state and metro, hiding the metro
                // row. Setting currentStateId to -1 means the next state pick always differs from
                // it, so the metro button is reset then.
                currentZipGuid = zipInfo.guid;
                currentZip = zipInfo.zip;
                zipEntry.setBackgroundResource(R.drawable.edit_text_blue);
                zipEntry.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_ok, 0);
                zipEntry.setTextColor(getResources().getColor(R.color.corelogic_white));
                currentMetroGuid = null;
                currentMetroName = null;
                currentStateId = -1;
                currentStateGuid = null;
                findViewById(R.id.metroText).setVisibility(View.GONE);
                findViewById(R.id.metroButton).setVisibility(View.GONE);
                findViewById(R.id.metroDivider).setVisibility(View.GONE);
                resetButton(metroButton, getResources().getString(R.string.countymetro_prompt_label));
                resetButton(stateButton, getResources().getString(R.string.state_prompt));
            }
        }
    }


    private class DataGetter extends AsyncTask<ContentValues, Void, Boolean> {
        /**
         * Created with the activity as its context and not cancelable, so the user cannot dismiss
         * it while the fetch and insert run.
         */
        private final ProgressDialog dialog = new ProgressDialog(AddMetricActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Adding Metric...");
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(ContentValues... params) {
            // false when no matching metric is found, null when the request fails
            Boolean success = false;
            try {
                ContentValues req = params[0];
                int metricId = req.getAsInteger(InsightsContract.MetricsColumns.METRIC_TYPE_ID);
                String guid = req.getAsString(InsightsContract.MetricsColumns.METRIC_LOC_GUID);
                MetricsSummary ms = mCoreLogicApi.getMetricSummary(guid);
                // The first delta whose metric id matches is used; e.g. with deltas for ids 1, 3
                // and 3 and metricId 3, the first 3 is inserted and the loop stops. No match
                // leaves success false and inserts nothing.
                for (MetricsSummary.MetricDelta md : ms.data.metricDeltas) {
                    if (md.metricId == metricId) {
                        req.put(InsightsContract.MetricsColumns.METRIC_DATE, md.date);
                        req.put(InsightsContract.MetricsColumns.METRIC_DELTA, md.delta);
                        Uri myUri = InsightsContract.Metrics.CONTENT_URI;
                        getApplicationContext().getContentResolver().insert(myUri, req);
                        success = true;
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                success = null;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The null check comes before unboxing. Both false and null leave the screen open: false
            // shows the insufficient-data dialog, null says the request failed.
            if (result != null && result)
                finish();
            else if (result == null)
                Toast.makeText(getApplicationContext(), "Error. Please try again.", Toast.LENGTH_SHORT).show();
            else
                insufficientData();


        }
    }

    /**
     * The OK button only closes the dialog, leaving the form filled so the user can choose another
     * metric or area.
     */
    private void insufficientData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppThemeDialog);
        builder.setTitle("Insufficient Data");
        builder.setMessage("Unfortunately, there is insufficient data for charting this metric and location. Please try a larger area or different metric.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        builder.show();
    }

}
