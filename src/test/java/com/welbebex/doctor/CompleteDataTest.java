/*
 * Fills the doctor's profile-completion form screen by screen. Each system request (gallery, crop,
 * camera) is answered through Robolectric's shadows, and each picker screen is followed back to
 * the form. The helpers pick and open act on the shared form field, so the test must set that
 * field before calling them. The upload table is counted so the test can wait for exactly five new
 * images, then it checks the saved doctor row for the chosen ids and for URLs that match upload
 * rows.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.welbebex.doctor.activity.AccountAuditStateActivity;
import com.welbebex.doctor.activity.account.CompleteDataActivity;
import com.welbebex.doctor.dialog.ImagePickDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompleteDataTest {

    /**
     * Set by the test before any helper that clicks on it runs.
     */
    private CompleteDataActivity form;

    /** What a screen asked of a system app (gallery, camera, crop) for a result. */
    static Intent system(Activity caller) {
        // Takes the next started intent; each call consumes one, so calls must match the starts
        // one for one.
        return shadowOf(caller).getNextStartedActivity();
    }

    /** A photo as a camera or the crop screen writes it. */
    static void photo(OutputStream out) throws IOException {
        // The try block closes the given stream even if compressing fails.
        try (OutputStream jpeg = out) {
            // A 64x64 bitmap is enough to write a non-empty JPEG; the empty file used later is the
            // case the server rejects.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        }
    }

    /** The system app a screen started for a result writes a photo where it was asked and says done. */
    static void takePhoto(Activity caller) throws IOException {
        Intent asked = system(caller);
        // The requesting screen chose the output location and passed it as EXTRA_OUTPUT; the photo
        // is written there for that screen to read back.
        photo(RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // A null data intent matches a camera that writes only to EXTRA_OUTPUT.
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, null);
        App.idle();
    }

    /** The photo button of the form's image dialog, then the gallery hands back this file. */
    private void pick(int imageButton, File file) {
        form.findViewById(imageButton).performClick();
        App.idle();
        // The image dialog is taken to be the last fragment, so nothing else may be added between
        // the button tap and this lookup.
        List<Fragment> shown = form.getSupportFragmentManager().getFragments();
        ((ImagePickDialog) shown.get(shown.size() - 1)).requireView().findViewById(R.id.btn_photo).performClick();
        App.idle();
        // The gallery's answer carries the file's Uri as the intent data.
        shadowOf(form).receiveResult(system(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        App.idle();
    }

    private <T extends Activity> T open(int field) {
        form.findViewById(field).performClick();
        // Returns the screen that the field's click started, typed by the caller's variable.
        return App.next(form);
    }

    // a registered doctor (13800000010) completes his profile for audit: photos, name, ID, hospital, department,
    // phone, title, specialities, licences, signature and face; a missing photo is refused by the form, an empty
    // licence file by the server; the uploads' URLs reach the server with the profile
    @Test
    public void profileIsCompletedForAudit() throws IOException {
        Backend.start();
        // Granted before the form opens, so its photo actions find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Backend.start returns the same server on each call, so this count is the baseline for
        // the wait before submitting.
        int uploads = Backend.start().table("upload").size();
        form = Robolectric.buildActivity(CompleteDataActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompleteDataActivity.class).putExtra("usrUserId", "U1010")).setup().get();
        // Submitting the empty form is refused first, for the missing head photo.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        File picture = new File(form.getCacheDir(), "gallery.jpg");
        photo(new FileOutputStream(picture));
        pick(R.id.btn_head, picture);
        // After the gallery pick, the form starts a crop screen, which is answered here the same
        // way as a camera.
        takePhoto(form); // the crop screen
        ((EditText) form.findViewById(R.id.et_real_name)).setText("刘医生");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("11010519800101123x");
        ((EditText) form.findViewById(R.id.et_department_phone)).setText("010-20000066");

        Activity range = open(R.id.tv_hospital_choise);
        // The hospital range is picked level by level, taking item 0 of each list once it has
        // loaded; the third pick opens the hospital list screen.
        for (int list : new int[] {R.id.first_lv, R.id.second_lv, R.id.three_lv}) {
            ListView level = range.findViewById(list);
            App.waitFor(() -> level.getCount() > 0);
            shadowOf(level).performItemClick(0);
        }
        Activity hospital = App.next(range);
        App.waitFor(() -> Screens.withText(hospital.getWindow().getDecorView(), "示例第二医院") != null);
        NewsTest.tapRow(hospital.getWindow().getDecorView(), "示例第二医院");
        // Back from the hospital list to the range screen, then from the range screen to the form,
        // in the reverse order of opening.
        Screens.back(range, hospital);
        Screens.back(form, range);

        Activity department = open(R.id.tv_department_choise);
        ListView divisions = department.findViewById(R.id.list_secondary_menu);
        App.waitFor(() -> divisions.getCount() > 0);
        shadowOf(divisions).performItemClick(0);
        Screens.back(form, department);

        Activity title = open(R.id.tv_title_choice);
        App.waitFor(() -> Screens.withText(title.getWindow().getDecorView(), "临床医师") != null);
        NewsTest.tapRow(title.getWindow().getDecorView(), "临床医师");
        App.waitFor(() -> Screens.withText(title.getWindow().getDecorView(), "副主任医师") != null);
        NewsTest.tapRow(title.getWindow().getDecorView(), "副主任医师");
        Screens.back(form, title);

        Activity diseases = open(R.id.tv_disease);
        for (String disease : new String[] {"高血压", "冠心病"}) {
            App.waitFor(() -> Screens.withText(diseases.getWindow().getDecorView(), disease) != null);
            ((android.view.View) Screens.withText(diseases.getWindow().getDecorView(), disease).getParent())
                    .findViewById(R.id.checkbox).performClick();
        }
        diseases.findViewById(R.id.tv_right).performClick();
        Screens.back(form, diseases);

        // A zero-byte file makes the server fail the licence upload, which produces the failure
        // toast.
        File empty = new File(form.getCacheDir(), "empty.jpg");
        new FileOutputStream(empty).close();
        pick(R.id.iv_license, empty);
        App.waitFor(() -> "执业证书图片上传失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("执业证书图片上传失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        // Retried with a real photo. The five uploads awaited below are head photo, licence,
        // certification, signature and face, so the failed attempt is not among them.
        pick(R.id.iv_license, picture);
        pick(R.id.iv_certification, picture);

        Activity signature = open(R.id.iv_signature);
        ProfileTest.draw(signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.btn_save).performClick();
        Screens.back(form, signature);
        Activity face = open(R.id.iv_face);
        takePhoto(face); // the camera
        Screens.back(form, face);

        // Waiting for all five uploads to finish before submitting.
        App.waitFor(() -> Backend.start().table("upload").size() == uploads + 5);
        form.findViewById(R.id.tv_right).performClick();
        Intent next = App.next(form).getIntent();
        assertEquals(AccountAuditStateActivity.class.getName(), next.getComponent().getClassName());
        Map<String, Object> doctor = ProfileTest.row("doctor", "D1010");
        assertEquals("刘医生", doctor.get("name"));
        assertEquals("H2", doctor.get("hspHospitalId"));
        assertEquals("T3", doctor.get("titleid"));
        // DS1 and DS3 are the ids of the two ticked diseases, joined by a comma.
        assertEquals("DS1,DS3", doctor.get("arrDiseaseId"));
        assertEquals("2", doctor.get("certification"));
        for (String image : new String[] {"photo", "license", "imgQualificationCertificate", "imgInkOriginal", "imgFaceOriginal"}) {
            // Each image field of the doctor row must equal a URL in the upload table, which shows
            // the uploads reached the saved profile.
            assertTrue(image, Backend.start().table("upload").stream().anyMatch(upload -> upload.get("url").equals(doctor.get(image))));
        }
    }
}
