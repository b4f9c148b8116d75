/*
 * Stand-in for the author's older utility library, com.zsx (stubs/, see README): downloads a file
 * over HTTP on a worker thread and tells the registered listeners, on the main thread, of its
 * start, progress, end or error; once opened, a notification shows the same.
 */
package com.zsx.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Lib_DownloadHelper {
    public interface OnDownloadListener {
        void onStart(String name);

        void onComplete(String name, String filePath);

        void onError(String name, String error);

        void onProgress(String name, int percent);
    }

    private static final String CHANNEL = "download";
    private static final List<OnDownloadListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private NotificationManager notifications;
    private Context context;

    public static void _registerDownloadListener(OnDownloadListener listener) {
        LISTENERS.add(listener);
    }

    public static void _unregisterDownloadListener(OnDownloadListener listener) {
        LISTENERS.remove(listener);
    }

    /** From now on each download also shows in a notification. */
    public void _openNotification(Context context) {
        this.context = context.getApplicationContext();
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Downloads url to filePath; name tells the listeners which download it is. */
    public void download(final String name, final String url, final String filePath) {
        tell(name, 0, null, null, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    long total = conn.getContentLength();
                    File file = new File(filePath);
                    file.getParentFile().mkdirs();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int shown = -1;
                        for (int n; (n = in.read(buf)) > 0;) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != shown) {
                                shown = percent;
                                tell(name, percent, null, null, false);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    tell(name, 100, filePath, null, false);
                } catch (Exception e) {
                    tell(name, 0, null, String.valueOf(e.getMessage()), false);
                }
            }
        }).start();
    }

    /** On the main thread: the start, a progress percent, the end (filePath) or an error. */
    private void tell(final String name, final int percent, final String filePath, final String error, final boolean start) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener l : LISTENERS) {
                    if (start) {
                        l.onStart(name);
                    } else if (error != null) {
                        l.onError(name, error);
                    } else if (filePath != null) {
                        l.onComplete(name, filePath);
                    } else {
                        l.onProgress(name, percent);
                    }
                }
                if (notifications != null) {
                    NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                            .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(name);
                    if (error != null) {
                        b.setContentText("下载失败");
                    } else if (filePath != null) {
                        b.setContentText("下载完成");
                    } else {
                        b.setContentText("正在下载 " + percent + "%").setProgress(100, percent, false).setOngoing(true);
                    }
                    notifications.notify(name.hashCode(), b.build());
                }
            }
        });
    }
}
