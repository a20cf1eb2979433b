package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.activity.AccountAuditStateActivity;
import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.ModifyPhoneActivity;
import com.welbebex.doctor.activity.RequestLogoutActivity;
import com.welbebex.doctor.activity.SettingActivity;
import com.welbebex.doctor.activity.face.FaceRegisterActivity;
import com.welbebex.doctor.activity.account.CompleteDataActivity;
import com.welbebex.doctor.model.LoginModel;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import account.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    // the account logs in on another device: the main screen says so, the session is gone, 确定 opens the login
    @Test
    public void loginElsewhereSignsOut() {
        App.start();
        assertEquals("U1001", EMClient.getInstance().getCurrentUser());

        EMClient.getInstance().loginOnOtherDevice("U1001", "im123456");
        Intent conflict;
        do {
            conflict = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!conflict.getBooleanExtra("conflict", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, conflict).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(shown -> shown.isShowing()
                && "您的账号在别处登录".equals(((TextView) shown.findViewById(android.R.id.message)).getText().toString())).findFirst().get();
        assertEquals("", AccountManager.getUserId());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // changing the phone: a short or wrong password is refused; with the login password the new phone is kept and logs in
    @Test
    public void changePhoneKeepsTheNewPhone() {
        App.login("13800002001", "123456");
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(screen, R.id.etnewphone, "13800002011");
        type(screen, R.id.etlogpwd, "12345");
        screen.findViewById(R.id.btsavechange).performClick();
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etlogpwd, "654321");
        screen.findViewById(R.id.btsavechange).performClick();
        App.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.etlogpwd, "123456");
        screen.findViewById(R.id.btsavechange).performClick();
        App.waitFor(screen::isFinishing);
        assertEquals("13800002011", shadowOf(screen).getResultIntent().getStringExtra("mobile"));
        AccountManager.clearSession();
        App.login("13800002011", "123456");
        assertEquals("U2001", AccountManager.getUserId());
    }

    // a failed audit offers 重新提交, which opens the profile form filled with the account's data
    @Test
    public void failedAuditResubmits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginModel bean = new Gson().fromJson("{usrUserId: 'U2009', hspHospitalName: '示例第一医院', medDocInfo: {name: '钱医生'}}", LoginModel.class);
        AccountAuditStateActivity.start(login, 2, "U2009", bean);
        AccountAuditStateActivity state = App.next(login);
        assertEquals("审核未通过", ((TextView) state.findViewById(R.id.title_tv)).getText().toString());
        TextView resubmit = state.findViewById(R.id.tv_right);
        assertEquals("重新提交", resubmit.getText().toString());
        resubmit.performClick();
        CompleteDataActivity form = App.next(state);
        assertEquals("钱医生", ((TextView) form.findViewById(R.id.et_real_name)).getText().toString());
        assertEquals("示例第一医院", ((TextView) form.findViewById(R.id.tv_hospital_choise)).getText().toString());
        assertEquals("U2009", form.getIntent().getStringExtra("usrUserId"));
    }

    // 注销账户 after its warning removes the account on the server; it logs out and can no longer log in
    @Test
    public void cancelledAccountCannotLogIn() {
        SettingActivity settings = SettingsTest.settings("13800002002");
        settings.findViewById(R.id.ll_logout).performClick();
        RequestLogoutActivity screen = App.next(settings);
        screen.findViewById(R.id.btn_request_logout).performClick();
        SettingsTest.confirm();
        Intent[] next = new Intent[1];
        App.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", AccountManager.getUserId());
        assertEquals("", RegisterTest.loginAs("13800002002", "123456"));
    }

    // the face photo the camera takes is uploaded and its address kept for the doctor
    @Test
    public void faceIsRegistered() throws IOException {
        StandInServer server = App.login();
        FaceRegisterActivity face = Robolectric.buildActivity(FaceRegisterActivity.class).setup().get();
        Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = face.getContentResolver().openOutputStream(photo)) {
            out.write("face photo".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null);
        App.waitFor(face::isFinishing);
        assertEquals("人脸采集成功,请重新登录", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.table("faceImage").stream().filter(row -> "U1001".equals(row.get("userId"))).findFirst().get();
        assertTrue(String.valueOf(saved.get("imagePath")).startsWith(server.url() + "/upload/"));
    }
}
