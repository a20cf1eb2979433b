package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.hyphenate.chat.EMClient;
import com.welbebex.doctor.activity.LaunchActivity;
import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    // A10: the account logs in on another device: the main screen says so, the session is gone, 确定 opens the login
    @Test
    public void loginElsewhereSignsOut() {
        EMClient.getInstance().logout(true);
        App.login();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LaunchTest.privacyDialog(launch).requireView().findViewById(R.id.btn_agree).performClick();
        App.next(launch);
        assertEquals("U1001", EMClient.getInstance().getCurrentUser());

        EMClient.getInstance().loginOnOtherDevice("U1001", "im123456");
        Intent conflict;
        do {
            conflict = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!conflict.getBooleanExtra("conflict", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, conflict).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", AccountManager.getUserId());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
