/*
 * Hosts the app's screens as fragments inside a navigation drawer. onCreate inflates the layout,
 * binds the views, then sets up the drawer and the navigation listener, both of which use the
 * bound views. Picking a drawer item, or a fragment calling requestNewFragment, sets the title,
 * replaces the fragment in the content frame and closes the drawer. mPreviousMenuItem carries the
 * checked item between drawer selections, so only one item stays checked.
 */
package com.calnenex.insights.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calnenex.insights.R;
import com.calnenex.insights.api.CoreLogicApi;
import com.calnenex.insights.ui.fragment.AboutUsFragment;
import com.calnenex.insights.ui.fragment.BaseFragment;
import com.calnenex.insights.ui.fragment.ContactFragment;
import com.calnenex.insights.ui.fragment.HomeFragment;
import com.calnenex.insights.ui.fragment.InsightsFragment;
import com.calnenex.insights.ui.fragment.MarketTrendFragment;
import com.calnenex.insights.ui.fragment.RegistrationFragment;
import com.calnenex.insights.ui.fragment.SolutionsFragment;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The main activity of the CoreLogic insights application. As it stands, this activity is nothing
 * more than a wrapper between the drawer layout and fragments of the application.
 */
public class MainActivity extends AppCompatActivity implements FragmentChangeRequest {

    /**
     * MainActivity_MembersInjector fills this from a provider; the "test" qualifier selects which
     * API binding is used.
     */
    @Inject
    @Named("test")
    CoreLogicApi mCoreLogicApi;

    ///////////////////////////////////////////////////////////////////////////
    // Views
    ///////////////////////////////////////////////////////////////////////////
    @InjectView(R.id.navigation_drawer)
    DrawerLayout mDrawerLayout;

    @InjectView(R.id.nav_view)
    NavigationView mNavigationView;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.navigation_drawer_content_frame)
    FrameLayout mFrameLayout;

    ///////////////////////////////////////////////////////////////////////////
    // Drawer Components
    ///////////////////////////////////////////////////////////////////////////
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The drawer item that is currently checked; its check is cleared when another item is picked.
     */
    private MenuItem mPreviousMenuItem;

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);

        // Must follow setContentView, because the view lookups search the layout that call
        // inflated.
        ButterKnife.inject(this);

        initializeDrawer();
        initializeNavigationItemsListener();

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    /**
     * Initialize the various components of the drawer.
     */
    private void initializeDrawer() {

        // All the drawer setup below depends on the toolbar. Without one, no action bar, toggle,
        // default fragment or drawer listener is set up.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // Tapping anywhere on the toolbar opens the drawer, not only the toggle icon.
            mToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            });

            // The toggle links the drawer to the action bar's home icon. The two string resources
            // are its accessibility descriptions for the open and closed states.
            mDrawerToggle = new ActionBarDrawerToggle(
                    this,           // The activity context
                    mDrawerLayout,  // The drawer layout.
                    R.string.navigation_drawer_open,    // 'Open drawer' description
                    R.string.navigation_drawer_close)   // 'Close drawer' description
            {
                @Override
                public void onDrawerClosed(View drawerView) {
                    // redraw action bar
                    super.onDrawerClosed(drawerView);
                    // Rebuilds the options menu so the action bar matches the new drawer state.
                    supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    // redraw action bar
                    super.onDrawerOpened(drawerView);
                    supportInvalidateOptionsMenu();

                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Focus is null when no view holds it; then there is no window token and the
                    // keyboard is left alone.
                    View focus = getCurrentFocus();
                    if (focus != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            };


            FragmentManager fragmentManager = getSupportFragmentManager();

            // Default fragment is home fragment; the previous item is set to the 'Home' menu item
            if (fragmentManager.findFragmentById(R.id.navigation_drawer_content_frame) == null) {
                swapFragment(HomeFragment.newInstance(HomeFragment.class));
                setTitle("CoreLogic Insights");
                mPreviousMenuItem = mNavigationView.getMenu().findItem(R.id.navigation_item_home);
                mPreviousMenuItem.setCheckable(true);
                mPreviousMenuItem.setChecked(true);
            }

            // syncState is posted so that it runs after the drawer layout has restored its open or
            // closed state, and the indicator matches it.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Registers the toggle so that drawer open and close events reach its overridden
            // callbacks above.
            mDrawerLayout.setDrawerListener(mDrawerToggle);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer; every other item
        // goes to the superclass.
        return mDrawerToggle.onOptionsItemSelected(item)
                ? true : super.onOptionsItemSelected(item);
    }


    /**
     * Initialize the navigation items listener for the drawer. Swap
     * the fragment of the content frame with the fragment corresponding
     * to the navigation item. Close the drawer after item selection.
     */
    private void initializeNavigationItemsListener() {
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // We have to differentiate a previous menu item from current menu item selected
                        menuItem.setCheckable(true);
                        menuItem.setChecked(true);

                        // unselect previous menu item
                        if (mPreviousMenuItem != null) {
                            mPreviousMenuItem.setChecked(false);
                        }

                        // This runs before the switch, so even an ID with no case below becomes
                        // the checked item. Returning true makes the view show the selection.
                        mPreviousMenuItem = menuItem;

                        // Each case pairs a title with a new fragment instance. An ID with no case
                        // changes only the check state and leaves the drawer open.
                        switch (menuItem.getItemId()) {
                            case R.id.navigation_item_home:
                                setTitle("CoreLogic Insights");
                                swapFragment(HomeFragment.newInstance(
                                        HomeFragment.class));

                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case R.id.navigation_item_insights:
                                setTitle("Insights");
                                swapFragment(InsightsFragment.newInstance(
                                        InsightsFragment.class)
                                );
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case R.id.navigation_item_metrics:
                                setTitle( "Market Trends" );
                                swapFragment(MarketTrendFragment.newInstance
                                        (MarketTrendFragment.class));
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case R.id.navigation_item_about_us:
                                setTitle("About Us");
                                swapFragment(AboutUsFragment.newInstance(AboutUsFragment.class));
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case R.id.navigation_item_solutions:
                                setTitle("Solutions");
                                swapFragment(SolutionsFragment.newInstance(SolutionsFragment.class));
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case R.id.navigation_item_contact_us:
                                setTitle("Contact Sales");
                                swapFragment(ContactFragment.newInstance(ContactFragment.class));
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                            case R.id.navigation_item_my_account:
                                setTitle("My Account");
                                swapFragment(RegistrationFragment.newInstance(RegistrationFragment.class));
                                mDrawerLayout.closeDrawer(Gravity.START);
                                break;
                        }
                        return true;
                    }
                }
        );
    }

    /**
     * Swapping of fragments within the content frame.
     *
     * @param fragment fragment in which to swap with current fragment.
     */
    private void swapFragment(BaseFragment fragment) {
        // replace removes whatever fragment the frame holds and adds the new one. No back stack
        // entry is added, so Back does not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.navigation_drawer_content_frame, fragment).commit();
    }

    @Override
    public void requestNewFragment(int fragmentId) {
        // Only the contact ID is handled. It does the same as the drawer's contact case, except
        // that the checked item and mPreviousMenuItem are left unchanged; any other ID is ignored.
        switch (fragmentId) {
            case R.id.navigation_item_contact_us: {
                setTitle("Contact Sales");
                swapFragment(ContactFragment.newInstance(ContactFragment.class));
                mDrawerLayout.closeDrawer(Gravity.START);
                break;
            }
        }
    }
}
