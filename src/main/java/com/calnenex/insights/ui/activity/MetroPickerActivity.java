/*
 * Lets the user pick a county or metro area within one state and returns the choice to the calling
 * screen as a result. onCreate reads the state id, wires the search box and starts BackgroundTask.
 * BackgroundTask fetches counties and metros off the main thread and merges them into one sorted
 * list with a clear-selection row on top, then onPostExecute installs the adapter and click
 * handler. The search watcher and onPostExecute share fullCountyOrMetroList and the adapter's
 * backing list. The watcher does nothing until onPostExecute has set the full list, and after that
 * it rebuilds the adapter on each edit.
 */
package com.calnenex.insights.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.CountiesAndMetroData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Named;

public class MetroPickerActivity extends AppCompatActivity {

    /**
     * Filled by injection in onCreate, before BackgroundTask starts, since doInBackground calls
     * it.
     */
    @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;

    EditText searchBox;
    /**
     * Unfiltered result of the load, never changed by searching, so each new search text is
     * matched against every entry rather than only the previous matches.
     */
    ArrayList<CountyOrMetro> fullCountyOrMetroList;
    /**
     * Backing list of the adapter; the search watcher clears and refills it through the adapter.
     */
    ArrayList<CountyOrMetro> mCountyOrMetros;

    /**
     * Passed to the API as is; it is -1 when the launching intent has no stateId extra.
     */
    int stateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((CoreLogicApplication) getApplication()).getApplicationComponent().inject(this);

        setContentView(R.layout.activity_metro_picker);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        stateId = getIntent().getIntExtra("stateId", -1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

        searchBox = (EditText) findViewById(R.id.searchBox);
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // the list is not loaded yet
                if (fullCountyOrMetroList == null) {
                    return;
                }

                // filter list
                ArrayList<CountyOrMetro> partialList = new ArrayList<>();
                for (CountyOrMetro countyOrMetro : fullCountyOrMetroList) {
                    // Case-insensitive substring test on the name only. An empty search text keeps
                    // every entry, because contains("") is true.
                    if (countyOrMetro.name.toLowerCase().contains(s.toString().toLowerCase())) {
                        partialList.add(countyOrMetro);
                    }
                }

                // update the adapter contents
                ListView lv = (ListView) findViewById(R.id.listView);
                ArrayAdapter<CountyOrMetro> adapter = (ArrayAdapter<CountyOrMetro>) lv.getAdapter();
                // The adapter holds mCountyOrMetros itself, so this clear empties that list. The
                // full list survives only because onPostExecute gave the adapter a separate copy.
                adapter.clear();
                adapter.addAll(partialList);

                // refresh the list view
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        new BackgroundTask().execute();
    }

    /**
     * One picker row. type holds the label shown under the name ("County", "Metro Area" or "Clear
     * selection"), and guid is what the caller receives.
     */
    class CountyOrMetro {
        int id;
        String name;
        String type;
        String guid;

        CountyOrMetro(int id, String name, String type, String guid) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.guid = guid;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getGuid() {
            return guid;
        }
    }

    private class BackgroundTask extends AsyncTask<Void, Void, ArrayList<CountyOrMetro>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<CountyOrMetro> doInBackground(Void... params) {

            ArrayList<CountyOrMetro> countyOrMetros = new ArrayList<>();

            try {

                // An exception from this call, the loops or the sort is caught below. The task
                // then returns whatever rows were added so far, possibly none, and without the
                // clear-selection row.
                CountiesAndMetroData cmd = mCoreLogicApi.getCountiesAndMetro(stateId);

                for (CountiesAndMetroData.County c : cmd.data.counties) {
                    countyOrMetros.add(new CountyOrMetro(c.id, c.name, "County", c.guid));
                }

                for (CountiesAndMetroData.Metro m : cmd.data.metros) {
                    countyOrMetros.add(new CountyOrMetro(m.id, m.name, "Metro Area", m.guid));
                }

                Collections.sort(countyOrMetros, new Comparator<CountyOrMetro>() {
                    @Override
                    public int compare(CountyOrMetro lhs, CountyOrMetro rhs) {
                        // Sorts by name, and by type when names are equal. For two entries both
                        // named "Orange", "County" comes before "Metro Area" because 'C' precedes
                        // 'M'. compareTo is case-sensitive.
                        return lhs.name.equals(rhs.name) ? lhs.type.compareTo(rhs.type) : lhs.name.compareTo(rhs.name);
                    }
                });

                // stick a none option at the top of the list for clearing selection
                countyOrMetros.add(0, new CountyOrMetro(-1, "<None>", "Clear selection", null));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return countyOrMetros;
        }

        @Override
        protected void onPostExecute(final ArrayList<CountyOrMetro> countyOrMetros) {

            super.onPostExecute(countyOrMetros);

            ListView lv = (ListView) findViewById(R.id.listView);

            // keep a copy of the full county and metro list for the search filtering
            fullCountyOrMetroList = countyOrMetros;
            // Separate copy for the adapter, so clearing it during a search leaves
            // fullCountyOrMetroList intact.
            mCountyOrMetros = new ArrayList<>(fullCountyOrMetroList);

            final ArrayAdapter<CountyOrMetro> adapter;

            adapter = new ArrayAdapter<CountyOrMetro>(
                    getApplicationContext(),
                    android.R.layout.simple_list_item_2,
                    android.R.id.text1,
                    mCountyOrMetros
            ) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // The base view already shows the item's toString in text1; both lines are
                    // overwritten here with name and type.
                    View view = super.getView(position, convertView, parent);

                    TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                    TextView text2 = (TextView) view.findViewById(android.R.id.text2);

                    text1.setTextColor(getResources().getColor(R.color.corelogic_black));
                    text2.setTextColor(getResources().getColor(R.color.corelogic_mid_gray));
                    text1.setText(getItem(position).getName());
                    text2.setText(getItem(position).getType());
                    return view;
                }
            };

            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Reads from the adapter, so the position indexes the currently filtered list,
                    // not the full one.
                    MetroPickerActivity.CountyOrMetro countyOrMetro = adapter.getItem(position);

                    Intent intent = new Intent();
                    // For the clear-selection row the result carries a null guid and the name
                    // "<None>".
                    intent.putExtra("metroGuid", countyOrMetro.getGuid());
                    intent.putExtra("metroName", countyOrMetro.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            // The loading view is hidden whether or not the fetch succeeded, so a failed load
            // shows an empty or partial list.
            findViewById(R.id.loadingInfo).setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // true marks the up-button event as handled; other items go to the superclass.
        boolean returnValue = true;

        switch (item.getItemId()) {

            case android.R.id.home:

                finish();

                Intent intent = getIntent();
                // The caller gets RESULT_CANCELED, with the launching intent as data, instead of a
                // choice.
                setResult(RESULT_CANCELED, intent);

                finish();
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
}
