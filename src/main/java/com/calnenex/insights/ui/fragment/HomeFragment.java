/*
 * Fills the home screen with rows read from the app's content provider: the first two metric rows,
 * the two newest BLOG articles and the three newest WHITEPAPER articles. Each fillIn method first
 * calls its load method, which queries the provider and rewrites the matching fields; the fillIn
 * method then binds those fields into fixed child views and adds click listeners that open detail
 * activities. A DATA_UPDATED local broadcast reruns all three fills, but only while the fragment
 * is resumed. A dismissible tip is shown until a SharedPreferences flag is set to false.
 */
package com.calnenex.insights.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calnenex.insights.Constants;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.models.Blog;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.models.MarketTrend;
import com.calnenex.insights.models.Metric;
import com.calnenex.insights.models.Publication;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.ui.activity.BlogArticleActivity;
import com.calnenex.insights.ui.activity.MarketTrendDetailActivity;
import com.calnenex.insights.ui.activity.PublicationViewActivity;

import javax.inject.Inject;

public class HomeFragment extends BaseFragment {

    /**
     * Taken from the first two rows of the metrics query, in the provider's order. Each field is
     * set to null when the cursor has too few rows, and every loadMetrics call overwrites both.
     */
    private MarketTrend firstMarketTrend = null;
    private MarketTrend secondMarketTrend = null;

    /**
     * The two newest BLOG rows, or null when fewer exist; rewritten by every loadBlogs call.
     */
    private Blog firstBlog = null;
    private Blog secondBlog = null;

    /**
     * The three newest WHITEPAPER rows, or null when fewer exist; rewritten by every loadPubs
     * call.
     */
    private Publication firstPublication = null;
    private Publication secondPublication = null;
    private Publication thirdPublication = null;

    /**
     * Filled by the application component in onCreateView. It holds the HOME_TIP flag that decides
     * whether the tip is shown.
     */
    @Inject SharedPreferences mSharedPreferences;

    /**
     * Created in onCreateView and registered only between onResume and onPause.
     */
    private BroadcastReceiver mDataUpdatedReceiver;

    /**
     * Shrinks the tip's height linearly to nothing over 500 ms. For example, with an initial
     * height of 120 px, the height at interpolatedTime 0.25 is 120 - 30 = 90 px.
     */
    void dismissTip(final TextView tipTv) {
        final int initialHeight = tipTv.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // On the final frame the view is set to GONE instead of being given height 0, so
                // it takes no space afterwards.
                if(interpolatedTime == 1) {
                    tipTv.setVisibility(View.GONE);
                } else {
                    tipTv.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime) ;
                    tipTv.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(500);
        tipTv.startAnimation(a);
        // The flag is written as soon as the collapse starts. The tip therefore stays hidden on
        // the next creation even if the animation is cut short; apply() writes to disk
        // asynchronously.
        mSharedPreferences.edit().putBoolean(Constants.HOME_TIP, false).apply();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.inject(this, view);

        ((CoreLogicApplication) getActivity().getApplication())
                .getApplicationComponent().inject(this);

        // mSharedPreferences is non-null only after the component injection just above. The tip
        // shows by default until dismissTip stores false.
        Boolean showHomeTip = mSharedPreferences.getBoolean(Constants.HOME_TIP, true);

        final TextView metricTip = (TextView) view.findViewById(R.id.metricTip);

        if(showHomeTip) {
            metricTip.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Finds the x position of the left edge of the right compound drawable
                        // (index 2 is the right drawable). For example, width 400, drawable width
                        // 48 and right compound padding 16 give 336, so a release at x of 336 or
                        // more dismisses the tip.
                        int leftEdgeOfRightDrawable = metricTip.getWidth() - metricTip.getCompoundDrawables()[2].getBounds().width() - metricTip.getCompoundPaddingRight();
                        // a release on the right-hand drawable dismisses the tip; both are in the tip's own coordinates
                        if (event.getX() >= leftEdgeOfRightDrawable) {
                            dismissTip(metricTip);
                        }
                    }
                    // Consuming every event, including ACTION_DOWN, is what lets this listener
                    // receive the later ACTION_UP.
                    return true;
                }
            });
        } else {
            metricTip.setVisibility(View.GONE);
        }

        // The first fill uses the freshly inflated view, because getView() returns it only after
        // onCreateView has returned.
        fillInMetrics(view);
        fillInBlog(view);
        fillInPubs(view);

        // On each update, all three sections are reloaded and rebound into the fragment's current
        // root view.
        mDataUpdatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fillInMetrics(getView());
                fillInBlog(getView());
                fillInPubs(getView());
            }
        };

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means updates refresh the screen only
        // while it is in the foreground.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDataUpdatedReceiver,
                new IntentFilter(Constants.DATA_UPDATED));
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause pairs each onResume registration with exactly one
        // removal.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDataUpdatedReceiver);
        super.onPause();
    }

    /**
     * Passes no selection and no sort order, so "first" and "second" follow whatever order the
     * provider returns.
     */
    private void loadMetrics() {
        String[] PROJECTION = new String[] {
                "_id",
                "metric_type_id",
                "metric_location_guid",
                "metric_location_name",
                "metric_date",
                "metric_delta",
        };

        Uri myUri = InsightsContract.Metrics.CONTENT_URI;
        Cursor cursor = getContext().getContentResolver().query(myUri, PROJECTION, null, null, null);

        // With 0 rows both trends become null; with 1 row only the first is set. The moveToNext
        // below relies on the cursor already being on row 0.
        if(cursor.getCount() >= 1) {
            cursor.moveToFirst();
            // Arguments are passed in this order: type id, location name, location guid, date as
            // an int, delta as a double. Column indexes are looked up by name.
            firstMarketTrend = new MarketTrend(
                    cursor.getInt(cursor.getColumnIndex("metric_type_id")),
                    cursor.getString(cursor.getColumnIndex("metric_location_name")),
                    cursor.getString(cursor.getColumnIndex("metric_location_guid")),
                    cursor.getInt(cursor.getColumnIndex("metric_date")),
                    cursor.getDouble(cursor.getColumnIndex("metric_delta"))
            );
        } else {
            firstMarketTrend = null;
        }

        if(cursor.getCount() >= 2) {
            cursor.moveToNext();
            secondMarketTrend = new MarketTrend(
                    cursor.getInt(cursor.getColumnIndex("metric_type_id")),
                    cursor.getString(cursor.getColumnIndex("metric_location_name")),
                    cursor.getString(cursor.getColumnIndex("metric_location_guid")),
                    cursor.getInt(cursor.getColumnIndex("metric_date")),
                    cursor.getDouble(cursor.getColumnIndex("metric_delta"))
            );
        } else {
            secondMarketTrend = null;
        }

        // The cursor is closed once both rows have been read.
        cursor.close();
    }

    /**
     * The selection binds "BLOG" to the ? placeholder, and the sort is by date, newest first. Only
     * title, desc, num and date are read from the projection.
     */
    private void loadBlogs() {
        String[] PROJECTION = new String[] {
                "_id",
                "title",
                "desc",
                "date",
                "type",
                "num",
                "pdfUrl"
        };

        String selection = "type=?";

        Uri myUri = InsightsContract.Articles.CONTENT_URI;
        String[] selectionArgs = {"BLOG"};
        Cursor cursor = getContext().getContentResolver().query(myUri, PROJECTION, selection, selectionArgs, "date DESC");

        if(cursor.getCount() >= 1) {
            cursor.moveToFirst();
            firstBlog = new Blog(
                cursor.getString(cursor.getColumnIndex("title")),
                cursor.getString(cursor.getColumnIndex("desc")),
                cursor.getInt(cursor.getColumnIndex("num")),
                cursor.getString(cursor.getColumnIndex("date"))
            );
        } else {
            firstBlog = null;
        }

        if(cursor.getCount() >= 2) {
            cursor.moveToNext();
            secondBlog = new Blog(
                cursor.getString(cursor.getColumnIndex("title")),
                cursor.getString(cursor.getColumnIndex("desc")),
                cursor.getInt(cursor.getColumnIndex("num")),
                cursor.getString(cursor.getColumnIndex("date"))
            );
        } else {
            secondBlog = null;
        }

        cursor.close();
    }

    /**
     * Runs the same query as loadBlogs with "WHITEPAPER" as the bound type, but reads up to three
     * rows and also passes pdfUrl.
     */
    private void loadPubs() {
        String[] PROJECTION = new String[] {
                "_id",
                "title",
                "desc",
                "date",
                "type",
                "num",
                "pdfUrl"
        };

        String selection = "type=?";

        Uri myUri = InsightsContract.Articles.CONTENT_URI;
        String[] selectionArgs = {"WHITEPAPER"};
        Cursor cursor = getContext().getContentResolver().query(myUri, PROJECTION, selection, selectionArgs, "date DESC");

        // Follows the same counting pattern: for example, 2 rows set the first and second
        // publications and leave the third null.
        if(cursor.getCount() >= 1) {
            cursor.moveToFirst();
            firstPublication = new Publication(
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getInt(cursor.getColumnIndex("num")),
                    cursor.getString(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("pdfUrl"))
            );
        } else {
            firstPublication = null;
        }

        if(cursor.getCount() >= 2) {
            cursor.moveToNext();
            secondPublication = new Publication(
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getInt(cursor.getColumnIndex("num")),
                    cursor.getString(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("pdfUrl"))
            );
        } else {
            secondPublication = null;
        }

        if(cursor.getCount() >= 3) {
            cursor.moveToNext();
            thirdPublication = new Publication(
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getInt(cursor.getColumnIndex("num")),
                    cursor.getString(cursor.getColumnIndex("date")),
                    cursor.getString(cursor.getColumnIndex("pdfUrl"))
            );
        } else {
            thirdPublication = null;
        }

        cursor.close();
    }

    /**
     * Binds the first trend into child 0 and the second into child 2 of metrics_layout; the child
     * at index 1 is skipped. The visibility of the whole layout depends only on the first trend.
     */
    public void fillInMetrics(View view) {
        loadMetrics();

        LinearLayout ll = (LinearLayout)view.findViewById(R.id.metrics_layout);

        PercentRelativeLayout metricll = (PercentRelativeLayout)ll.getChildAt(0);
        if(firstMarketTrend != null) {
            final MarketTrend m = firstMarketTrend;
            ((TextView)metricll.findViewById(R.id.metric_name)).setText(Metric.getMetric(m.getMetricId()).getName());
            ((TextView)metricll.findViewById(R.id.metric_location)).setText(m.getLocation());
            // Supplies both the text and the background color for the change value.
            MarketTrend.StringAndColor sac = m.getValueStringAndColor(getContext());

            ((TextView)metricll.findViewById(R.id.metric_change)).setText(sac.string);
            ((TextView)metricll.findViewById(R.id.metric_change)).setBackgroundColor(sac.color);
            ((TextView)metricll.findViewById(R.id.metric_date)).setText(m.getDate());
            // Attaches the trend itself as the "marketTrend" extra. The putExtra overload used
            // requires MarketTrend to be Serializable or Parcelable.
            metricll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getContext(), MarketTrendDetailActivity.class);
                    i.putExtra("marketTrend", m);
                    startActivity(i);
                }
            });
            // INVISIBLE, used in the else branch, hides the metrics row but still reserves its
            // space; GONE would not.
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.INVISIBLE);
        }

        // The second trend goes into child 2, the same slot pattern used for blogs.
        metricll = (PercentRelativeLayout)ll.getChildAt(2);
        if(secondMarketTrend != null) {
            final MarketTrend m = secondMarketTrend;
            ((TextView)metricll.findViewById(R.id.metric_name)).setText(Metric.getMetric(m.getMetricId()).getName());
            ((TextView)metricll.findViewById(R.id.metric_location)).setText(m.getLocation());
            MarketTrend.StringAndColor sac = m.getValueStringAndColor(getContext());

            ((TextView)metricll.findViewById(R.id.metric_change)).setText(sac.string);
            ((TextView)metricll.findViewById(R.id.metric_change)).setBackgroundColor(sac.color);
            ((TextView)metricll.findViewById(R.id.metric_date)).setText(m.getDate());
            metricll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getContext(), MarketTrendDetailActivity.class);
                    i.putExtra("marketTrend", m);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Binds the first blog into child 0 and the second into child 2 of blog_layout. When a blog is
     * null, that child keeps whatever text and listener it had before.
     */
    void fillInBlog(View view) {
        loadBlogs();

        LinearLayout ll = (LinearLayout)view.findViewById(R.id.blog_layout);

        if(firstBlog != null) {
            LinearLayout blogLL = (LinearLayout) ll.getChildAt(0);
            Blog b = firstBlog;
            if (b != null) {
                ((TextView) blogLL.findViewById(R.id.blog_title_text_view)).setText(b.getTitle());
                ((TextView) blogLL.findViewById(R.id.blog_description_text_view)).setText(b.getDescription());
                ((TextView) blogLL.findViewById(R.id.blog_date_text_view)).setText(b.getLongDate());

                final Blog finalBlog = b;
                blogLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the article with the blog's URL, plus a Favorite wrapping the same
                        // blog.
                        Intent i = new Intent(getContext(), BlogArticleActivity.class);
                        i.putExtra("url", finalBlog.getUrl());
                        Favorite fav = new Favorite(finalBlog);
                        i.putExtra("favorite", fav);
                        startActivity(i);
                    }
                });
            }
        }

        if(secondBlog != null) {
            LinearLayout blogLL = (LinearLayout) ll.getChildAt(2);
            Blog b = secondBlog;
            if (b != null) {
                ((TextView) blogLL.findViewById(R.id.blog_title_text_view)).setText(b.getTitle());
                ((TextView) blogLL.findViewById(R.id.blog_description_text_view)).setText(b.getDescription());
                ((TextView) blogLL.findViewById(R.id.blog_date_text_view)).setText(b.getLongDate());

                final Blog finalBlog = b;
                blogLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(getContext(), BlogArticleActivity.class);
                        i.putExtra("url", finalBlog.getUrl());
                        Favorite fav = new Favorite(finalBlog);
                        i.putExtra("favorite", fav);
                        startActivity(i);
                    }
                });
            }
        }

    }

    /**
     * Binds up to three whitepaper titles into the pub1, pub2 and pub3 text views. A null
     * publication leaves its view as it was.
     */
    void fillInPubs(View view) {
        loadPubs();

        if(firstPublication != null) {
            TextView tv = (TextView) view.findViewById(R.id.pub1);
            final Publication p = firstPublication;
            tv.setText(p.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the page URL and the PDF URL separately, along with a Favorite
                    // wrapping the publication.
                    Intent intent = new Intent(getContext(), PublicationViewActivity.class);
                    intent.putExtra("url", p.getUrl());
                    intent.putExtra("pdfUrl", p.getPdfUrl());
                    Favorite fav = new Favorite(p);
                    intent.putExtra("favorite", fav);
                    startActivity(intent);
                }
            });
        }

        if(secondPublication != null) {
            TextView tv = (TextView) view.findViewById(R.id.pub2);
            final Publication p = secondPublication;
            tv.setText(p.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PublicationViewActivity.class);
                    intent.putExtra("url", p.getUrl());
                    intent.putExtra("pdfUrl", p.getPdfUrl());
                    Favorite fav = new Favorite(p);
                    intent.putExtra("favorite", fav);
                    startActivity(intent);
                }
            });
        }

        if(thirdPublication != null) {
            TextView tv = (TextView) view.findViewById(R.id.pub3);
            final Publication p = thirdPublication;
            tv.setText(p.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), PublicationViewActivity.class);
                    intent.putExtra("url", p.getUrl());
                    intent.putExtra("pdfUrl", p.getPdfUrl());
                    Favorite fav = new Favorite(p);
                    intent.putExtra("favorite", fav);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
