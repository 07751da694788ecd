/*
 * Shows the publications of one category and opens the chosen one in PublicationViewActivity.
 * onCreate reads the category from the intent, shows it as the title and starts BackgroundTask.
 * The task fetches the category's articles on a worker thread, turns each into a Publication and
 * sorts them by date. It then binds them to the list on the main thread. A tap starts the viewer
 * with the url, pdfUrl and favorite extras that PublicationViewActivity reads.
 */
package com.calnenex.insights.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.api.model.WhitepaperData;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.models.Publication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Named;

public class PublicationListActivity extends AppCompatActivity {

     /**
      * Set by injection in onCreate, before doInBackground uses it.
      */
     @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;

    ArrayList<Publication> publicationList;

    /**
     * Null when the launching intent has no category extra; it serves as both the screen title and
     * the filter sent to the API.
     */
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((CoreLogicApplication) getApplication()).getApplicationComponent().inject(this);

        setContentView(R.layout.activity_list_picker);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        category = getIntent().getStringExtra("category");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(category);

        new BackgroundTask().execute();

    }

    private class BackgroundTask extends AsyncTask<Void, Void, ArrayList<Publication>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Publication> doInBackground(Void... params) {

            ArrayList<Publication> pubs = new ArrayList<>();

            try {

                // Requests the category's articles with the fixed arguments 100 and 0. Any
                // exception here, in the loop or in the sort is printed, and the list built so far
                // is returned, possibly empty.
                WhitepaperData cmd = mCoreLogicApi.getWhitepapers(category, 100, 0);

                for (WhitepaperData.Article a : cmd.data.mArticles) {
                    pubs.add(new Publication(a.title, a.id, a.dateString, a.pdfUrl));
                }

                Collections.sort(pubs, new Comparator<Publication>() {
                    @Override
                    public int compare(Publication lhs, Publication rhs) {
                        // Ascending by the value getDate returns, so the smallest date value comes
                        // first.
                        return lhs.getDate().compareTo(rhs.getDate());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return pubs;
        }

        @Override
        protected void onPostExecute(final ArrayList<Publication> pubs) {

            super.onPostExecute(pubs);

            ListView lv = (ListView) findViewById(R.id.listView);

            // Kept in a field; the adapter below is built on this same list.
            publicationList = pubs;

            final ArrayAdapter<Publication> adapter;

            adapter = new ArrayAdapter<Publication>(
                    getApplicationContext(),
                    R.layout.whitepaper_list_item2,
                    R.id.blog_title_text_view,
                    publicationList

            ) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View view = convertView; // re-use an existing view, if one is supplied
                    if (view == null) // otherwise inflate a new view from our layout xml
                        view = getLayoutInflater().inflate(R.layout.whitepaper_list_item, parent, false);

                    // Only the title is bound. Because super.getView is never called, rows come
                    // from whitepaper_list_item rather than the layout given to the constructor.
                    TextView text1 = (TextView) view.findViewById(R.id.blog_title_text_view);

                    text1.setText(getItem(position).getTitle());

                    return view;
                }
            };

            lv.setAdapter(adapter);

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Positions map straight into publicationList, since this adapter is never
                    // filtered.
                    Publication pub = adapter.getItem(position);

                    Intent intent = new Intent(getApplicationContext(), PublicationViewActivity.class);
                    intent.putExtra("url", pub.getUrl());
                    intent.putExtra("pdfUrl", pub.getPdfUrl());
                    // The Favorite is passed as a Serializable extra. The viewer uses its title as
                    // the analytics label and its num for the favorites lookup.
                    intent.putExtra("favorite", new Favorite(pub));

                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                // The up button just closes this screen.
                finish();
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }
}
