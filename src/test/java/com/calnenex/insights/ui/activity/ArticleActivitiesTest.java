/*
 * Tests the blog and publication screens, which both load an article's page into a WebView and let
 * the user toggle a favorite from the toolbar. toggleFavoriteTwice is shared by both: after each
 * tap it checks the toast, the favorite flag stored in the provider and the menu icon. The
 * publication screen also puts the PDF behind registration. That is checked for a guest who
 * registers and for a user already marked registered in the default preferences.
 */
package com.calnenex.insights.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.Button;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.models.Blog;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.models.Publication;
import com.calnenex.insights.provider.InsightsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ArticleActivitiesTest extends ApiTestBase {

    /**
     * getCreatedFromResId tells which drawable resource the favorite item's current icon was
     * loaded from, so the icon can be compared by resource id.
     */
    private static int favoriteIcon(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    /** Toggles the favorite twice, checking the stored flag and the menu icon each time. */
    private static void toggleFavoriteTwice(Activity activity, String type, int num) throws Exception {
        waitFor(() -> true);
        assertEquals(R.drawable.ic_action_nonfavorite, favoriteIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        waitFor(() -> true);
        assertEquals("Saved to Favorites", ShadowToast.getTextOfLatestToast());
        // The first tap must store favorite 1 for this exact type and number, which the test
        // seeded as not favorite.
        assertEquals(1, query(InsightsContract.Articles.CONTENT_URI, "type=? AND num=? AND favorite=?", type, "" + num, "1").getCount());
        assertEquals(R.drawable.ic_action_favorite, favoriteIcon(activity));
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        waitFor(() -> true);
        // The second tap clears the flag. Counting favorite=1 across all articles also shows that
        // no other row was marked.
        assertEquals(0, query(InsightsContract.Articles.CONTENT_URI, "favorite=?", "1").getCount());
        assertEquals(R.drawable.ic_action_nonfavorite, favoriteIcon(activity));
    }

    @Test
    public void blogArticleLoadsItsPageAndTogglesTheFavorite() throws Exception {
        // The article is seeded as not favorite, matching the first icon check in
        // toggleFavoriteTwice.
        insertArticle("BLOG", 101, "Home prices rise", "2016-05-03", false);
        Blog blog = new Blog("Home prices rise", "Up everywhere", 101, "2016-05-03");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogArticleActivity.class)
                .putExtra("url", blog.getUrl()).putExtra("favorite", new Favorite(blog));
        BlogArticleActivity article = Robolectric.buildActivity(BlogArticleActivity.class, intent).setup().visible().get();
        // The WebView must have loaded the very URL the Blog model produced and the intent
        // carried.
        assertEquals(blog.getUrl(), shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        toggleFavoriteTwice(article, "BLOG", 101);
    }

    @Test
    public void publicationAsksAGuestToRegisterThenOpensThePdf() throws Exception {
        insertArticle("WHITEPAPER", 201, "Mortgage fraud", "2016-02-10", false);
        Publication paper = new Publication("Mortgage fraud", 201, "2016-02-10", "http://content.example/whitepapers/201.pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationViewActivity.class)
                .putExtra("url", paper.getUrl()).putExtra("pdfUrl", paper.getPdfUrl()).putExtra("favorite", new Favorite(paper));
        PublicationViewActivity view = Robolectric.buildActivity(PublicationViewActivity.class, intent).setup().visible().get();
        assertEquals(paper.getUrl(), shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadedUrl());
        toggleFavoriteTwice(view, "WHITEPAPER", 201);

        // For a guest, the button first starts RegisterActivity for a result. After RESULT_OK it
        // reads Download report, and the next tap opens the PDF URL.
        Button button = view.findViewById(R.id.button);
        button.performClick();
        Intent register = shadowOf(view).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // A null data intent is enough; the screen reacts to the result code alone.
        shadowOf(view).receiveResult(register, Activity.RESULT_OK, null);
        assertEquals("Download report", button.getText().toString());
        button.performClick();
        assertEquals(paper.getPdfUrl(), shadowOf(view).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRegisteredUserGetsThePdfAtOnce() {
        // commit writes synchronously, so the flag is set before the screen is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_registered_key", true).commit();
        Publication paper = new Publication("Flood risk", 202, "2016-03-22", "http://content.example/whitepapers/202.pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicationViewActivity.class)
                .putExtra("url", paper.getUrl()).putExtra("pdfUrl", paper.getPdfUrl()).putExtra("favorite", new Favorite(paper));
        PublicationViewActivity view = Robolectric.buildActivity(PublicationViewActivity.class, intent).setup().get();
        // One tap opens the PDF at once, with no registration activity in between.
        view.findViewById(R.id.button).performClick();
        assertEquals(paper.getPdfUrl(), shadowOf(view).getNextStartedActivity().getDataString());
    }
}
