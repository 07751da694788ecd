/*
 * Shows a publication's web page, lets a registered user open its PDF and lets the user mark it as
 * a favorite. onCreate reads the url, pdfUrl and favorite extras, logs an analytics event, and
 * loads the page in a WebView with a loading dialog. The download button sends unregistered users
 * to RegisterActivity for a result, which onActivityResult handles under REGISTER_REQUEST.
 * Registered users get the PDF in an external viewer. The favorite icon comes from a
 * content-provider query in onCreateOptionsMenu, and toggleFavorite writes the flag and
 * invalidates the menu so that query runs again.
 */
package com.calnenex.insights.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calnenex.insights.Constants;
import com.calnenex.insights.CoreLogicApplication;
import com.calnenex.insights.R;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.provider.InsightsContract;
import com.google.android.gms.analytics.HitBuilders;

import javax.inject.Inject;

public class PublicationViewActivity extends AppCompatActivity {

    /**
     * Request code that links the RegisterActivity launch in the button handler to the check in
     * onActivityResult.
     */
    private final int REGISTER_REQUEST = 100;

    /**
     * Injected in onCreate; it must be set before isRegistered is read from it.
     */
    @Inject SharedPreferences mSharedPreferences;

    Button mButton;

    /**
     * Overwritten in onCreate from preferences; it decides whether the button opens registration
     * or the PDF.
     */
    Boolean isRegistered = false;
    /**
     * Cached result of the favorites query in onCreateOptionsMenu; toggleFavorite reads it to
     * choose the value to write.
     */
    Boolean isFavorite = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGISTER_REQUEST) {

            // Make sure the request was successful
            if (resultCode == RESULT_OK) {

                // RESULT_OK means the user successfully registered
                isRegistered = true;
                // Only the field and the label change here; onCreate reads the stored preference
                // again each time the screen is created.
                mButton.setText("Download report");
            }
        }
    }

    String mUrl;
    String pdfUrl;
    Favorite favorite;

    private ShareActionProvider myShareActionProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_whitepaper);
        ((CoreLogicApplication) getApplication()).getApplicationComponent().inject(this);

        ButterKnife.inject(this);

        final WebView wv = (WebView) findViewById(R.id.webView);

        mUrl = getIntent().getStringExtra("url");
        pdfUrl = getIntent().getStringExtra("pdfUrl");

        // Used right away for the analytics label, and later its num keys the favorites queries,
        // so the launching intent must supply it.
        favorite = (Favorite) getIntent().getSerializableExtra("favorite");

        ((CoreLogicApplication) getApplication()).getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("Publication")
                        .setAction("Download")
                        .setLabel(favorite.getTitle())
                        .build()
        );

        mButton = (Button) findViewById(R.id.button);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ask the user to register before opening the pdf
                if (!isRegistered) {

                    Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                    startActivityForResult(intent, REGISTER_REQUEST);

                } else {

                    // With no pdfUrl, a click from a registered user does nothing.
                    if (pdfUrl != null) {

                        try {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                            startActivity(myIntent);
                        } catch (ActivityNotFoundException e) {
                            // Shown when no installed app handles ACTION_VIEW for the PDF URI,
                            // instead of letting the exception propagate.
                            Toast.makeText(getBaseContext(), "No application can handle this request."
                                    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The listener reads the field at click time, so the stored value read here applies from
        // the first click.
        isRegistered = mSharedPreferences.getBoolean(Constants.IS_REGISTERED_KEY, false);

        if (isRegistered) {
            mButton.setText("Download report");
        }

        // One dialog shared by both page callbacks: it is shown when any page starts loading and
        // dismissed when it finishes.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);

        // Javascript enabled on webview
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);

        // Force links and redirects to open in the WebView instead of in a browser
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                dialog.setMessage("Loading...");
                dialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
                dialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dialog.dismiss();
            }
        });

        // Load the publication page
        wv.loadUrl(mUrl);

        // Enable Up Button
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_publication, menu);

        // update favorite icon based on selection
        Uri myUri = InsightsContract.Articles.CONTENT_URI;

        String[] PROJECTION = new String[]{
                "type",
                "num",
        };

        // A publication counts as a favorite only when type, num and favorite all match. Any
        // matching row makes the icon filled.
        String selection = "type=? AND num=? AND favorite=?";
        // num is turned into a string because selection arguments are strings; "1" matches the
        // value toggleFavorite writes.
        String[] selectionArgs = {"WHITEPAPER", favorite.getNum() + "", "1"};

        Cursor c = getContentResolver().query(myUri, PROJECTION, selection, selectionArgs, null);

        if (c.getCount() > 0) {
            isFavorite = true;

        } else {
            isFavorite = false;
        }

        c.close();

        if (isFavorite) {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_action_favorite);

        } else {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_action_nonfavorite);
        }

        return true;
    }

    /**
     * Builds a plain-text share intent that carries the page URL from the url extra.
     */
    private Intent createShareIntent() {

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mUrl);

        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        boolean returnValue = true;

        // The favorite action is handled before the switch; the up button closes the screen, and
        // any other item goes to the superclass.
        if (item.getItemId() == R.id.action_favorite) {
            toggleFavorite();
        } else {

            switch (item.getItemId()) {

                case android.R.id.home:
                    finish();
                    break;

                default:
                    returnValue = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return returnValue;
    }

    void toggleFavorite() {

        // quick save or remove from favorites
        String selection = "type=? AND num=?";
        // Matches on type and num only, so the update reaches the same rows the menu query checks,
        // whatever their current flag. Only existing rows change, and nothing is inserted.
        String[] selectionArgs = {"WHITEPAPER", favorite.getNum() + ""};

        Uri myUri = InsightsContract.Articles.CONTENT_URI;
        ContentValues values = new ContentValues();

        if (isFavorite) {

            values.put("favorite", "0");
            getApplicationContext().getContentResolver().update(myUri, values, selection, selectionArgs);

            Toast.makeText(this, "Removed from Favorites", Toast.LENGTH_SHORT).show();

        } else {

            values.put("favorite", "1");
            getApplicationContext().getContentResolver().update(myUri, values, selection, selectionArgs);

            Toast.makeText(this, "Saved to Favorites", Toast.LENGTH_SHORT).show();
        }

        // Flipped after the write, so the next toggle writes the opposite value.
        isFavorite = !isFavorite;

        // Makes the system call onCreateOptionsMenu again, which requeries the provider and
        // redraws the icon.
        invalidateOptionsMenu();
    }
}
