/*
 * Lists the articles flagged as favorites in the Articles content provider, and lets the user open
 * them or remove the flag. onCreate starts a cursor loader for rows with favorite=1, and
 * onLoadFinished turns each row into a Favorite and installs a fresh FavoritesAdapter.
 * onCreateView binds the views, runs the dependency injection and wires up touch handling. A tap
 * opens a blog or whitepaper screen according to the item's type. A long press asks for
 * confirmation, writes favorite=0, and offers an undo that writes 1 back. The delete never touches
 * the adapter directly, so the displayed list changes only when the loader delivers a new cursor.
 */
package com.calnenex.insights.ui.fragment;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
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

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.adapter.FavoritesAdapter;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.models.Blog;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.models.Publication;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.ui.RecyclerItemClickListener;
import com.calnenex.insights.ui.activity.BlogArticleActivity;
import com.calnenex.insights.ui.activity.PublicationViewActivity;
import com.calnenex.insights.ui.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class FavoritesFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Both views are null until ButterKnife.inject runs in onCreateView.
     */
    @InjectView(R.id.frame_layout) FrameLayout mFrameLayout;

    @InjectView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Assigned by the application component's inject call in onCreateView.
     */
    @Inject @Named("corelogic") CoreLogicApi mCoreLogicApi;

    /**
     * Holds the list from the last completed load; it starts empty so the adapter built in
     * onCreateView always has a list, even before the first load finishes.
     */
    ArrayList<Favorite> mFavorites = new ArrayList<>();

    public FavoritesFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        // Must run before the RecyclerView setup below, which dereferences mRecyclerView.
        ButterKnife.inject(this, view);
        ((CoreLogicApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        // Uses whatever mFavorites holds now: empty on first creation, or the last loaded list if
        // the view is recreated after a load.
        mRecyclerView.setAdapter(new FavoritesAdapter(mFavorites, getContext()));
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // Reads from the adapter currently installed, which onLoadFinished
                        // replaces on each load, so the position indexes the list the user is
                        // looking at.
                        FavoritesAdapter adapter = (FavoritesAdapter) mRecyclerView.getAdapter();
                        Favorite favorite = adapter.getFavorite(position);
                        // The type string picks the screen; types other than BLOG and WHITEPAPER
                        // do nothing on a tap.
                        if (favorite.getType().equals("BLOG")) {
                            Intent i = new Intent(getContext(), BlogArticleActivity.class);
                            i.putExtra("url", Blog.getUrl(favorite.getNum()));
                            i.putExtra("favorite", favorite);
                            startActivity(i);
                        } else if (favorite.getType().equals("WHITEPAPER")){
                            Intent intent = new Intent(getContext(), PublicationViewActivity.class);
                            intent.putExtra("url", Publication.getUrl(favorite.getNum()));
                            // Whitepapers also pass the pdfUrl column read from the provider.
                            intent.putExtra("pdfUrl", favorite.getPdfUrl());
                            intent.putExtra("favorite", favorite);


                            startActivity(intent);
                        }

                    }

                    @Override public void onItemLongClick(View view, int position) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppThemeDialog);
                        FavoritesAdapter adapter = (FavoritesAdapter) mRecyclerView.getAdapter();
                        // Final so that the dialog and snackbar callbacks, which run later, still
                        // refer to this item.
                        final Favorite favorite = adapter.getFavorite(position);
                        builder.setTitle("Delete");
                        builder.setMessage("Remove \"" + favorite.getTitle() + "\" from favorites?");

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Rows are matched on type and num together; num becomes text
                                // through string concatenation, so a WHITEPAPER numbered 7 gives
                                // the arguments WHITEPAPER and 7.
                                final String[] selectionArgs = {favorite.getType(), "" + favorite.getNum()};

                                Uri myUri = InsightsContract.Articles.CONTENT_URI;
                                ContentValues values = new ContentValues();
                                // Clearing the flag drops the row out of the favorite=1 query
                                // built in onCreateLoader; the article row itself is kept.
                                values.put("favorite", "0");

                                getContext().getContentResolver().update(
                                        myUri,
                                        values,
                                        "type=? AND num=?",
                                        selectionArgs);

                                // The undo action reuses the same selectionArgs, so it restores
                                // exactly the rows that were just unflagged.
                                final Snackbar snackBar = Snackbar.make(getView(), "Removed", Snackbar.LENGTH_SHORT);
                                snackBar.setAction("UNDO", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Uri myUri = InsightsContract.Articles.CONTENT_URI;
                                        ContentValues values = new ContentValues();
                                        // Writing 1 makes the row match the favorites query again.
                                        values.put("favorite", "1");

                                        getContext().getContentResolver().update(
                                                myUri,
                                                values,
                                                "type=? AND num=?",
                                                selectionArgs);

                                        snackBar.dismiss();
                                    }
                                }).show();

                            }
                        });

                        // Cancel adds no behaviour beyond the dialog closing.
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        builder.show();
                    }


                })
        );


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu hooks below add no items, and onOptionsItemSelected returns false, so
        // selections are left to other handlers.
        setHasOptionsMenu(true);

        // Loader id 3 identifies this query within the fragment's LoaderManager. Because the
        // loader starts in onCreate, results can arrive before the view exists, a case
        // onLoadFinished checks for.
        getLoaderManager().initLoader(3, null, this);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // These are the columns onLoadFinished reads back, plus _id.
        String[] PROJECTION2 = new String[] {
                "_id",

                "title",
                "desc",
                "date",

                "type",
                "num",
                "pdfUrl"
        };
        Uri myUri = InsightsContract.Articles.CONTENT_URI;
        // Together with the selection favorite=?, this argument restricts the query to rows whose
        // favorite column is 1.
        String [] selectionArgs = { "1" };
        return new CursorLoader(getActivity().getApplicationContext(),
                myUri,
                PROJECTION2,
                "favorite=?",
                selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final ArrayList<Favorite> favorites = new ArrayList<>();
        // Rewinds to before the first row, so the loop reads every row even if the cursor was
        // moved earlier.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            favorites.add(new Favorite(
                    data.getString(data.getColumnIndex("title")),
                    data.getString(data.getColumnIndex("desc")),
                    data.getString(data.getColumnIndex("date")),
                    data.getString(data.getColumnIndex("type")),
                    data.getInt(data.getColumnIndex("num")),
                    data.getString(data.getColumnIndex("pdfUrl"))
            ));
        }

        // The list is replaced rather than modified, so an adapter built earlier keeps the old
        // list; a new adapter is installed below to show the new one.
        mFavorites = favorites;



        // The load can finish before onCreateView has bound the views; the list is still kept, and
        // onCreateView uses it when the view is built.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(new FavoritesAdapter(mFavorites, getContext()));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Installs an adapter with no list, so the view stops showing rows taken from the released
        // cursor.
        mRecyclerView.setAdapter(new FavoritesAdapter(null, getContext()));
    }

    /**
     * Declares a single-position click callback.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


}
