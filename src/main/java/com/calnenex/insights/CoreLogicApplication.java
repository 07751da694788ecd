/*
 * Application subclass that builds the dependency graph once in onCreate and lazily creates two
 * shared objects, an analytics tracker and a typeface. Activities and fragments reach the graph
 * through getApplicationComponent and inject themselves from it.
 */
package com.calnenex.insights;

import android.app.Application;
import android.graphics.Typeface;

import com.calnenex.insights.dagger.ApplicationComponent;
import com.calnenex.insights.dagger.ApplicationModule;
import com.calnenex.insights.dagger.DaggerApplicationComponent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Builds the Dagger component once, and hands out the analytics tracker and the header typeface.
 */
public class CoreLogicApplication extends Application {

    /**
     * Set in onCreate and never replaced, so every caller shares one graph.
     */
    private ApplicationComponent mApplicationComponent;
    private Tracker mTracker;
    private Typeface mHindMedium;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        // Injects this object's own fields; it can only run after build has produced the
        // component.
        mApplicationComponent.inject(this);
    }

    public ApplicationComponent getApplicationComponent() {
        return mApplicationComponent;
    }

    /**
     * The tracker is made on first use and shared by every screen.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

    public Typeface getHindMedium() {
        // Read from assets on the first call; later calls return the same Typeface object.
        if (mHindMedium == null) {
            mHindMedium = Typeface.createFromAsset(getAssets(), "fonts/Hind-Medium.ttf");
        }
        return mHindMedium;
    }
}
