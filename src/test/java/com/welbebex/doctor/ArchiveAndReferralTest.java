package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.ActivityFurtherConsultRecord;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MedicalRecordsActivity;
import com.welbebex.doctor.activity.PatientRequestTransferActivity;
import com.welbebex.doctor.activity.PatientVitalSignsActivity;
import com.welbebex.doctor.activity.TransferTreatmentNotifyActivity;
import com.welbebex.doctor.session.activity.NotifyCenterActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A patient's archive opened from a consultation, and a referral request a patient sent. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveAndReferralTest {

    // the archive button of a consultation opens the patient's past visits, vital signs, prescription history and
    // lab and imaging reports
    @Test
    public void archiveShowsVisitsAndVitalSigns() {
        MainActivity main = App.main();
        MedicalRecordsActivity.start(main, "F1", "O1");
        MedicalRecordsActivity archive = App.next(main);
        archive.findViewById(R.id.vMedicalLog).performClick();
        ActivityFurtherConsultRecord visits = App.next(archive);
        RecyclerView visitList = visits.findViewById(R.id.recyclerView);
        App.waitFor(() -> visitList.getAdapter().getItemCount() == 2);
        assertEquals(2, visitList.getAdapter().getItemCount());
        assertTrue(Screens.texts(visitList).contains("既往史:高血压5年，否认糖尿病史"));
        archive.findViewById(R.id.vSignsOfData).performClick();
        PatientVitalSignsActivity signs = App.next(archive);
        RecyclerView pressures = signs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        App.waitFor(() -> pressures.getAdapter().getItemCount() == 2);
        assertEquals("135/85", ((TextView) Screens.row(pressures, 0).findViewById(R.id.tv_value)).getText().toString());
        archive.findViewById(R.id.vRecipeHistory).performClick();
        RecyclerView recipes = App.next(archive).findViewById(R.id.recycle_view);
        App.waitFor(() -> Screens.texts(recipes).contains("处方号: CF2024030603"));
        archive.findViewById(R.id.vInspectionSheet).performClick();
        RecyclerView tests = App.next(archive).findViewById(R.id.recycle_view);
        App.waitFor(() -> Screens.texts(tests).contains("血常规") && Screens.texts(tests).contains("血脂四项"));
        archive.findViewById(R.id.vVideoShooting).performClick();
        RecyclerView images = App.next(archive).findViewById(R.id.recycle_view);
        App.waitFor(() -> Screens.texts(images).contains("胸部CT平扫"));
    }

    // a referral request's notice, opened from the message centre, is refused without a signature, then agreed to a hospital
    @Test
    public void referralRequestIsAgreed() {
        StandInServer server = Backend.start();
        MainActivity main = App.start();
        TextView unread = HomeTest.home(main).requireView().findViewById(R.id.unread_msg_number);
        App.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        unread.performClick();
        NotifyCenterActivity centre = App.next(main);
        ListView conversations = (ListView) Screens.first(centre.getWindow().getDecorView(), ListView.class::isInstance);
        shadowOf(conversations).performItemClick(HomeTest.position(conversations, "SYS_TRANSFER"));
        TransferTreatmentNotifyActivity notices = App.next(centre);
        assertEquals("李四申请转诊", ((TextView) Screens.row(notices.findViewById(R.id.recycle_view), 0).findViewById(R.id.vMsg)).getText().toString());
        Screens.row(notices.findViewById(R.id.recycle_view), 0).performClick();
        PatientRequestTransferActivity request = App.next(notices);
        App.waitFor(() -> request.findViewById(R.id.vSubmit) != null);
        assertEquals("李四", ((TextView) request.findViewById(R.id.vPatientName)).getText().toString());
        ((EditText) request.findViewById(R.id.vDiseaseAbstract)).setText("血压控制不佳");
        request.findViewById(R.id.vSubmit).performClick();
        assertEquals("请签名", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.vDepartmentEdit)).setText("第二");
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        MyPatientsTest.pick(0);
        MyPatientsTest.sign(request);
        request.findViewById(R.id.vSubmit).performClick();
        App.waitFor(request::isFinishing);
        Map<String, Object> sent = server.table("transfer").stream().filter(row -> "7".equals(String.valueOf(row.get("id")))).findFirst().get();
        assertEquals("示例第二医院", sent.get("toHspHospitalName"));
        assertTrue(String.valueOf(sent.get("doctorSign")).startsWith("http"));
    }
}
