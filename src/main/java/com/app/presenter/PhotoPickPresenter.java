package com.app.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.app.controller.DataCallback;
import com.app.view.ActivityResultListener;
import com.app.view.DataView;
import com.app.view.PictureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 相册选图，可再交给裁剪页面（cropActivity，输入 data 为图片 Uri 与 "aspectX"/"aspectY"，
 * 输出 extra "path"）；结果是本地文件路径，取消时为 null。
 */
public class PhotoPickPresenter extends ProtocolPresenter implements ActivityResultListener {
    private static final int REQUEST_CAMERA = 7001;
    private static final int REQUEST_ALBUM = 7002;
    private static final int REQUEST_CROP = 7003;

    private PictureView view;
    private Activity activity;
    private DataCallback<String> callback;
    private Class<?> cropActivity;
    private float scale = 1f;
    private File photoFile;

    public PhotoPickPresenter(PictureView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public DataView getView() {
        return null;
    }

    /** 裁剪框的高宽比 */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void prepare(DataCallback<String> callback, Class<?> cropActivity) {
        this.callback = callback;
        this.cropActivity = cropActivity;
    }

    public void setResultCallback(DataCallback<String> callback, Class<?> cropActivity) {
        prepare(callback, cropActivity);
    }

    /** 拍照 */
    public void takePicture() {
        photoFile = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        view.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openCamera() {
        takePicture();
    }

    /** 从相册选 */
    public void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        view.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openAlbum() {
        pickPicture();
    }

    public void notifyCancel() {
        deliver(null);
    }

    public void cancel() {
        notifyCancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            notifyCancel();
            return;
        }
        if (requestCode == REQUEST_CROP) {
            deliver(data == null ? null : data.getStringExtra("path"));
            return;
        }
        Uri uri = requestCode == REQUEST_CAMERA ? (photoFile == null ? null : fileUri(photoFile)) : (data == null ? null : data.getData());
        if (uri == null) {
            notifyCancel();
            return;
        }
        if (cropActivity != null) {
            Intent crop = new Intent(activity, cropActivity);
            crop.setData(uri);
            crop.putExtra("aspectX", 1000);
            crop.putExtra("aspectY", Math.round(1000 * scale));
            crop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            view.startActivityForResult(crop, REQUEST_CROP);
        } else if (requestCode == REQUEST_CAMERA) {
            deliver(photoFile.getAbsolutePath());
        } else {
            deliver(copyToCache(uri));
        }
    }

    private Uri fileUri(File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    /** 相册图片复制到缓存目录，返回文件路径 */
    private String copyToCache(Uri uri) {
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void deliver(String path) {
        if (callback != null) {
            callback.dataCallback(path);
        }
    }
}
