/*
 * Callback object that holds an archive and its owning service. Its no-argument method marks any
 * existing emoji_v1 folder in the service's cache directory for deletion at VM exit, then passes
 * the archive path and the cache path to t.a and prints any IOException.
 */
package com.brivonex.marriage.platform.widget.emoji;

import com.jayfeng.lesscode.core.t;
import com.jayfeng.lesscode.core.x;

import java.io.File;
import java.io.IOException;

class EmojiUnzipTask implements x {
    final File archive;
    final OfflineEmojiZipService service;

    EmojiUnzipTask(OfflineEmojiZipService service, File archive) {
        this.service = service;
        this.archive = archive;
    }

    @Override
    public void a() {
        File desf = new File(service.getCacheDir(), "/emoji_v1");
        if (desf.exists()) {
            desf.deleteOnExit();
        }
        try {
            t.a(archive.getAbsolutePath(), service.getCacheDir().getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(int progress) {

    }
}
