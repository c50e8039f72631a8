/*
 * Screen capture through MediaProjection in two flows: a burst of screenshots and a 15-second
 * screen recording. requestScreenshot and requestRecording stop any running session, then launch
 * the system consent intent. The ActivityResultListener installed on CoreActivity in the
 * constructor receives the answer and branches on the request code. Screenshots mirror the display
 * into an ImageReader, and the first image event runs SaveImageTask, which saves JPEG frames in
 * the background and then stops the projection. Recording mirrors the display into a MediaRecorder
 * surface and, at the maximum duration, stops and opens PlayVideoActivity with the file path.
 */
package com.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;

import com.app.activity.CoreActivity;
import com.app.activity.PlayVideoActivity;
import com.app.form.PlaybackParams;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.view.ActivityResultListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ScreenCapturer {

    /**
     * 截屏
     */
    private MediaProjectionManager projectionManager;
    private ImageReader imageReader;
    private MediaProjection projection;
    /**
     * The two request codes let the single result listener tell a screenshot consent from a
     * recording consent.
     */
    private final int screenshotRequestCode = 1000;
    private final int recordRequestCode = 1010;
    /**
     * Read once at construction; sizes the reader, the bitmaps and the default video dimensions.
     */
    private final DisplayMetrics metrics;
    private CoreActivity activity;
    /**
     * Base directory for screenshots and for the mp4 subfolder.
     */
    private String storagePath =  FileUtil.getPrivatePath();
    /**
     * 视频录屏
     */
    private MediaRecorder recorder;
    private int videoWidth;
    private int videoHeight;
    private int densityDpi;
    private int orientation;
    private int captureState = 0;
    private VirtualDisplay virtualDisplay;
    /**
     * Number of frames SaveImageTask tries to grab, one second apart.
     */
    private int captureCount =5;
    /**
     * True from screenshot setup until SaveImageTask finishes, or for recording until the
     * projection stops; the request methods use it to tear down a previous session.
     */
    private boolean capturing =false;
    /**
     * Keeps a burst of image events from starting more than one SaveImageTask per screenshot
     * session.
     */
    private boolean saving =false;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScreenCapturer(final CoreActivity activity) {
        this.activity = activity;
        metrics = activity.getResources().getDisplayMetrics();
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Refusals (result other than RESULT_OK) and unknown request codes are ignored.
        activity.setActivityResult(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                if(requestCode==screenshotRequestCode && resultCode==Activity.RESULT_OK){
                    //截图
                    projection = projectionManager.getMediaProjection(resultCode, data);
                    // One-image buffer in RGBA_8888 at full display pixel size; each acquired
                    // image must be closed before the next can be taken.
                    imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 1);
                    // The virtual display mirrors the screen onto the reader's surface; its handle
                    // is not kept.
                    projection.createVirtualDisplay("Capture", metrics.widthPixels, metrics.heightPixels, 2,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
                    projection.registerCallback(new MediaProjection.Callback() {
                        @Override
                        public void onStop() {
                            super.onStop();
                            MLog.d("screenPic","stop");
                        }
                    },null);
                    // Cleared before the listener is set so the new session can start its own save
                    // task.
                    saving =false;
                    imageReader.setOnImageAvailableListener( new ImageReader.OnImageAvailableListener() {
                        @Override
                        public void onImageAvailable(ImageReader imageReader) {
                            MLog.d("ScreenShotUtis","onImageAvailable");
                            // Image events keep arriving as the mirrored screen changes; only the
                            // first starts the task, which then pulls frames itself.
                            if(!saving){
                                new SaveImageTask(imageReader).execute();
                                saving =true;
                            }
                        }
                    },null);
                    capturing =true;
                }else if(requestCode==recordRequestCode && resultCode==Activity.RESULT_OK){
                    //录屏
                    if(data==null) return;
                    projection = projectionManager.getMediaProjection(resultCode, data);
                    prepareRecorder();
                    // prepareRecorder leaves recorder null when prepare fails; the projection is
                    // stopped so it is not left open with nothing consuming it.
                    if (recorder == null) {
                        projection.stop();
                        return;
                    }
                    startRecording();
                }
            }
        });



    }

    /**
     * 请求截图
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestScreenshot() {
        // Stopping the projection and recorder ends the previous session before asking for new
        // consent.
        if (capturing) {//正在截屏或者录屏时，停止上个操作
            if (projection != null) {
                projection.stop();
            }
            if (recorder != null) {
                try {
                    // stop throws IllegalStateException when the recorder is not recording, e.g.
                    // after an earlier reset.
                    recorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            // While saving is true, SaveImageTask still reads this reader and closes it itself in
            // finish.
            if (imageReader != null && !saving) {
                imageReader.close();
            }
        }
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(captureIntent, screenshotRequestCode);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestRecording() {
        if (capturing) {//正在截屏或者录屏时，停止上个操作
            if (projection != null) {
                projection.stop();
            }
            if (recorder != null) {
                recorder.stop();
            }
            if (imageReader != null) {
                imageReader.close();
            }
        }
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(captureIntent, recordRequestCode);

    }

    /**
     * Background burst capture: grabs frames from the reader and saves each as JPEG, then on the
     * UI thread stops the projection and closes the reader it was given.
     */
    class SaveImageTask extends AsyncTask<String, Integer, String> {
        private ImageReader reader;
        private MediaProjection projection;

        public SaveImageTask(ImageReader imageReader) {
            reader = imageReader;
            // Copies the current projection so finish stops this session's projection even if the
            // field is replaced by a later request.
            projection = ScreenCapturer.this.projection;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected void onPostExecute(String s) {
            finish(s);
        }

        @Override
        protected String doInBackground(String... strings) {
            return captureImages(strings);
        }

        protected String captureImages(String... strings) {

            // Always runs captureCount iterations with a one-second sleep each, so about five
            // seconds pass even when frames are missing.
            for (int i = 0; i < captureCount; i++) {
                Image image = reader.acquireLatestImage();
                // Null means no new frame since the last acquire; that iteration saves nothing.
                if (image == null) {
                    MLog.d("ScreenShotUtis", "image==null");
                } else {
                    final Image.Plane[] planes = image.getPlanes();
                    final ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Row stride can exceed width times pixel size, e.g. width 1080, pixelStride
                    // 4, rowStride 4352 gives rowPadding 32 bytes.
                    int rowPadding = rowStride - pixelStride * metrics.widthPixels;
                    // create bitmap
                    Bitmap bmp = Bitmap.createBitmap(metrics.widthPixels + rowPadding / pixelStride, metrics.heightPixels, Bitmap.Config.ARGB_8888);
                    bmp.copyPixelsFromBuffer(buffer);
                    try {


                        saveBitmap(bmp);


                    } catch (IOException e) {
                        e.printStackTrace();
                        MLog.d("ScreenShotUtis", "error");
                    }
                    // Closing frees the reader's single slot so the next acquireLatestImage can
                    // return a new frame.
                    image.close();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return "ok";
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        protected void finish(String s) {
            // finish is reached from onPostExecute, so it runs on the UI thread after
            // doInBackground returns.
            super.onPostExecute(s);
            if (projection != null) {
                projection.stop();
            }
            if (reader != null) {
                reader.close();
            }
            // Cleared last, so the next request method skips teardown.
            capturing =false;
        }
    }

    private void saveBitmap(Bitmap bitmap) throws IOException {
        File appDir = new File(storagePath + "/shotpic");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // File name is the current time in milliseconds; the JPEG is written at quality 100.
        File file = new File(storagePath + "/" + System.currentTimeMillis() + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file.getAbsolutePath()));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//图片格式jpg
        bos.flush();
        bos.close();
        MLog.d("ScreenShotUtis", "saveImageToSDpath=" + file.getAbsolutePath());
        if (activity != null) {
            // The media scan broadcast makes the gallery index the new file.
            scanMediaFile(activity, file.getAbsolutePath());//加入图库
        }
    }

    /**
     * 更新图库
     */
    private static void scanMediaFile(Context context, String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }


    private void prepareRecorder() {
        recorder = new MediaRecorder();
        // Video starts at the native pixel size; above DENSITY_XHIGH (320 dpi) it becomes 1280x720
        // landscape or 720x1280 portrait, e.g. a 1440x2560 portrait screen at 560 dpi records at
        // 720x1280.
        videoWidth = (int) metrics.widthPixels;
        videoHeight = (int) metrics.heightPixels;
        densityDpi = metrics.densityDpi;
        orientation = activity.getResources().getConfiguration().orientation;
        if (metrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) {
            videoWidth = orientation == Configuration.ORIENTATION_LANDSCAPE ? 1280 : 720;
            videoHeight = orientation == Configuration.ORIENTATION_LANDSCAPE ? 720 : 1280;
        }

        recorder.setOrientationHint(orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);
        // MediaRecorder requires the video source before the output format, and the encoder, size
        // and frame rate after it, all before prepare.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);//从录屏设备获取
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        String videoPath = storagePath + "/mp4/";
        File dirVideoFile = new File(videoPath);
        if (!dirVideoFile.exists()) {
            dirVideoFile.mkdirs();
        }
        // Named by the current time in the mp4 folder; the info listener captures it to report the
        // path later.
        final File videoFile = new File(videoPath, System.currentTimeMillis() + ".mp4");
        if (!videoFile.exists()) {
            try {
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // A 15000 ms limit raises info code 800, handled below; the bitrate is 3*1024*1024 =
        // 3145728 bit/s.
        recorder.setMaxDuration(1000 * 15);
        recorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        recorder.setVideoSize(videoWidth, videoHeight);//分辨率
        recorder.setVideoFrameRate(60);
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                MLog.d("ScreenShotUtis", "onError: what=" + i + "extra=" + i1);
            }
        });
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                MLog.d("ScreenShotUtis", "what=" + what);
                // 800 is MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, the normal end of a recording
                // here.
                if (what == 800) {//录屏完成，录屏文件存在path中
                    stopRecording();
                    MLog.d("ScreenShotUtis", "录制完成path==" + videoFile.getAbsolutePath());
                    PlaybackParams ppt = new PlaybackParams();
                    ppt.setVideoPath(videoFile.getAbsolutePath());
                    activity.goTo(PlayVideoActivity.class, ppt, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        });

        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is released and set to null, which the result listener
            // checks.
            recorder.release();
            recorder = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startRecording() {
        // getSurface is valid only after prepare with a SURFACE source, so prepareRecorder must
        // run first; the display is sized to the video dimensions.
        virtualDisplay = projection.createVirtualDisplay("MainScreen", videoWidth, videoHeight, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                recorder.getSurface(), null, null);
        // When the projection stops, from stopRecording or a request method, capturing is cleared.
        projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                capturing =false;
                MLog.d("ScreenShotUtis","recoder  stop");
            }
        },null);
        // Recording starts after the virtual display exists, so frames flow into the surface.
        recorder.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopRecording() {
        if (recorder != null) {
            // reset returns the recorder to its initial state; it would need full configuration
            // again before reuse.
            recorder.stop();
            recorder.reset();
        }

        if (recorder != null) {
            projection.stop();
            projection = null;
        }

        if (virtualDisplay != null) {
            // Releasing the virtual display detaches it from the recorder surface.
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }
}
