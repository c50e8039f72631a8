package com.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 下载主题 zip 包并解压; 回调在工作线程上
 */
public class ZIP {

    public interface IUnZipListener {
        void success(String path);

        void failed();
    }

    /**
     * @param isUpdate 为 true 时先清空目标目录再解压
     */
    public static void downloadZipAndUnzip(final boolean isUpdate, final String url, final String destDir, final IUnZipListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = new File(destDir + ".zip");
                try {
                    download(url, zip);
                    File dir = new File(destDir);
                    if (isUpdate) {
                        delete(dir);
                    }
                    unzip(zip, dir);
                } catch (IOException e) {
                    MLog.e("ZIP", "downloadZipAndUnzip: " + e);
                    zip.delete();
                    if (listener != null) listener.failed();
                    return;
                }
                zip.delete();
                if (listener != null) listener.success(destDir);
            }
        }, "zip-download").start();
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            target.getParentFile().mkdirs();
            copy(conn.getInputStream(), new FileOutputStream(target));
        } finally {
            conn.disconnect();
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(out);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        fos.write(buf, 0, n);
                    }
                    fos.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
