package com.calnenex.insights.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.calnenex.insights.R;
import com.calnenex.insights.models.Favorite;

import java.util.ArrayList;

/**
 * Shows favorites as blog or whitepaper rows. It keeps the caller's list itself rather than a
 * copy, so later changes to that list need notify calls.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {
    private ArrayList<Favorite> mFavList;
    private Context context;
    /**
     * Starts at -1 so that position 0 counts as new and animates on its first bind.
     */
    private int lastPosition = -1;

    public FavoritesAdapter(ArrayList<Favorite> blogs, Context context) {
        mFavList = blogs;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public FavoritesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v;
        // View type 0 gets the blog layout and any other value gets the whitepaper layout. This
        // must stay in step with getItemViewType.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blog_list_item, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.whitepaper_list_item, parent, false);
        }
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        String type = mFavList.get(position).getType();
        // "BLOG" and any unknown type map to 0; only "WHITEPAPER" gives 1. A null type throws
        // NullPointerException here.
        return type.equals("BLOG") ? 0 : (type.equals("WHITEPAPER")) ? 1 : 0;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Favorite favorite = mFavList.get(position);
        holder.blogTitle.setText(favorite.getTitle());
        // Every type except WHITEPAPER, unknown ones included, fills description and date,
        // matching the blog layout chosen for them.
        if (!favorite.getType().equals("WHITEPAPER")) {
            holder.blogDescription.setText(favorite.getDesc());
            holder.blogDate.setText(favorite.getLongDate());
        }
        setAnimation(holder.container, position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mFavList.size();
    }

    public Favorite getFavorite(int position) {
        return mFavList.get(position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView blogTitle;
        public TextView blogDescription;
        public TextView blogDate;
        public View container;

        public ViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.blog_container);
            blogTitle = (TextView) v.findViewById(R.id.blog_title_text_view);
            blogDescription = (TextView) v.findViewById(R.id.blog_description_text_view);
            blogDate = (TextView) v.findViewById(R.id.blog_date_text_view);
        }
    }

    private void setAnimation(View viewToAnimate, int position)
    {
        // Only positions past the furthest one animated so far slide in, so scrolling back shows
        // rows without animation.
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
