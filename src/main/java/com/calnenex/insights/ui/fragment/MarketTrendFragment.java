/*
 * Lists the user's tracked market-trend metrics from the content provider and handles adding,
 * opening and deleting them. onCreate starts a CursorLoader. Each finished load turns the cursor
 * rows into MarketTrend objects, installs a new MarketTrendsAdapter and sends a local refresh
 * broadcast. The adapter's item count is what addNewMetric checks against its limits. A long-press
 * deletes a row from both the adapter and the provider and offers an undo that inserts the row
 * again. isRegistered starts from shared preferences and becomes true when RegisterActivity
 * returns RESULT_OK.
 */
package com.calnenex.insights.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnenex.insights.Constants;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.adapter.MarketTrendsAdapter;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.models.Metric;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.ui.RecyclerItemClickListener;
import com.calnenex.insights.ui.activity.AddMetricActivity;
import com.calnenex.insights.ui.activity.FragmentChangeRequest;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;
import com.calnenex.insights.ui.activity.RegisterActivity;
import com.calnenex.insights.ui.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class MarketTrendFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Bound by ButterKnife.inject in onCreateView. Each load replaces mRecyclerView's adapter, so
     * any code that reads the list must fetch the adapter again rather than keep a reference to
     * it.
     */
    @InjectView(R.id.frame_layout) FrameLayout mFrameLayout;
    @InjectView(R.id.recycler_view) RecyclerView mRecyclerView;
    @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;
    /**
     * Filled by the application component in onCreateView. It is read there for the registration
     * flag.
     */
    @Inject SharedPreferences mSharedPreferences;
    /**
     * Request code for RegisterActivity. onActivityResult matches on it so that only that
     * activity's result changes isRegistered.
     */
    private final int REGISTER_REQUEST = 100;

    /**
     * Guest or registered state used by addNewMetric. It is read from preferences in onCreateView
     * and set to true only in onActivityResult.
     */
    Boolean isRegistered = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_trends, container, false);
        // Must run before anything below touches mRecyclerView, which stays null until the views
        // are bound.
        ButterKnife.inject(this, view);

        ((CoreLogicApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        // The component injection just above must come before the preference read further down,
        // because mSharedPreferences is null until it runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getResources()));

        // Defaults to false when the key has never been written, so a new install counts as a
        // guest.
        isRegistered = mSharedPreferences.getBoolean(Constants.IS_REGISTERED_KEY, false);
        // A tap opens the detail screen and a long-press asks whether to delete. Both use the
        // adapter position to pick the MarketTrend.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter is fetched at click time because each load replaces it. The position
                // indexes the list of that current adapter.
                final MarketTrendsAdapter adapter = (MarketTrendsAdapter) mRecyclerView.getAdapter();
                final MarketTrend marketTrend = adapter.getMarketTrend(position);
                Intent i = new Intent(getContext(), MarketTrendDetailActivity.class);
                // The whole MarketTrend goes in as an extra under the key "marketTrend", so it
                // must be a type that Intent extras accept.
                i.putExtra("marketTrend", marketTrend);
                startActivity(i);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppThemeDialog);
                final MarketTrendsAdapter adapter = (MarketTrendsAdapter) mRecyclerView.getAdapter();
                final MarketTrend marketTrend = adapter.getMarketTrend(position);
                builder.setTitle("Delete");
                // The prompt shows the name that Metric.getMetric returns for the trend's metric
                // id, followed by the location name.
                builder.setMessage("Delete " + Metric.getMetric(marketTrend.getMetricId()).getName() + " for " + marketTrend.getLocation() + "?");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // delete

                        adapter.removeItem(position);
                        // The delete matches on metric type id and location guid, not on _id, so
                        // every row with that pair is removed. For example, id 3 at guid "abc"
                        // gives the selection args {"3", "abc"}.
                        Uri myUri = InsightsContract.Metrics.CONTENT_URI;
                        getContext().getContentResolver().delete(myUri, "metric_type_id=? AND metric_location_guid=?", new String[]{"" + marketTrend.getMetricId(), marketTrend.getLocationGuid()});

                        // Sent after the delete so that listeners of the broadcast refresh their
                        // own data.
                        refreshHomeData();
                        // allow undo
                        final Snackbar snackBar = Snackbar.make(getView(), "Deleted", Snackbar.LENGTH_SHORT);
                        // The undo rebuilds the row from the captured marketTrend with the five
                        // columns that the loader reads, leaving _id unset.
                        snackBar.setAction("UNDO", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContentValues values = new ContentValues();
                                values.put("metric_type_id", marketTrend.getMetricId());
                                values.put("metric_location_guid", marketTrend.getLocationGuid());
                                values.put("metric_location_name", marketTrend.getLocation());
                                // Stores the raw date that onLoadFinished reads back with getInt.
                                values.put("metric_date", marketTrend.getDateRaw());
                                values.put("metric_delta", marketTrend.getValue());
                                Uri myUri = InsightsContract.Metrics.CONTENT_URI;
                                // The adapter is not touched here. The restored row shows in the
                                // list again only when a later load delivers it.
                                getContext().getContentResolver().insert(myUri, values);
                                snackBar.dismiss();
                            }
                        });
                        snackBar.show();
                    }
                });
                // Cancel does nothing besides closing the dialog, so nothing is removed.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();



            }
        }));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the menu holding action_add, which onOptionsItemSelected handles. It only appears
        // because onCreate calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_market_trends, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        // Only action_add is handled. Any other item returns false, so the activity or another
        // fragment can still handle it.
        if (id == R.id.action_add) {
            addNewMetric();
            handled = true;
        }
        return handled;
    }

    /**
     * Sends an intent with the REGISTRATION_COMPLETE action through LocalBroadcastManager, so only
     * receivers in this app process get it. It is called after each load, each reset and each
     * delete.
     */
    void refreshHomeData() {
        Intent registrationComplete = new Intent(Constants.REGISTRATION_COMPLETE);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(registrationComplete);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the add action never appears.
        setHasOptionsMenu(true);


        // Starts loader id 0 with no arguments, and its callbacks come back to this fragment. If a
        // loader with id 0 already exists, it is reused.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Offers registration to a guest. The Register button starts RegisterActivity for a result,
     * and the outcome arrives in onActivityResult under REGISTER_REQUEST.
     */
    private void promptForRegistration() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppThemeDialog);
        builder.setTitle("Registration Required");
        builder.setMessage("You have reached you limit for tracking market trends as a guest. Please register to track more, or remove some current tracked items");
        builder.setPositiveButton("Register", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                startActivityForResult(intent, REGISTER_REQUEST);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Shown once the hard limit is reached. Contact Sales asks the host activity, through
     * FragmentChangeRequest, to switch to the contact-us navigation item.
     */
    private void referToSales() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppThemeDialog);
        builder.setTitle("Max Metrics Reached");
        builder.setMessage("It\u2019s great that you\u2019ve been deriving real value from the CoreLogic Insights app.\n\nIt looks like you have reached the 20 maximum metrics limit that can be tracked.\n\nPlease speak with us using the Contact Sales button to learn how CoreLogic\u2019s data analytics solutions can be best used in your business.");
        builder.setPositiveButton("Contact Sales", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // If the host does not implement FragmentChangeRequest, the cast throws, the
                // exception is swallowed, and the button only closes the dialog.
                try {
                    ((FragmentChangeRequest)getActivity()).requestNewFragment(R.id.navigation_item_contact_us);
                }
                catch (Exception e) {
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();

    }

    /**
     * The limits use the current adapter item count. At 20 or more the user is always sent to
     * sales, at 10 to 19 a guest must register, and otherwise AddMetricActivity opens. For
     * example, a count of 10 prompts a guest but lets a registered user add. Before the first
     * load there is no adapter and no count, and nothing happens.
     */
    public void addNewMetric() {
        if (mRecyclerView.getAdapter() == null) {
            return;
        }
        int count = mRecyclerView.getAdapter().getItemCount();
        if (count >= 20) {
            referToSales();
        }
        else if (count >= 10 && !isRegistered){
            promptForRegistration();
        }
        else {
            Intent i = new Intent(getActivity(), AddMetricActivity.class);
            startActivity(i);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // These column names must match the ones onLoadFinished looks up. getColumnIndex returns
        // -1 for a column that is absent from the projection.
        String[] PROJECTION2 = {
                "_id",
                "metric_type_id",
                "metric_location_guid",
                "metric_location_name",
                "metric_date",
                "metric_delta"
        };
        Uri myUri = InsightsContract.Metrics.CONTENT_URI;
        // Uses the application context, which outlives the activity that the loader may survive.
        return new CursorLoader(getActivity().getApplicationContext(), myUri, PROJECTION2, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final ArrayList<MarketTrend> marketTrends = new ArrayList<>();
        // Rewinds before reading because the same cursor can be delivered again after an earlier
        // pass left it past the last row. Without the rewind, moveToNext would find nothing.
        data.moveToPosition(-1);
        while(data.moveToNext()) {
            int metricId = data.getInt(data.getColumnIndex("metric_type_id"));
            MarketTrend marketTrend = new MarketTrend(metricId,
                    data.getString(data.getColumnIndex("metric_location_name")),
                    data.getString(data.getColumnIndex("metric_location_guid")),
                    data.getInt(data.getColumnIndex("metric_date")),
                    data.getDouble(data.getColumnIndex("metric_delta")));
            marketTrends.add(marketTrend);
        }
        // Each load installs a fresh adapter. Its item count is what addNewMetric compares with 10
        // and 20.
        mRecyclerView.setAdapter(new MarketTrendsAdapter(marketTrends, getContext()));

        refreshHomeData();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swaps in an adapter built with a null list so that no rows from the released cursor stay
        // on screen.
        mRecyclerView.setAdapter(new MarketTrendsAdapter(null, getContext()));
        refreshHomeData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REGISTER_REQUEST lifts the guest limit. A cancelled
        // registration leaves isRegistered unchanged.
        if(requestCode == REGISTER_REQUEST)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                isRegistered = true;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
