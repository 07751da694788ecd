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
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.models.Metric;

import java.util.ArrayList;

/**
 * Shows market trends. It keeps the caller's list itself, and removeItem changes that same list.
 */
public class MarketTrendsAdapter extends RecyclerView.Adapter<MarketTrendsAdapter.ViewHolder> {
    private ArrayList<MarketTrend> mMarketTrends;
    private Context context;
    /**
     * Starts at -1 so that position 0 counts as new and animates on its first bind.
     */
    private int lastPosition = -1;

    public MarketTrendsAdapter(ArrayList<MarketTrend> marketTrends, Context context) {
        mMarketTrends = marketTrends;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_trend_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        MarketTrend marketTrend = mMarketTrends.get(position);
        Metric m = Metric.getMetric(marketTrend.getMetricId());
        holder.metricName.setText(m.getName());
        holder.location.setText(marketTrend.getLocation());
        holder.metricDate.setText("As of " + marketTrend.getDate());

        // Text and background colour come from one call, so the value and its colour always
        // describe the same state.
        MarketTrend.StringAndColor sac = marketTrend.getValueStringAndColor(context);
        holder.metricValue.setText(sac.string);
        holder.metricValue.setBackgroundColor(sac.color);

        setAnimation(holder.container, position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mMarketTrends.size();
    }

    public MarketTrend getMarketTrend(int position) {
        return mMarketTrends.get(position);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView metricName;
        public TextView location;
        public TextView metricDate;
        public TextView metricValue;
        public View container;



        public ViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            metricName = (TextView) v.findViewById(R.id.metric_name);
            location = (TextView) v.findViewById(R.id.metric_location);
            metricValue = (TextView) v.findViewById(R.id.metric_value);
            metricDate = (TextView) v.findViewById(R.id.metric_date);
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

    /**
     * Removes the item from the list, then notifies the view. A position outside the list throws
     * IndexOutOfBoundsException from ArrayList.remove.
     */
    public void removeItem(int position) {
        mMarketTrends.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one so each shows its new position. With 5 items and
        // position 1 removed, the range is (1, 3). lastPosition is not lowered, so these rebinds
        // do not animate again.
        notifyItemRangeChanged(position, mMarketTrends.size()-position);
    }
}
