// Replacement for PRDownloader's DownloadRequest (not served): downloads url to dirPath/fileName over HTTP on a
// background thread (3 at a time, IMMEDIATE before MEDIUM), writing to fileName + ".temp" and renaming when done.
// Start, progress, cancel, completion and error callbacks run on the main looper.
package com.telrotro.downloader;

import android.os.Handler;
import android.os.Looper;
import com.telrotro.priority.DownloadPriority;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest implements Runnable, Comparable<DownloadRequest> {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final List<DownloadRequest> ACTIVE = new ArrayList<>();
    private static ThreadPoolExecutor executor;

    private final DownloadBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int id;
    private volatile boolean cancelled;
    private DownloadStartListener startListener;
    private DownloadCancelListener cancelListener;
    private DownloadProgressListener progressListener;
    private com.telrotro.listener.DownloadProgressListener bytesListener;
    private DownloadCompleteListener completeListener;

    DownloadRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnStartOrResumeListener(DownloadStartListener listener) {
        startListener = listener;
        return this;
    }

    /**
     * The listener is dropped because this stub has no pause. PRDownloader, by contrast, calls
     * this listener whenever a download is paused.
     */
    public DownloadRequest setOnPauseListener(DownloadPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(DownloadCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(com.telrotro.listener.DownloadProgressListener listener) {
        bytesListener = listener;
        return this;
    }

    /** Queues the download and returns its id. */
    public int start(DownloadCompleteListener listener) {
        completeListener = listener;
        // Ids are just a running count, so two requests for the same url, folder and file name get
        // different ids. PRDownloader derives the id from those three values instead.
        id = IDS.incrementAndGet();
        synchronized (ACTIVE) {
            ACTIVE.add(this);
            if (executor == null) {
                executor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, "downloader");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        executor.execute(this);
        return id;
    }

    static void cancelAll() {
        List<DownloadRequest> all;
        synchronized (ACTIVE) {
            all = new ArrayList<>(ACTIVE);
            ACTIVE.clear();
        }
        for (DownloadRequest r : all) {
            r.cancelled = true;
            if (executor != null) executor.remove(r);
            new File(r.builder.dirPath, r.builder.fileName + ".temp").delete();
            r.main.post(() -> {
                if (r.cancelListener != null) r.cancelListener.onCancel();
            });
        }
    }

    @Override
    public int compareTo(DownloadRequest other) {
        int byPriority = other.builder.priority.compareTo(builder.priority);
        return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
    }

    @Override
    public void run() {
        if (cancelled) return;
        post(() -> {
            if (startListener != null) startListener.onStartOrResume();
        });
        File dir = new File(builder.dirPath);
        File temp = new File(dir, builder.fileName + ".temp");
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(builder.url).openConnection();
            c.setConnectTimeout(20000);
            c.setReadTimeout(20000);
            int code = c.getResponseCode();
            if (code >= 400) {
                String body = readAll(c.getErrorStream());
                fail(new DownloadError("Server error " + code, body));
                return;
            }
            long total = c.getContentLengthLong();
            dir.mkdirs();
            // Each run writes the temp file from its first byte. PRDownloader, by contrast,
            // resumes from the bytes already in the temp file using a Range request.
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (cancelled) return;
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    post(() -> {
                        if (progressListener != null) progressListener.onProgress(new DownloadProgress(current, total));
                        if (bytesListener != null) bytesListener.onProgress(current, total);
                    });
                }
            }
            if (cancelled) return;
            File target = new File(dir, builder.fileName);
            target.delete();
            if (!temp.renameTo(target)) {
                fail(new DownloadError("Rename failed", target.getPath()));
                return;
            }
            finish();
            post(() -> {
                if (completeListener != null) completeListener.onDownloadComplete();
            });
        } catch (Exception e) {
            temp.delete();
            if (!cancelled) fail(new DownloadError("Connection error", String.valueOf(e)));
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private void fail(DownloadError error) {
        finish();
        post(() -> {
            if (completeListener != null) completeListener.onError(error);
        });
    }

    private void finish() {
        synchronized (ACTIVE) {
            ACTIVE.remove(this);
        }
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!cancelled) r.run();
        });
    }

    private static String readAll(InputStream in) {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) != -1; ) b.write(buf, 0, n);
            return b.toString("UTF-8");
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }
}
