/*
 * Robolectric tests of the Find tab's news. findTab goes from the home screen to the Find tab and
 * returns once a known headline shows. tapRow climbs from that text to its RecyclerView row and
 * clicks it. The tests then check three things: the article URL handed to WebViewActivity, the
 * bookmark rows in the backend's "collection" table, and the news item MyCollectionActivity hands
 * back as its result.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MyCollectionActivity;
import com.welbebex.doctor.activity.WebViewActivity;
import com.welbebex.doctor.model.HomePageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) {
        View view = Screens.withText(root, text);
        // Walks up the parents until the view whose parent is the RecyclerView, which is the row
        // item view that holds the click listener; the text must lie inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // App.idle follows the click so the caller sees whatever the click set off, such as a
        // started activity.
        App.idle();
    }

    /** The Find tab, once the first category's news are shown. */
    static MainActivity findTab() {
        MainActivity main = App.main();
        HomeTest.home(main);
        main.findViewById(R.id.rbt_doc_net).performClick();
        // The first category's headline is the sign that its news list has arrived; HomeTest.home
        // runs first so the tab is reached from the home screen.
        App.waitFor(() -> Screens.withText(main.getWindow().getDecorView(), "高血压患者的日常饮食") != null);
        return main;
    }

    // the Find tab shows the news of the first category; a tap opens the article
    @Test
    public void newsByCategoryOpenTheArticle() {
        MainActivity main = findTab();
        View screen = main.getWindow().getDecorView();
        String shown = Screens.texts(screen);
        assertTrue(shown, shown.contains("健康科普") && shown.contains("行业资讯"));
        // Two getParent steps from the headline's text view reach the RecyclerView, so this layout
        // has the text directly inside the row view; the count of 2 covers the first category
        // only.
        RecyclerView list = (RecyclerView) Screens.withText(screen, "高血压患者的日常饮食").getParent().getParent();
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(screen, "高血压患者的日常饮食");
        WebViewActivity article = App.next(main);
        // The expected URL is the welbebex.server system property followed by "/news/1", so the
        // test follows whichever server that property names.
        assertEquals(System.getProperty("welbebex.server") + "/news/1", article.getIntent().getStringExtra("url"));
    }

    // an article is bookmarked and the bookmark removed again; the server keeps the doctor's bookmarks
    @Test
    public void articleIsBookmarkedAndUnbookmarked() {
        MainActivity main = findTab();
        tapRow(main.getWindow().getDecorView(), "高血压患者的日常饮食");
        WebViewActivity article = App.next(main);
        article.findViewById(R.id.iv_collect).performClick();
        // Both the bookmark and the removal are confirmed by their toast text before the backend
        // table is read, so the table check does not run ahead of the request.
        App.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bookmarked("1"));
        article.findViewById(R.id.iv_collect).performClick();
        App.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bookmarked("1"));
    }

    private static boolean bookmarked(String newsId) {
        // A bookmark counts only when one row matches both the news id and the doctor id D1001; a
        // row for another doctor does not count.
        return Backend.start().table("collection").stream().anyMatch(row -> newsId.equals(row.get("id")) && "D1001".equals(row.get("doctorId")));
    }

    // my bookmarks, opened to attach an article to a bulk message; the one tapped is handed back
    @Test
    public void bookmarkIsChosen() {
        App.login();
        MyCollectionActivity bookmarks = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        View screen = bookmarks.getWindow().getDecorView();
        App.waitFor(() -> Screens.withText(screen, "电子处方流转试点") != null);
        tapRow(screen, "电子处方流转试点");
        // The row tap must finish the picker with RESULT_OK and a Serializable under "news"; id
        // "4" is the item behind the tapped title.
        assertEquals(Activity.RESULT_OK, shadowOf(bookmarks).getResultCode());
        HomePageModel.NewsInfoBean chosen = (HomePageModel.NewsInfoBean) shadowOf(bookmarks).getResultIntent().getSerializableExtra("news");
        assertEquals("4", chosen.getId());
    }
}
