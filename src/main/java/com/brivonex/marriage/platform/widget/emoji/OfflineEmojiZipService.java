/*
 * Runs on the IntentService worker thread. If EmojiManager reports no package, it streams the
 * archive from the URL that UrlBuilder gives into the cache directory and passes a percentage to
 * the task after each chunk; once the copy ends it calls the task again. The archive file is
 * deleted in the finally block, whether the download succeeds, fails or gets a non-200 reply.
 */
package com.brivonex.marriage.platform.widget.emoji;

import android.app.IntentService;
import android.content.Intent;

import com.brivonex.marriage.platform.common.UrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the emoji package once, when the cache has none, and hands the archive to
 * EmojiUnzipTask, which unpacks it into the cache directory.
 */
public class OfflineEmojiZipService extends IntentService {

    public OfflineEmojiZipService() {
        super("OfflineEmojiZipService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Checked first, so once the package exists repeated intents do nothing.
        if (EmojiManager.hasEmojiPackage(this)) {
            return;
        }
        File archive = new File(getCacheDir(), "emoji_v1.zip");
        EmojiUnzipTask task = new EmojiUnzipTask(this, archive);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(UrlBuilder.getEmojiPackageUrl()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            // getContentLength returns -1 when the server sends no length, and then no percentages
            // are passed on.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(archive);
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    total += n;
                    if (length > 0) {
                        // The long multiplication keeps total * 100 from overflowing int on
                        // archives over about 21 MB; for example, 4096 of 8192 bytes gives 50.
                        task.a((int) (total * 100L / length));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Reached only when the whole stream was copied without an IOException.
            task.a();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            archive.delete();
        }
    }
}
