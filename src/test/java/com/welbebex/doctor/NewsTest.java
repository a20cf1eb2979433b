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
        main.findViewById(R.id.rbt_doc_net).performClick();
        App.waitFor(() -> find(main.getWindow().getDecorView(), "糖尿病的早期信号") != null);
        List<String> shown = ProfileTest.texts(main);
        assertTrue(shown.toString(), shown.contains("健康科普") && shown.contains("行业资讯") && shown.contains("高血压患者的日常饮食"));
        tapRow(main.getWindow().getDecorView(), "糖尿病的早期信号");
        WebViewActivity article = App.next(main);
        assertEquals(System.getProperty("welbebex.server") + "/news/A2", article.getIntent().getStringExtra("url"));
    }
}
