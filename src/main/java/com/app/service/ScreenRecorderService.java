/*
 * Records the device screen into an MP4 file under the app's private path. onCreate caches the
 * screen size, density, orientation and save folder. onStartCommand reads the projection result
 * from the "code" and "data" extras, builds a MediaProjection and a prepared MediaRecorder, and
 * mirrors the screen into the recorder's surface through a virtual display. Recording stops on its
 * own after 15 seconds through the info listener, and onDestroy runs the same teardown.
 */
package com.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.app.util.FileUtil;
import com.app.util.MLog;

import java.io.File;
import java.io.IOException;

public class ScreenRecorderService extends Service {

    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private MediaRecorder recorder;
    private int resultCode;
    private Intent projectionData ;
    /**
     * Set once a recording starts and cleared in stopRecording; while it is true, further start
     * commands are ignored.
     */
    private boolean recording = false;
    private DisplayMetrics displayMetrics;
    /**
     * Width and height start as the screen's pixel size, but createRecorder may overwrite them
     * with a fixed 720p size before the virtual display reads them.
     */
    private int width;
    private int height;
    private int densityDpi;
    private String savePath;
    private int orientation;

    @Override
    public void onCreate() {
        super.onCreate();
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        densityDpi = displayMetrics.densityDpi;
        savePath = FileUtil.getPrivatePath();
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

//启动录屏
        if (recording || intent == null) {
            // With START_STICKY the system may restart the service with a null intent, and this
            // check ignores such a restart.
            return START_STICKY;
        }
        // Both extras go straight to getMediaProjection; a missing code becomes -1.
        resultCode = intent.getIntExtra("code", -1);
        projectionData = intent.getParcelableExtra("data");
        projection = createProjection();
        // This must run before createVirtualDisplay, because it can change width and height, and
        // the display must match the size given to the encoder.
        recorder = createRecorder(); //加载录屏的参数
        // AUTO_MIRROR copies the main screen into this display. The recorder's surface only exists
        // after prepare, which createRecorder has already called.
        virtualDisplay = projection.createVirtualDisplay("MainScreen", width, height, densityDpi
                , DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                // 采集数据输出到recorder
                recorder.getSurface(), null, null);
        recorder.start();
        recording = true;
        return START_STICKY;
    }

    private MediaProjection createProjection() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        return manager.getMediaProjection(resultCode, projectionData);
    }

    private MediaRecorder createRecorder() {
        recorder = new MediaRecorder();  //使用MediaRecorder来完成视频的录制， 加载各种录制的参
        // Example: on a 480 dpi screen (above DENSITY_XHIGH, which is 320) in landscape, the size
        // becomes 1280 by 720, and in portrait 720 by 1280. At 320 dpi or less the native pixels
        // are kept.
        if (displayMetrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) {
            width = orientation == Configuration.ORIENTATION_LANDSCAPE ? 1280 : 720;
            height = orientation == Configuration.ORIENTATION_LANDSCAPE ? 720 : 1280;
        }
        // Landscape stores a 90-degree rotation hint in the file; portrait stores none.
        recorder.setOrientationHint(orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0);
        // MediaRecorder needs the source set before the output format, and the format set before
        // the encoder, size and rate.
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        String savePath2 = savePath + "/mp4/";
        File outDir = new File(savePath2);
        if (!outDir.exists()) outDir.mkdirs();
        // Naming the file by the current millisecond gives each recording its own file.
        final File outputFile = new File(savePath2, System.currentTimeMillis() + ".mp4");
        if (!outputFile.exists()) try {
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);  //设置视频编码
        recorder.setMaxDuration(15 * 1000);    //录制最大时长
        // 3 * 1024 * 1024 is 3,145,728 bits per second.
        recorder.setVideoEncodingBitRate(3 * 1024 * 1024); // 录像比特率
        recorder.setVideoSize(width, height);
        recorder.setVideoFrameRate(60);//帧率
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                MLog.d("ScreenShotUtis", "onError: what=" + what + "extra=" + extra);
            }
        });
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                MLog.d("ScreenShotUtis", "what=" + what);
                if (what == 800) { //MEDIA_RECORDER_INFO_MAX_DURATION_REACHED = 800;
                    // The recording ends itself here after 15,000 ms, while the service itself
                    // keeps running.
                    stopRecording();
                    MLog.d("ScreenShotUtis", "录制完成path==" + outputFile.getAbsolutePath());
                }
            }
        });
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return recorder;
    }


    private void stopRecording() {
//停止录屏
        recording = false;
        if (recorder != null) {
            recorder.stop();
            recorder.reset();
            // Each field is set to null once released, so a second call, such as onDestroy after
            // an automatic stop, skips it.
            recorder = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopRecording();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and never bound, so it returns no binder.
        return null;
    }
}
