package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MyFansActivity;
import com.welbebex.doctor.activity.PatientEvaluateActivity;
import com.welbebex.doctor.fragment.DoctorCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** Every text shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The main screen's "my centre" tab once its summary has loaded. */
    static DoctorCenterFragment doctorCentre() {
        MainActivity main = App.main();
        HomeTest.home(main);
        main.findViewById(R.id.rbt_user_center).performClick();
        App.idle();
        DoctorCenterFragment centre = (DoctorCenterFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DoctorCenterFragment).findFirst().get();
        App.waitFor(() -> "王医生".contentEquals(((TextView) centre.requireView().findViewById(R.id.tv_doc_name)).getText()));
        return centre;
    }

    // B10: "my centre" sums up the doctor: name, title, department and fans
    @Test
    public void doctorCentreShowsTheSummary() {
        View main = doctorCentre().requireView();
        assertEquals("王医生", ((TextView) main.findViewById(R.id.tv_doc_name)).getText().toString());
        assertEquals("主治医师", ((TextView) main.findViewById(R.id.tv_doc_title)).getText().toString());
        assertEquals("内科", ((TextView) main.findViewById(R.id.tv_doc_division)).getText().toString());
        assertEquals("12", ((TextView) main.findViewById(R.id.tv_fans_number)).getText().toString());
    }

    // B8: my fans, from "my centre"
    @Test
    public void myFansAreListed() {
        DoctorCenterFragment centre = doctorCentre();
        centre.requireView().findViewById(R.id.btn_my_fans).performClick();
        MyFansActivity fans = App.next(centre.requireActivity());
        List<String> shown = texts(fans);
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("李四"));
    }

    // B9: patient evaluations, the 很满意 tab first
    @Test
    public void evaluationsAreListedByTab() {
        DoctorCenterFragment centre = doctorCentre();
        centre.requireView().findViewById(R.id.btn_my_evaluate).performClick();
        PatientEvaluateActivity evaluations = App.next(centre.requireActivity());
        List<String> shown = texts(evaluations);
        assertTrue(shown.toString(), shown.contains("评价:  医生很耐心，讲得很清楚。") && shown.contains("评价:  回复及时。"));
        assertTrue(shown.toString(), !shown.contains("评价:  等待时间有点长。"));
    }

    // B4: CA registration from "my centre" with the cd-key the server keeps for the doctor; a second tap says it is done
    @Test
    public void caRegistration() {
        ShadowEnvironment.addExternalDir("sdcard");
        View centre = doctorCentre().requireView();
        centre.findViewById(R.id.btn_ca_sign).performClick();
        App.waitFor(() -> "CA签名认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CA签名认证成功", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.btn_ca_sign).performClick();
        assertEquals("已完成CA签名认证", ShadowToast.getTextOfLatestToast());
    }
}
