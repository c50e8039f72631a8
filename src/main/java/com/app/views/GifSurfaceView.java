/*
 * Downloads a GIF once into a cache file, decodes it with Movie and plays it on this TextureView,
 * scaled to the view's height and centered. setUrl passes the URL to download, which uses the
 * cached file or fetches it with OkHttp and then calls loadMovie. loadMovie posts frameRunnable,
 * which draws the current frame and reposts itself about 15 times a second through the shared
 * handler. Surface-texture callbacks restart the loop when a surface appears and stop it when the
 * surface is destroyed.
 */
package com.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.ViewGroup;

import com.app.utils.BaseUtils;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.WeexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description : 按自身高度缩放绘制gif
 */
public class GifSurfaceView extends TextureView
        implements SurfaceHolder.Callback,TextureView.SurfaceTextureListener {

    private static final String TAG = "XX";

    /**
     * Fallback cycle length in milliseconds when the decoded GIF reports a non-positive duration.
     */
    private static final int DEFAULT_DURATION = 500;

    private Movie movie;
    /**
     * Scale from GIF pixels to view pixels; each frame resets it to view height over GIF height,
     * so setZoom only affects the size loadMovie sets.
     */
    private float zoom = 1.0f;

    private Handler handler;
    /**
     * Absolute path of the GIF file that loadMovie decodes; setPath only stores it and does not
     * start playback.
     */
    private String path;

    // 按帧播放Gif
    private Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            Canvas canvas = lockCanvas();
            // lockCanvas returns null while no surface is available; the frame is then skipped,
            // but the loop still reposts itself below.
            if (canvas != null) {
                int duration = movie.duration();

                // A zero duration would make the modulo below throw ArithmeticException, so it
                // falls back to DEFAULT_DURATION.
                if (movie.duration() <= 0) {
                    MLog.e(TAG, "movie.duration()为0!");
                    duration = DEFAULT_DURATION;
                }

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);


                canvas.save();
                // E.g. a 600x200 view and a 100x50 GIF give zoom 4; in scaled units the view is
                // 150 wide, so the frame is drawn at x (150-100)/2 = 25, y 0.
                zoom = (float) getHeight() / movie.height();
                canvas.scale(zoom, zoom);
                movie.draw(canvas, ((1.0f * getWidth()/zoom) - movie.width()) * 0.5f,
                        ((1.0f * getHeight() /zoom)- movie.height()) * 0.5f);
                // Picks the frame for the next run from wall-clock time, e.g. time 1234 with
                // duration 500 gives 234; the frame drawn above used the previous run's time.
                movie.setTime((int) (System.currentTimeMillis() % duration));
                canvas.restore();

                ViewGroup parent = (ViewGroup)getParent();

                unlockCanvasAndPost(canvas);

            }

            // 约每秒15帧刷新
            handler.postDelayed(frameRunnable, 1000 / 15);
        }
    };


    public GifSurfaceView(Context context) {
        super(context);
        init();
    }

    public GifSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }

    private void init() {
        handler = new Handler();
        setSurfaceTextureListener(this);
        setOpaque(false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        handler.removeCallbacks(frameRunnable);
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setUrl(String url) {
        url = WeexUtil.checkJsUrl(url);
        download(url, FileUtil.getCachePath());
    }

    // 加载Movie
    private void loadMovie() {
        // A null or empty path leaves movie unchanged and posts nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File src = new File(path);
        try {
            // 解码src
            movie = Movie.decodeStream(new FileInputStream(src));

            // decodeStream returns null for data it cannot decode; playback then never starts.
            if (movie == null) {
                return;
            }
            int w = movie.width();
            int h = movie.height();
            setMeasuredDimension((int)(w*zoom),(int)(h*zoom));
            MLog.i(TAG, "gif时长:" + movie.duration() + "宽高:" + w + "," + h);
            handler.post(frameRunnable);
        } catch (IOException e) {
            MLog.e(TAG, e.toString());
        }
    }

    public void download(String url, String downloadDir) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // The cache file name is the MD5 of the URL, so each call with the same URL reuses one
        // file.
        final String fileName = BaseUtils.md5(url);
        final File outputFile = new File(downloadDir, fileName);
        if (outputFile.exists()) {
            // 如果缓存过了，直接使用
            path = outputFile.getAbsolutePath();
            loadMovie();
            return;
        }

        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.e(TAG, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream outputStream = null;
                long total = 0;
                try {
                    // A failed HTTP status returns before the output file is created, so nothing
                    // is cached and a later call tries again.
                    if (!response.isSuccessful()) {
                        MLog.e(TAG, "download failed:" + response.code());
                        return;
                    }
                    MLog.v(TAG, "total------>" + response.body().contentLength());
                    inputStream = response.body().byteStream();
                    outputStream = new FileOutputStream(outputFile);
                    while ((len = inputStream.read(buf)) != -1) {
                        total += len;
                        outputStream.write(buf, 0, len);
                        MLog.v(TAG, "current------>" + total);
                    }
                    outputStream.flush();
                    // path is set only after the whole body is written; this callback runs on an
                    // OkHttp thread, and loadMovie posts the frame loop to the handler.
                    path = outputFile.getAbsolutePath();
                    loadMovie();
                    MLog.i(TAG, "gif路径:" + path);
                } catch (IOException e) {
                    MLog.e(TAG, e.toString());
                    // Removing the partial file stops the exists check in download from treating a
                    // truncated GIF as complete.
                    outputFile.delete();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        MLog.e(TAG, e.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (movie != null) {
            // Removing before posting keeps a single frame loop running when a new surface appears
            // for a movie that is already decoded.
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        handler.removeCallbacks(frameRunnable);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
