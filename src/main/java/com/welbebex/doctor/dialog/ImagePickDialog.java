/*
 * Bottom dialog offering a camera shot or an album pick, reporting the chosen image URIs to a
 * listener. Each button first requests the runtime permission its flow needs. The permission
 * callback then launches the camera, or the single or multiple album contract chosen by the
 * single_pick argument. Every capture or pick callback hands any result to the listener as a list
 * and dismisses the dialog, while a denied permission only logs and leaves the dialog open. The
 * six launchers are registered in the constructor. Build instances through newInstance so initView
 * finds its arguments.
 */
package com.welbebex.doctor.dialog;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welbebex.doctor.R;
import com.welbebex.doctor.contracts.AlbumMultiplePickContract;
import com.welbebex.doctor.contracts.AlbumSinglePickContract;
import com.welbebex.doctor.contracts.TakePhotoContract;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.Logger;

public final class ImagePickDialog extends BaseDialogFragment {
    public static final ImagePickDialog.Companion companion = new ImagePickDialog.Companion(null);
    /**
     * Read from arguments in initView; true routes album access to the single-pick contract, false
     * to the multiple-pick one.
     */
    private boolean singlePick;
    /**
     * May be null; results are then dropped, though the dialog still dismisses.
     */
    private ImagePickDialog.OnImagePickListener listener;
    /**
     * The first three launchers request permissions; the last three run the capture and pick
     * contracts whose callbacks report and dismiss.
     */
    private final androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    private final androidx.activity.result.ActivityResultLauncher storagePermissionLauncher;
    private final androidx.activity.result.ActivityResultLauncher mediaPermissionLauncher;
    private final androidx.activity.result.ActivityResultLauncher cameraLauncher;
    private final androidx.activity.result.ActivityResultLauncher albumMultiplePickLauncher;
    private final androidx.activity.result.ActivityResultLauncher albumSinglePickLauncher;

    @Override
    public void initView() {
        // requireArguments throws IllegalStateException when no arguments were set, so a bare
        // constructor call fails here; a missing flag defaults to multiple pick.
        this.singlePick = this.requireArguments().getBoolean("single_pick", false);
        View view = this.getView();
        Button button;
        if (view != null) {
            // Each button is wired only if the view and that id are found; otherwise the click
            // silently does nothing.
            button = view.findViewById(R.id.btn_camera);
        } else {
            button = null;
        }

        if (button != null) {
            button.setOnClickListener((v) -> {
               ImagePickDialog.onCameraButtonClick(ImagePickDialog.this, v);
            });
        }

        view = this.getView();
        if (view != null) {
            button = view.findViewById(R.id.btn_photo);
        } else {
            button = null;
        }

        if (button != null) {
            button.setOnClickListener((v) -> {
                ImagePickDialog.onPhotoButtonClick(ImagePickDialog.this, v);
            });
        }

    }

    @Override
    public void onDestroy() {
        // Clearing the listener here means any result arriving after destruction is not delivered
        // to the host.
        if (this.listener != null) {
            this.listener = null;
        }

        super.onDestroy();
    }

    /**
     * A null listener fails at once with NullPointerException; set it before showing the dialog,
     * or early results are lost.
     */
    public final void setListener(ImagePickDialog.OnImagePickListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public ImagePickDialog() {
        // Registration happens in the constructor because the Activity Result API requires
        // launchers to be registered before the fragment is created.
        androidx.activity.result.ActivityResultLauncher launcher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), (granted) -> {
           onCameraPermissionResult(ImagePickDialog.this, (Boolean)granted);
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026nch(null)\n        }\n    }");
        this.cameraPermissionLauncher = launcher;
        launcher = this.registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), (granted) -> {
            onStoragePermissionResult(ImagePickDialog.this, (Boolean)granted);
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026granted\")\n        }\n    }");
        this.storagePermissionLauncher = launcher;
        // Callers pass a String array of permissions; the callback receives a map from each
        // permission to whether it was granted.
        launcher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (permissions) -> {
            onMultiplePermissionsResult(ImagePickDialog.this, (Map)permissions);
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026        }\n        }\n    }");
        this.mediaPermissionLauncher = launcher;
        launcher = this.registerForActivityResult(new TakePhotoContract(), (uri) -> {
            onCameraResult(ImagePickDialog.this, (Uri)uri);
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026}\n        dismiss()\n    }");
        this.cameraLauncher = launcher;
        launcher = this.registerForActivityResult(new AlbumMultiplePickContract(), (images) -> {
            onAlbumMultipleResult(ImagePickDialog.this, (List)images);
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026)\n        dismiss()\n    }");
        this.albumMultiplePickLauncher = launcher;
        launcher = this.registerForActivityResult(new AlbumSinglePickContract(), (uri) -> {
            onAlbumSingleResult(ImagePickDialog.this, (Uri)uri);
        });

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026}\n        dismiss()\n    }");
        this.albumSinglePickLauncher = launcher;
    }

    /**
     * Position 1 gives the bottom gravity and slide animation from the base class; width -1 fills
     * the screen and height -2 wraps the content.
     */
    @Override
    public int getPosition() {
        return 1;
    }

    @Override
    public int getHeight() {
        return -2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_selectphototype;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    /**
     * A denial does nothing and the dialog stays open; a grant starts the camera contract with no
     * input.
     */
    private static final void onCameraPermissionResult( ImagePickDialog this$0, Boolean granted) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted) {
            this$0.cameraLauncher.launch(null);
        }

    }

    /**
     * Shared by the READ_EXTERNAL_STORAGE request on older systems and the partial-access request
     * on API 34+, so both end in the same album launch.
     */
    private static final void onStoragePermissionResult( ImagePickDialog this$0, Boolean granted) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        if (granted) {
            Logger.log("dev", "storagePermission granted");
            if (this$0.singlePick) {
                this$0.albumSinglePickLauncher.launch(null);
            } else {
                this$0.albumMultiplePickLauncher.launch(null);
            }
        } else {
            Logger.log("dev", "storagePermission not granted");
        }

    }

    /**
     * On API 34+ the map is not inspected: partial media access is requested alone and
     * onStoragePermissionResult decides. Below that, all values are ANDed.
     */
    private static final void onMultiplePermissionsResult( ImagePickDialog this$0, Map permissions) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (34 <= Build.VERSION.SDK_INT) {
            this$0.storagePermissionLauncher.launch("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        } else {
            Iterator iterator = permissions.values().iterator();
            // An empty map counts as not granted and falls through to the final log.
            if (iterator.hasNext()) {
                // All requested permissions must be granted
                Boolean acc = (Boolean) iterator.next();
                // Once acc is false it stays false. For {IMAGES: true, VIDEO: false}, acc starts
                // true, meets false and ends FALSE, so nothing launches.
                while (iterator.hasNext()) {
                    Boolean next = (Boolean) iterator.next();
                    Intrinsics.checkNotNullExpressionValue(acc, "acc");
                    if (acc) {
                        Intrinsics.checkNotNullExpressionValue(next, "next");
                        if (next) {
                            acc = Boolean.TRUE;
                            continue;
                        }
                    }

                    acc = Boolean.FALSE;
                }

                boolean allGranted = Intrinsics.areEqual(acc, Boolean.TRUE);
                if (allGranted) {
                    Logger.log("dev", "storagePermission granted");
                    if (this$0.singlePick) {
                        this$0.albumSinglePickLauncher.launch(null);
                    } else {
                        this$0.albumMultiplePickLauncher.launch(null);
                    }
                } else {
                    Logger.log("dev", "storagePermission not granted");
                }

            } else {
                Logger.log("dev", "storagePermission not granted");
            }
        }
    }

    /**
     * A null uri (capture cancelled or failed) skips the listener, but the dialog is dismissed
     * either way; a success is wrapped in a one-element list.
     */
    private static final void onCameraResult( ImagePickDialog this$0, Uri uri) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (uri != null) {
            Logger.log("dev", uri.toString());
            OnImagePickListener currentListener = this$0.listener;
            if (currentListener != null) {
                currentListener.onImagesPicked(CollectionsKt.listOf(uri));
            }
        }

        this$0.dismiss();
    }

    /**
     * The list is passed as received, even if empty; a null list fails with NullPointerException
     * only when a listener is set.
     */
    private static final void onAlbumMultipleResult( ImagePickDialog this$0, List it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnImagePickListener currentListener = this$0.listener;
        if (currentListener != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            currentListener.onImagesPicked(it);
        }

        this$0.dismiss();
    }

    /**
     * Same shape as the camera result: null skips the listener, a URI becomes a one-element list,
     * and the dialog always dismisses.
     */
    private static final void onAlbumSingleResult( ImagePickDialog this$0, Uri uri) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (uri != null) {
            OnImagePickListener currentListener = this$0.listener;
            if (currentListener != null) {
                currentListener.onImagesPicked(CollectionsKt.listOf(uri));
            }
        }

        this$0.dismiss();
    }

    private static final void onCameraButtonClick(ImagePickDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The permission result, not this click, starts the camera.
        this$0.cameraPermissionLauncher.launch("android.permission.CAMERA");
    }

    /**
     * Picks the permission set by API level. At API 34+ three media permissions are requested, at
     * 33 two, and below 33 only READ_EXTERNAL_STORAGE. For example, SDK 33 requests IMAGES and
     * VIDEO, whose map is then folded in onMultiplePermissionsResult.
     */
    private static final void onPhotoButtonClick(ImagePickDialog this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int androidVersion = Build.VERSION.SDK_INT;
        if (34 <= androidVersion) {
            this$0.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
        } else {
            if (33 <= androidVersion) {
                this$0.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"});
            } else {
                this$0.storagePermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
            }

        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores singlePick in the argument bundle that initView reads back under the same
         * "single_pick" key.
         */
        public final ImagePickDialog newInstance(boolean singlePick) {
            Bundle args = new Bundle();
            args.putBoolean("single_pick", singlePick);
            ImagePickDialog dialog = new ImagePickDialog();
            dialog.setArguments(args);
            return dialog;
        }

        private Companion() {
        }

    }

    /**
     * Receives every delivered result; camera and single-pick results always arrive as one-element
     * lists.
     */
    public interface OnImagePickListener {
        void onImagesPicked( List<Uri> uris);
    }
}
