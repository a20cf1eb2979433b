package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.ActivityPrescriptionCirculation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CirculationTest {

    // my centre's 处方流转 lists the prescriptions with their circulation state; one waiting is uploaded and one in force
    // revoked, and reopened the list shows them 有效 and 已撤销; a search keeps the patient's own
    @Test
    public void prescriptionsAreUploadedAndRevoked() {
        ActivityPrescriptionCirculation circulation = Screens.fromCentre(R.id.textPrescriptionCirculation);
        RecyclerView list = circulation.findViewById(R.id.recyclerView);
        assertTrue(rowOf(list, "周八").contains("待上传"));
        Screens.tapRow(list, Screens.rowWith(list, "周八"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Screens.tapRow(list, Screens.rowWith(list, "吴九"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());

        circulation = Robolectric.buildActivity(ActivityPrescriptionCirculation.class).setup().get();
        App.idle();
        list = circulation.findViewById(R.id.recyclerView);
        assertTrue(rowOf(list, "周八").contains("有效"));
        assertTrue(rowOf(list, "吴九").contains("已撤销"));

        Screens.search(circulation.findViewById(R.id.searchView), "吴九");
        String listed = Screens.texts(list);
        assertTrue(listed, listed.contains("吴九") && !listed.contains("周八"));
    }

    private static String rowOf(RecyclerView list, String patient) {
        return Screens.texts(Screens.row(list, patient));
    }
}
