/*
 * Shows a blog article in a WebView and lets the user share its link or mark it as a favorite.
 * onCreate reads the page URL and a Favorite from the launching Intent, logs an Analytics "Open"
 * event and loads the page behind a progress dialog. The favorite field set there is then used by
 * onCreateOptionsMenu, createShareIntent and toggleFavorite, so onCreate must run first.
 * isFavorite is re-read from the articles content provider each time the menu is built.
 * toggleFavorite writes the opposite value back and invalidates the menu, so the icon is rebuilt
 * from the stored state.
 */
package com.calnenex.insights.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.models.Blog;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.provider.InsightsContract;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Displays an article
 *
 */

public class BlogArticleActivity extends AppCompatActivity {

    /**
     *  The share action provider
     */
    private ShareActionProvider myShareActionProvider;

    /**
     *  The favorite for the article
     */
    Favorite favorite;

    /**
     *  Is the article saved in Favorites
     */
    Boolean isFavorite = false;

    /**
     *  onCreate called after the activity is created
     * @param savedInstanceState
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_blog_article);

        final WebView wv = (WebView) findViewById(R.id.webView);

        final String url = getIntent().getStringExtra("url");
        // The Intent must carry this extra: its title labels the event below, and its num keys the
        // share link and both favorite queries.
        favorite = (Favorite) getIntent().getSerializableExtra("favorite");

        // Get tracker, build and send Event
        ( (CoreLogicApplication) getApplication() ).getDefaultTracker()
                .send(new HitBuilders.EventBuilder()
                .setCategory("Article")
                .setAction("Open")
                .setLabel( favorite.getTitle() )
                .build());

        final ProgressDialog dialog = new ProgressDialog( this );
        // Indeterminate, because the WebViewClient callbacks report only when a page starts and
        // finishes, not how far it has loaded.
        dialog.setIndeterminate( true );

        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled( true );

        // The dialog is shown, non-cancelable, when each page starts and dismissed when it
        // finishes. Because this client does not override URL loading, links followed inside the
        // view load here as well and show the dialog again.
        wv.setWebViewClient( new WebViewClient() {

                                 @Override
                                 public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                                     dialog.setMessage( "Loading..." );
                                     dialog.setCancelable( false );
                                     dialog.show();
                                 }

                                 @Override
                                 public void onPageFinished( WebView view, String url ) {
                                     dialog.dismiss();
                                 }
                             }

                             );

        wv.loadUrl(url);

        // our custom toolbar is set and configured here
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar( toolbar );

        // the back button on the custom toolbar is enabled.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

    }

    /**
     * Creates option menu
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Inflate menu. Adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_blog_article, menu);

        // Set the initial Share Intent
        MenuItem item = menu.findItem(R.id.menu_item_share);
        // The provider comes from the share item declared in the menu resource. The intent is set
        // once here, since the link depends only on favorite.
        myShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        myShareActionProvider.setShareIntent( createShareIntent() );

        // check for favorite
        Uri myUri = InsightsContract.Articles.CONTENT_URI;
        // Only the row count of the result is read, so these columns just give the query something
        // to return.
        String[] PROJECTION = new String[]{
                "type",
                "num"
        };

        // Keys are search patterns
        String selection = "type=? AND num=? AND favorite=?";

        // Values are replaced for the search pattern
        String[] selectionArgs = { "BLOG", "" + favorite.getNum(), "1" };

        Cursor c = getContentResolver().query( myUri, PROJECTION, selection, selectionArgs, null);
        if ( c.getCount() > 0 ) {
            isFavorite = true;
        } else {
            isFavorite = false;
        }
        c.close();

        // After toggleFavorite invalidates the menu, this method runs again, re-queries the
        // provider and picks the icon from that fresh result.
        if (isFavorite) {
            menu.findItem( R.id.action_favorite ).setIcon( R.drawable.ic_action_favorite );
        } else {
            menu.findItem( R.id.action_favorite ).setIcon( R.drawable.ic_action_nonfavorite );
        }
        return true;
    }

    /**
     * Create a share intent to send to other apps
     *
     * @return
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Blog.getUrl( favorite.getNum()) );
        return shareIntent;
    }

    /**
     * Toggles favorite value
     */
    void toggleFavorite() {
        // The update matches on type and num only, so it rewrites the favorite column of every
        // BLOG row with this num, whatever that row's current value is.
        String selection = "type=? AND num=?";
        String[] selectionArgs = { "BLOG", "" + favorite.getNum() };

        Uri myUri = InsightsContract.Articles.CONTENT_URI;

        ContentValues values = new ContentValues();
        if (isFavorite) {
            values.put( "favorite", "0");
            getApplicationContext().getContentResolver().update( myUri, values, selection, selectionArgs );
            Toast.makeText(this, "Removed from Favorites", Toast.LENGTH_SHORT).show();
        } else {
            values.put( "favorite", "1" );
            getApplicationContext().getContentResolver().update( myUri, values, selection, selectionArgs );
            Toast.makeText( this, "Saved to Favorites", Toast.LENGTH_SHORT).show();
        }

        // just flip it
        isFavorite = (isFavorite) ? false : true;
        invalidateOptionsMenu();
    }

    /**
     * Handles option item selected
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;

        // The favorite item is handled before the switch. The Up button (android.R.id.home)
        // finishes this activity to return to the caller, and any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_favorite) {
            toggleFavorite();
            returnValue = true;
        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    returnValue = true;
                    break;
                default:
                    returnValue = super.onOptionsItemSelected(item);
            }
        }
        return returnValue;
    }
}
