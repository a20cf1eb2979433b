package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // I1: the Find tab shows the news of the first category; a tap opens the article
    @Test
    public void newsByCategoryOpenTheArticle() {
        MainActivity main = App.main();
        HomeTest.home(main);
        main.findViewById(R.id.rbt_doc_net).performClick();
        View screen = main.getWindow().getDecorView();
        App.waitFor(() -> find(screen, "高血压患者的日常饮食") != null);
        List<String> shown = ProfileTest.texts(main);
        assertTrue(shown.toString(), shown.contains("健康科普") && shown.contains("行业资讯"));
        RecyclerView list = (RecyclerView) find(screen, "高血压患者的日常饮食").getParent().getParent();
        assertEquals(2, list.getAdapter().getItemCount());
        tapRow(screen, "高血压患者的日常饮食");
        WebViewActivity article = App.next(main);
        assertEquals(System.getProperty("welbebex.server") + "/news/A1", article.getIntent().getStringExtra("url"));
    }
}
