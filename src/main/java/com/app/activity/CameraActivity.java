/*
 * Base screen that gets a picture from the camera or the photo album, offered either as a
 * full-screen popup menu at the bottom or as a list dialog. Each public entry point first lazily
 * creates a PhotoPickPresenter and registers it for activity results. It then stores the caller's
 * callback and class on the presenter and opens the chosen source. On SDK versions above 22, the
 * menu's camera button first requests the camera permission, and the permission result either
 * opens the camera or shows a toast.
 */
package com.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.controller.DataCallback;
import com.app.d.AppResources;
import com.app.view.PictureView;
import com.app.presenter.PhotoPickPresenter;
import com.app.presenter.ProtocolPresenter;

public abstract class CameraActivity extends SimpleCoreActivity implements PictureView {
    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private final int requestCode2 = 200;
    /**
     * Values for takePicture's type argument; any other value still stores the callback but shows
     * nothing.
     */
    protected final int menuPickMode = 0;
    protected final int dialogPickMode = 1;

    private PhotoPickPresenter presenter3;

    /**
     * The callback is stored before any picker appears, so whichever choice the user makes acts
     * through a presenter that already holds it.
     */
    public void takePicture(DataCallback<String> callback, Class<?> cls, int type) {
        checkBackground();
        presenter3.setResultCallback(callback, cls);
        if (type == dialogPickMode) {
            showTakePictureDialog();
        } else if (type == menuPickMode) {
            showTakePictureMenu();
        }
    }

    public void selectAlbum(DataCallback<String> callback, Class<?> cls) {
        checkBackground();
        presenter3.setResultCallback(callback, cls);
        presenter3.openAlbum();
    }

    public void camera(DataCallback<String> callback, Class<?> cls) {
        checkBackground();
        presenter3.setResultCallback(callback, cls);
        presenter3.openCamera();
    }

    @Override
    public void showTakePictureMenu() {
        // Anchors the popup to the first child of the activity's content frame.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, AppResources.LayoutIds.camera_pop_menu, null);
        final Button btnCamera = (Button) view.findViewById(AppResources.ViewIds.btn_camera_pop_camera);
        final Button btnAlbum = (Button) view.findViewById(AppResources.ViewIds.btn_camera_pop_album);
        final Button btnCancel = (Button) view.findViewById(AppResources.ViewIds.btn_camera_pop_cancel);
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;
        // Sized to the whole display so its background covers the full screen; focusable and not
        // outside-touchable, so taps stay within it.
        final PopupWindow pop = new PopupWindow(view, w, h);
        pop.setAnimationStyle(AppResources.StyleIds.animation_camera_pop_menu);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnCamera) {
                    // Runtime permissions apply from API 23, so there the camera opens only after
                    // onRequestPermissionsResult reports a grant.
                    if (Build.VERSION.SDK_INT > 22) {
                        requestPermissions(permissions, requestCode2);
                    } else {
                        presenter3.openCamera();
                    }
                } else if (v == btnAlbum) {
                    presenter3.openAlbum();
                } else if (v == btnCancel) {
                    presenter3.cancel();
                }
                // Runs for every button, so the menu closes even while a permission request is
                // still pending.
                pop.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        pop.setBackgroundDrawable(new ColorDrawable(0x90000000));
        pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void showTakePictureDialog() {
        String[] items = getResources().getStringArray(AppResources.ArrayIds.array_takepic);
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 opens the camera directly, with no permission request as in the menu; 1
                // opens the album; 2 cancels through the presenter.
                switch (which) {
                    case 0:
                        presenter3.openCamera();
                        break;
                    case 1:
                        presenter3.openAlbum();
                        break;
                    case 2:
                        presenter3.cancel();
                        dialog.cancel();
                        break;
                }
            }
        }).setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == requestCode2) {
            // An empty grantResults array counts as a denial.
            boolean success = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (success) {
                presenter3.openCamera();
            } else {
                showToast(AppResources.DownloadStringIds.no_permissions);
            }
        }
    }

    /**
     * Every public entry point calls this, so the presenter is created and registered for activity
     * results only once.
     */
    private void checkBackground() {
        if (presenter3 == null) {
            presenter3 = new PhotoPickPresenter(this, this);
            setActivityResult(presenter3);
        }
    }

    @Override
    protected ProtocolPresenter getPresenter() {
        if (presenter3 == null) {
            presenter3 = new PhotoPickPresenter(this, this);
        }
        return presenter3;
    }
}
