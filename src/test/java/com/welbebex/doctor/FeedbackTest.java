/*
 * Drives the feedback screen from start to finish. It stores the user id U1001, types and sends a
 * message, then waits for the list to grow past its greeting row. It then checks both rendered
 * rows and the newest row of the server's feedback table.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.activity.FeedbackActivty;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    // on the old screen, the doctor's message goes to the operator and shows in the list the CommonAdapter fills
    @Test
    public void sentMessageIsStoredAndListed() {
        StandInServer server = Backend.start();
        // The screen reads the sender id from these preferences, so it must be stored before the
        // activity is built; the stored row's usrUserIdSent is checked against it at the end.
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), "usrUserId", "U1001");
        FeedbackActivty activity = Robolectric.buildActivity(FeedbackActivty.class).setup().get();
        ((TextView) activity.findViewById(R.id.etsendmsg)).setText("处方无法提交");
        activity.findViewById(R.id.btsendmsg).performClick();
        ListView list = activity.findViewById(R.id.lvAddmsgm);
        // Sending is asynchronous and row 0 already holds the service greeting, so a count above 1
        // means the doctor's own message has been added.
        App.waitFor(() -> list.getAdapter().getCount() > 1);

        // Rows 0 and 1 are read through different view ids, one for the service side and one for
        // the doctor's side, so each lookup also checks which layout the row used.
        TextView service = list.getAdapter().getView(0, null, list).findViewById(R.id.tvCustomerService);
        assertEquals("您好，很高兴为您服务", service.getText().toString());
        TextView mine = list.getAdapter().getView(1, null, list).findViewById(R.id.tvCustomerService_my);
        assertEquals("处方无法提交", mine.getText().toString());
        // Reads the last row of the feedback table, so it relies on this send being the newest
        // insert.
        Map<String, Object> stored = server.table("feedback").get(server.table("feedback").size() - 1);
        assertEquals("处方无法提交", stored.get("content"));
        assertEquals("U1001", stored.get("usrUserIdSent"));
    }
}
