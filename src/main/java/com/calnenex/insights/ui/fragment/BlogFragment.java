/*
 * Shows a newest-first list of saved articles of type BLOG and opens the one the user taps.
 * onCreate starts a cursor loader over the articles content URI. onCreateView inflates the list
 * layout, binds its views, injects the API field and wires the tap handler. onLoadFinished turns
 * each cursor row into a Favorite and installs a fresh FavoritesAdapter. The tap handler then
 * reads the tapped item back out of that adapter, so taps depend on a load having finished.
 */
package com.calnenex.insights.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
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

public class BlogFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Inject
    @Named("corelogic") CoreLogicApi mCoreLogicApi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Views are bound before the tap listener below is built, because the listener closes over
        // mRecyclerView.
        ButterKnife.inject(this, view);
        ((CoreLogicApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), mRecyclerView , new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // The adapter is always the FavoritesAdapter set in onLoadFinished or
                        // onLoaderReset, so this cast holds once either has run.
                        FavoritesAdapter favoritesAdapter = (FavoritesAdapter) mRecyclerView.getAdapter();
                        Favorite f = favoritesAdapter.getFavorite(position);
                        // The item's type string picks the screen: "BLOG" opens the article view,
                        // "WHITEPAPER" opens the publication view with its PDF link too, and any
                        // other type does nothing.
                        if (f.getType().equals("BLOG")) {
                            Intent i = new Intent(getContext(), BlogArticleActivity.class);
                            i.putExtra("url", Blog.getUrl(f.getNum()));
                            // The whole Favorite travels with the intent, so the opened screen
                            // gets the item's fields, not only its URL.
                            i.putExtra("favorite", f);
                            startActivity(i);
                        } else if (f.getType().equals("WHITEPAPER")) {
                            Intent intent = new Intent(getContext(), PublicationViewActivity.class);
                            intent.putExtra("url", Publication.getUrl(f.getNum()));
                            intent.putExtra("pdfUrl", f.getPdfUrl());
                            intent.putExtra("favorite", f);
                            startActivity(intent);
                        }
                    }

                    @Override public void onItemLongClick(View view, int position) { }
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
        // Returning false leaves every menu item to other handlers; this fragment acts on none.
        return false;
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Loader id 1 is this fragment's only loader; initLoader reuses an existing loader with
        // that id instead of querying again, and the results arrive in onLoadFinished.
        getLoaderManager().initLoader(1,null,this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every column read back in onLoadFinished must be listed here, or getColumnIndex returns
        // -1 for it.
        final String[] PROJECTION2 = {
                "_id",
                "title",
                "desc",
                "date",
                "type",
                "num",
                "pdfUrl",
        };
        // Construct the new query in the form of a Cursor Loader. Use the PROJECTION2
        // constant to limit the information within the cursor
        Uri myUri = InsightsContract.Articles.CONTENT_URI;
        // Fills the single ? in the "type=?" selection below, so only rows whose type is BLOG come
        // back.
        String[] selectionArgs = new String[]{"BLOG"};

        // Now create and return a CursorLoader that will take care of
        // creating a Cursor for the data specified by the URI, as well
        // as a projection2 that describes the columns of data to be returned.
        // The CursorLoader will take care of executing the query asynchronously
        // on a background thread so that we don't block the main thread.

        return new CursorLoader(getActivity().getApplicationContext(),
                myUri,
                PROJECTION2,
                "type=?",
                selectionArgs,
                "date DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ArrayList<Favorite> favorites = new ArrayList<Favorite>();
        // A loader can hand back the same cursor again, already read to the end; rewinding to
        // before the first row makes the loop start from row one each time.
        data.moveToPosition(-1);
        while (data.moveToNext()) {
            // Each row becomes one Favorite, in the cursor's date-descending order, so list
            // position n matches row n.
            favorites.add(new Favorite(
                    data.getString(data.getColumnIndex("title")),
                    data.getString(data.getColumnIndex("desc")),
                    data.getString(data.getColumnIndex("date")),
                    data.getString(data.getColumnIndex("type")),
                    data.getInt(data.getColumnIndex("num")),
                    data.getString(data.getColumnIndex("pdfUrl"))
            ));
        }
        // A new adapter is built on each load, replacing the whole list instead of updating it in
        // place.
        mRecyclerView.setAdapter(new FavoritesAdapter(favorites, getContext()));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // When the cursor is released, the list is swapped for an adapter given a null list, so
        // rows no longer point at the old cursor's data.
        mRecyclerView.setAdapter(new FavoritesAdapter(null, getContext()));
    }
}
