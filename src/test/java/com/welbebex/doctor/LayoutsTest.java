/*
 * Checks two screens filled from lists. On the fast-reply list, a template typed in
 * EditTextActivity returns as an activity result, is stored by the server and is shown. The
 * free-question pool is opened from MainActivity through the free_hint extra and must show its
 * rows laid out. The private withText helper finds a shown TextView by exact text and returns null
 * when none matches, which the waits rely on.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.EditTextActivity;
import com.welbebex.doctor.activity.FreeConsultActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.session.activity.FastReplyActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    // 添加快捷回复模板 opens EditTextActivity; the text typed there comes back, is stored and listed
    @Test
    public void typedFastReplyComesBackAndIsListed() {
        StandInServer server = App.login();
        FastReplyActivity replies = Robolectric.buildActivity(FastReplyActivity.class).setup().get();
        App.idle();
        RecyclerView list = replies.findViewById(R.id.recyclerView);
        ((View) withText(list, "添加快捷回复模板").getParent()).performClick();
        EditTextActivity edit = App.next(replies);
        ((EditText) edit.findViewById(R.id.et_content)).setText("请按时服药，一周后复诊");
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(edit.isFinishing());
        // The two activities were built separately, so the editor's result code and Intent are
        // handed to replies by hand; without this the typed text would not reach the list.
        shadowOf(replies).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        App.waitFor(() -> withText(list, "请按时服药，一周后复诊") != null);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The server side is checked as well: some fastReply row's title must equal the typed
        // text.
        assertTrue(server.table("fastReply").stream().anyMatch(row -> "请按时服药，一周后复诊".equals(row.get("title"))));
    }

    // the free-question pool (a RecyclerView whose code sets no layout manager) shows the seed's questions (free01, free02: no test takes them)
    @Test
    public void freeQuestionPoolShowsItsRows() {
        App.login();
        // With free_hint set to true, MainActivity starts FreeConsultActivity, which App.next then
        // picks up.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("free_hint", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        FreeConsultActivity pool = App.next(main);
        App.waitFor(() -> withText(pool.findViewById(R.id.recyclerView), "饭后血糖多少算正常？") != null);

        RecyclerView list = pool.findViewById(R.id.recyclerView);
        TextView first = withText(list, "最近总是失眠多梦，需要吃药吗？");
        // Beyond being found, the row must be shown and have a height above zero, meaning it was
        // actually laid out in the list.
        assertTrue(first != null && first.isShown() && first.getHeight() > 0);
        assertEquals("李四", ((TextView) ((View) first.getParent()).findViewById(R.id.tv_user_name)).getText().toString());
    }

    /** The shown TextView under root whose text is this, or null. */
    private static TextView withText(View root, String text) {
        // contentEquals compares the text against the CharSequence directly, and isShown excludes
        // hidden views that carry the same text.
        return (TextView) Screens.first(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown());
    }
}
