/*
 * Robolectric tests that log a seeded doctor in, open the settings screen from the main screen's
 * user-centre tab and click each menu entry, checking the screen it starts, the dialog it shows,
 * the toast it leaves or the session it clears. The settings helpers do the login and navigation,
 * confirm taps the positive button of the latest dialog, and opened reads which activity a click
 * started. Every test starts from its own fresh call to settings().
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.activity.LoginActivity;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MyFeedBackActivity;
import com.welbebex.doctor.activity.RegisterActivity;
import com.welbebex.doctor.activity.RequestLogoutActivity;
import com.welbebex.doctor.activity.SettingActivity;
import com.welbebex.doctor.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import account.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The settings screen as the doctor opens it: main screen, "my centre" tab, 设置. */
    static SettingActivity settings() {
        // The default account is the number that menuOpensItsScreens expects to find prefilled in
        // the password screen.
        return settings("13800000001");
    }

    /** The settings screen of another account of the seed (password 123456). */
    static SettingActivity settings(String mobile) {
        MainActivity main = App.main(mobile, "123456");
        main.findViewById(R.id.rbt_user_center).performClick();
        // The settings entry sits in the user-centre page, which may not be in the view tree right
        // after the tab click; waiting until tv_setting exists keeps the next click from hitting
        // null.
        App.waitFor(() -> main.findViewById(R.id.tv_setting) != null);
        main.findViewById(R.id.tv_setting).performClick();
        return App.next(main);
    }

    /**
     * The cast works only when the latest dialog is an androidx AlertDialog. App.idle after the
     * click lets whatever the positive button posted run before the test checks its effect.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    private static String opened(Activity from, int id) {
        from.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reads the
        // intent of its own click; if the click started nothing it returns null and getComponent
        // throws.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    // the settings menu opens the password change for the doctor's own phone, feedback and account cancellation
    @Test
    public void menuOpensItsScreens() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv_modify_password).performClick();
        RegisterActivity password = App.next(settings);
        assertEquals("13800000001", ((TextView) password.findViewById(R.id.et_phonenumber)).getText().toString());
        // The phone field is filled with the logged-in number and disabled, so the password change
        // can only be for the doctor's own account.
        assertFalse(password.findViewById(R.id.et_phonenumber).isEnabled());
        assertEquals(MyFeedBackActivity.class.getName(), opened(settings, R.id.tv_help_and_feedback));
        assertEquals(RequestLogoutActivity.class.getName(), opened(settings, R.id.ll_logout));
    }

    // 联系客服 shows the service number and calls it
    @Test
    public void contactCallsTheServicePhone() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv_contact_service).performClick();
        // The contact entry first shows a confirm dialog; the dial intent is started only after
        // its positive button.
        confirm();
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals("tel:400-000-0000", call.getData().toString());
    }

    // sharing the app offers the platforms; a platform that can't be reached says the share failed
    @Test
    public void shareOffersPlatforms() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv_share_app).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals("Wechat", shadowOf(dialog).getItems()[0].toString());
        shadowOf(dialog).clickOnItem(0);
        // The Wechat platform cannot reach its servers, so its share ends in onError and the
        // settings screen turns that into this failure toast.
        assertEquals("分享失败：无法连接Wechat，未能分享", ShadowToast.getTextOfLatestToast());
    }

    // 清除缓存 empties the app's cache
    @Test
    public void cleanCacheEmptiesTheCache() throws IOException {
        SettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "qrcode.png");
        // createNewFile returns false if the file already existed, so asserting true means this
        // test made the file and the later exists() check shows that cleaning removed it.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.tv_clean_cache).performClick();
        confirm();
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    // 退出登录 logs out on the server, clears the session and the IM login, and opens the login screen in place of the app
    @Test
    public void logoutClearsTheSession() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.btn_logout).performClick();
        Intent[] next = new Intent[1];
        // Logout waits on a server call, so the login intent appears later; the array lets the
        // lambda keep the intent it saw, since a second getNextStartedActivity would find the
        // queue empty.
        App.waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // An empty user id is how AccountManager shows that no session remains.
        assertEquals("", AccountManager.getUserId());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // 隐私政策 opens the privacy policy page the server serves
    @Test
    public void privacyPolicyOpensItsPage() throws IOException {
        SettingActivity settings = settings();
        settings.findViewById(R.id.tv_privacy_agreement).performClick();
        WebViewActivity page = App.next(settings);
        assertEquals(settings.getString(R.string.privacy_agreement), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.progress_webView)).getLastLoadedUrl();
        // The URL the web view loaded is fetched for real, so this test needs the backend
        // reachable; only the page's title is checked.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
    }
}
