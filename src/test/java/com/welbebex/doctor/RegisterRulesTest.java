/*
 * Robolectric test that opens RegisterActivity with the extra "type" set to 2 and checks the
 * toasts its validation shows. The click helper presses a view, runs the main looper's pending
 * work, then reads the latest toast, so each assertion sees the reply to that press.
 */
package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welbebex.doctor.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterRulesTest {

    private RegisterActivity open() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("type", 2);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static String click(RegisterActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Without draining the main looper, work posted by the click may not have run yet, and the
        // toast read next could be stale.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    // changing the password: the phone number and password rules refuse what they should
    @Test
    public void phoneAndPasswordRules() {
        RegisterActivity activity = open();
        type(activity, R.id.et_phonenumber, "1380000000");
        // Ten digits, one short of the eleven-digit number used below.
        assertEquals(activity.getString(R.string.err_phone), click(activity, R.id.btn_identifying_code));

        type(activity, R.id.et_phonenumber, "13800000001");
        type(activity, R.id.et_identifying_code, "123456");
        type(activity, R.id.et_passwd, "abcdefgh");
        assertEquals("密码必须包含大小写字母、数字、特殊符号组合", click(activity, R.id.btn_register));
        type(activity, R.id.et_passwd, "Abcdefg1");
        // Upper case, lower case and a digit are still refused without a special symbol.
        assertEquals("密码必须包含大小写字母、数字、特殊符号组合", click(activity, R.id.btn_register));
        type(activity, R.id.et_passwd, "Abcdef1!");
        // Differs from the password only in its last character.
        type(activity, R.id.et_passwd_verify, "Abcdef1?");
        assertEquals("两次密码不一致", click(activity, R.id.btn_register));
    }
}
