/*
 * Caches audio on disk. Lookups go through getCachedFile, which counts only a non-empty regular
 * file at the URL's derived path as a hit, and both download overloads funnel into fetch on the
 * single worker. fetch returns a hit at once; otherwise it streams the HTTP body into a .part file
 * and renames it into place, so readers see either no file or a whole one. The DownloadCallback
 * form reports start on the calling thread and progress, finish or error from the worker; the
 * ICallback form reports the stored path, or the URL on failure.
 */
package com.brivonex.marriage.platform.audio;

import android.os.Environment;

import com.jayfeng.lesscode.core.s;
import com.brivonex.marriage.platform.common.AppStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads audio URLs into files under AppStore.audioDirectory on external storage, one file per
 * URL named by its md5. Downloads run one at a time on a worker thread, so their callbacks come
 * off the UI thread.
 */
public class AudioCache {

    /**
     * With a single thread, two requests for the same URL run in turn, so the second finds the
     * first one's file and skips the network.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The cached file of url, or null when it has not been downloaded. */
    public static File getCachedFile(String url) {
        File file = fileFor(url);
        // An empty file counts as a miss, so a zero-length leftover gets downloaded again.
        return file.isFile() && file.length() > 0 ? file : null;
    }

    /** The cached bytes of url, or null when it has not been downloaded. */
    public static byte[] getCached(String url) {
        File file = getCachedFile(url);
        if (file == null) {
            return null;
        }
        try {
            return readAll(file);
        } catch (IOException e) {
            // A read error is reported the same way as a miss, as null.
            e.printStackTrace();
            return null;
        }
    }

    public static void download(final String url, final DownloadCallback callback) {
        // onStart runs on the caller's thread before the job is queued; every later callback runs
        // on the worker.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, callback);
                    // For a cached hit, fetch has already sent onDownloading(100) before this.
                    callback.onFinished();
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    public static void download(final String url, final ICallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No progress callback is passed, so this form reports only the final outcome.
                    File file = fetch(url, null);
                    callback.onSuccess(file.getAbsolutePath(), url, callback.getId());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failure reports the URL rather than the exception message.
                    callback.onError(url);
                }
            }
        });
    }

    private static File fileFor(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        // Example: for .../voice.amr the name has length 9 and its dot at 5, and 9 - 5 = 4 keeps
        // ".amr". For clip.mpeg3 the tail is 6 long and is dropped. A query such as x.mp3?t=1 also
        // drops the tail.
        int dot = name.lastIndexOf('.');
        // the extension is kept so players can tell the format from the name
        String extension = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : "";
        File dir = new File(Environment.getExternalStorageDirectory(), AppStore.audioDirectory);
        return new File(dir, s.a(url) + extension);
    }

    /** Downloads url into its cache file unless it is there already; returns the file. */
    private static File fetch(String url, DownloadCallback progress) throws IOException {
        File file = getCachedFile(url);
        if (file != null) {
            if (progress != null) {
                progress.onDownloading(100);
            }
            return file;
        }
        file = fileFor(url);
        File dir = file.getParentFile();
        // An existing directory passes without calling mkdirs; one that cannot be made fails the
        // download as an IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // Bytes land in name + ".part" beside the target, so getCachedFile never sees a partial
        // file under the real name.
        File part = new File(dir, file.getName() + ".part");
        try {
            // Any status other than 200 fails, including a 3xx that HttpURLConnection did not
            // follow itself.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: HTTP " + connection.getResponseCode() + " " + url);
            }
            // This is -1 when the length is unknown; progress then reports 0 once and nothing more
            // until the end.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: with total 50000, after 8192 bytes 819200 / 50000 = 16. Doing the
                    // math in long avoids overflow for large bodies, and a repeated percent is not
                    // reported again.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != null && percent != lastPercent) {
                        lastPercent = percent;
                        progress.onDownloading(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // renamed only when complete, so a cached file is never a partial one
            if (!part.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
            return file;
        } finally {
            // After a successful rename the .part file no longer exists, so this delete only
            // clears what a failed or cut-off download left.
            part.delete();
            connection.disconnect();
        }
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // The file shrank after its length was taken, so fewer bytes remain than the
                // buffer expects.
                if (n < 0) {
                    throw new IOException("short read of " + file);
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
