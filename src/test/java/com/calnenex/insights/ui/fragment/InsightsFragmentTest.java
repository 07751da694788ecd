/*
 * Opens the Insights screen of MainActivity and works its three tabs of blogs, publication
 * categories and favorites. It checks which rows each tab shows, and which activity and extras a
 * tap starts. tab() moves the pager and waits until the wanted child fragment's RecyclerView holds
 * and lays out a given number of rows, so tap() and longPress() have views to hit. The favorites
 * test also removes a row through its confirm dialog, restores it with the snackbar action and
 * then checks the database.
 */
package com.calnenex.insights.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.calnenex.insights.ApiTestBase;
import com.calnenex.insights.R;
import com.calnenex.insights.adapter.FavoritesAdapter;
import com.calnenex.insights.models.Favorite;
import com.calnenex.insights.provider.InsightsContract;
import com.calnenex.insights.ui.activity.BlogArticleActivity;
import com.calnenex.insights.ui.activity.MainActivity;
import com.calnenex.insights.ui.activity.PublicationListActivity;
import com.calnenex.insights.ui.activity.PublicationViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InsightsFragmentTest extends ApiTestBase {

    /** The list of the tab's fragment, once it shows the given number of rows. */
    private static RecyclerView tab(MainActivity main, int position, Class<? extends Fragment> type, int rows) throws Exception {
        ((ViewPager) main.findViewById(R.id.insights_view_pager)).setCurrentItem(position);
        waitFor(() -> true);
        // The tab fragments are children of the shown Insights fragment, so they are looked up in
        // its child fragment manager, not in the activity's.
        for (Fragment f : shownFragment(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                // Both counts are checked because the adapter can report its rows before the
                // RecyclerView has laid them out as child views.
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
                return list;
            }
        }
        // Reached when no child fragment of that type is attached.
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void tabsShowStoredBlogsNewestFirstAndATapOpensTheArticle() throws Exception {
        insertArticle("BLOG", 1, "Older", "2016-01-01", false);
        insertArticle("BLOG", 2, "Newer", "2016-02-01", false);
        insertArticle("WHITEPAPER", 3, "Paper", "2016-03-01", false);
        MainActivity main = showDrawerItem(R.id.navigation_item_insights);
        TabLayout tabs = main.findViewById(R.id.insights_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Publications", tabs.getTabAt(1).getText().toString());
        // The white paper is left out of the blogs tab, so that tab shows 2 rows.
        RecyclerView blogs = tab(main, 0, BlogFragment.class, 2);
        // Newest first: "Newer", dated February, heads the list.
        assertEquals("Newer", ((FavoritesAdapter) blogs.getAdapter()).getFavorite(0).getTitle());

        // Row 1 is "Older", number 1, and its article URL ends with that number.
        tap(blogs, 1);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(BlogArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://content.example/api/v1/blog/article/1", article.getStringExtra("url"));
    }

    @Test
    public void publicationCategoriesOpenTheirWhitePapers() throws Exception {
        MainActivity main = showDrawerItem(R.id.navigation_item_insights);
        ((ViewPager) main.findViewById(R.id.insights_view_pager)).setCurrentItem(1);
        ListView categories = main.findViewById(R.id.listView);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Mortgage", categories.getAdapter().getItem(1));
        shadowOf(categories).performItemClick(1);
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        // The picked category travels as the "category" extra, and the same intent then builds
        // PublicationListActivity.
        assertEquals("Mortgage", listIntent.getStringExtra("category"));

        PublicationListActivity papers = Robolectric.buildActivity(PublicationListActivity.class, listIntent).setup().get();
        ListView list = papers.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent view = shadowOf(papers).getNextStartedActivity();
        assertEquals(PublicationViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("http://content.example/whitepapers/203.pdf", view.getStringExtra("pdfUrl"));
        // Besides its PDF URL, the paper is passed whole as a Serializable Favorite, whose number
        // 203 matches the URL.
        assertEquals(203, ((Favorite) view.getSerializableExtra("favorite")).getNum());
    }

    @Test
    public void favoritesListsFlaggedArticlesOpensThemAndRemovesWithUndo() throws Exception {
        insertArticle("BLOG", 1, "Kept blog", "2016-01-01", true);
        insertArticle("BLOG", 2, "Not a favorite", "2016-02-01", false);
        insertArticle("WHITEPAPER", 3, "Kept paper", "2016-03-01", true);
        MainActivity main = showDrawerItem(R.id.navigation_item_insights);
        // Only the two rows flagged as favorites show; the unflagged blog is left out.
        RecyclerView favorites = tab(main, 2, FavoritesFragment.class, 2);

        tap(favorites, 1);
        Intent paper = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicationViewActivity.class.getName(), paper.getComponent().getClassName());
        // Row 1 is the paper, number 3, which appears in its PDF URL.
        assertEquals("http://content.example/3.pdf", paper.getStringExtra("pdfUrl"));

        longPress(favorites, 0);
        assertEquals("Remove \"Kept blog\" from favorites?", message(latestDialog()));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row, so the list shrinks to 1 before the snackbar action is used.
        waitFor(() -> favorites.getAdapter().getItemCount() == 1);
        clickSnackbarAction(main);
        waitFor(() -> favorites.getAdapter().getItemCount() == 2);
        // The undo is checked in the database as well: both articles carry favorite=1 again, not
        // only the adapter's rows.
        assertEquals(2, query(InsightsContract.Articles.CONTENT_URI, "favorite=?", "1").getCount());
    }
}
