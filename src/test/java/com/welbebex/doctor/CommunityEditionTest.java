/*
 * Runs the my-centre entries that appear only in the community edition, by setting the
 * welbebex.edition system property before each test and clearing it after. One test starts the
 * whole app, so the IM login has run before the patient circle lists its groups. The other goes
 * through the plates, a plate's buildings, a camera request and the resident form, then checks the
 * resident table on the test server.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welbebex.doctor.activity.CommunitySignActivity;
import com.welbebex.doctor.activity.InputResidentInfoActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.PatientCircleActivity;
import com.welbebex.doctor.fragment.ResponsibilityPlateDetailFragment;
import com.welbebex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The entries of "my centre" that only the community edition shows. */
@RunWith(RobolectricTestRunner.class)
public class CommunityEditionTest {

    @Before
    public void communityEdition() {
        // Set before each test body builds any screen.
        System.setProperty("welbebex.edition", "community");
    }

    @After
    public void defaultEdition() {
        // Cleared so the property does not carry over into later tests running in the same JVM.
        System.clearProperty("welbebex.edition");
    }

    // the patient circle opens from my centre, after the app's start (IM login), and lists the chat groups of the doctor's patients
    @Test
    public void patientCircleOpens() {
        MainActivity main = App.start();
        main.findViewById(R.id.rbt_user_center).performClick();
        App.waitFor(() -> main.findViewById(R.id.btn_patient_circle) != null);
        main.findViewById(R.id.btn_patient_circle).performClick();
        PatientCircleActivity circle = App.next(main);
        RecyclerView groups = circle.findViewById(R.id.recycle_view);
        // The adapter is a BaseQuickAdapter, so the count is taken from its data list;
        // getItemCount could also include header or footer rows.
        assertEquals(3, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size());
        assertEquals("张三", ((TextView) Screens.row(groups, 0).findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("患友圈", ((TextView) circle.findViewById(R.id.tv_title)).getText().toString());
    }

    // the plates and a plate's buildings; a resident of a building is refused without a name, then saved
    @Test
    public void residentIsSignedInACell() {
        StandInServer server = Backend.start();
        CommunitySignActivity sign = Screens.fromCentre(R.id.btn_community_sign);
        ViewPager plates = sign.findViewById(R.id.viewpager);
        // Two plates are expected; the wait covers the pager's adapter arriving only after the
        // server replies.
        App.waitFor(() -> plates.getAdapter() != null && plates.getAdapter().getCount() == 2);
        assertEquals(2, plates.getAdapter().getCount());
        // Of the fragments the pager holds, the one used is a visible plate-detail fragment; both
        // the wait and the lookup filter the same way.
        App.waitFor(() -> sign.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ResponsibilityPlateDetailFragment && f.isVisible()));
        ResponsibilityPlateDetailFragment detail = (ResponsibilityPlateDetailFragment) sign.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ResponsibilityPlateDetailFragment && f.isVisible()).findFirst().get();
        RecyclerView buildings = detail.getView().findViewById(R.id.recyclerView);
        App.waitFor(() -> buildings.getAdapter() != null && buildings.getAdapter().getItemCount() == 2);
        assertEquals("(共2栋)", ((TextView) detail.getView().findViewById(R.id.vBlockNumber)).getText().toString());
        // Row 1 is the second building; tapping it starts a camera activity for a result before
        // the resident form opens.
        Screens.row(buildings, 1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(sign).getNextStartedActivityForResult();
        // Answering that request with RESULT_OK and an empty intent moves the flow on to the
        // resident form.
        shadowOf(sign).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        InputResidentInfoActivity resident = App.next(sign);
        resident.findViewById(R.id.tv_right).performClick();
        // The first save, with the name still empty, is refused by the form.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) resident.findViewById(R.id.etName)).setText("郑十一");
        ((EditText) resident.findViewById(R.id.et_age)).setText("70");
        ((EditText) resident.findViewById(R.id.et_id_card)).setText("110101195501010111");
        ((EditText) resident.findViewById(R.id.et_id_card_address)).setText("示例路10号");
        ((EditText) resident.findViewById(R.id.et_phonenumber)).setText("13900000011");
        ((EditText) resident.findViewById(R.id.et_address_now)).setText("幸福里小区2号楼101");
        resident.findViewById(R.id.tv_right).performClick();
        App.waitFor(resident::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.table("resident").get(server.table("resident").size() - 1);
        assertEquals("郑十一", saved.get("name"));
        // The stored id can come back parsed as a double such as 12.0, so it is compared as text
        // with the .0 removed, which gives "12".
        assertEquals("12", String.valueOf(saved.get("familyBuildingId")).replace(".0", ""));
    }
}
