/*
 * Fragment that loads white paper categories from the API on a background thread and lists them as
 * text rows. The API field is filled by the application's component in onCreateView before the
 * task starts; a tap starts the list screen with the tapped category in the "category" extra.
 */
package com.calnenex.insights.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.ui.activity.PublicationListActivity;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists the white paper categories from the API; a tap opens that category's white papers.
 */
public class PublicationFragment extends BaseFragment {

    /**
     * Null until the inject call in onCreateView, which runs before the task that uses it.
     */
    @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publications, container, false);
        ((CoreLogicApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        mListView = (ListView) view.findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PublicationListActivity.class);
                intent.putExtra("category", (String) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        // Started every time the view is created, so each new view fetches the categories again.
        new BackgroundTask().execute();
        return view;
    }

    private class BackgroundTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // Any exception, such as one from the network or a missing data field, is printed
                // and gives null.
                return mCoreLogicApi.getWhitepaperCategories().data.mCategories;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String[] categories) {
            // A null result leaves the list empty, and a result arriving after the fragment has
            // lost its context is dropped.
            if (categories != null && getContext() != null) {
                mListView.setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_1, categories));
            }
        }
    }
}
