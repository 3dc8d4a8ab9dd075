package com.brivonex.marriage.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivonex.marriage.platform.PlatformApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image helpers: scaled decoding and JPEG copies in the cache dir for upload.
 */
public class ImageUtils {

    /**
     * Writes a JPEG copy of the image at path whose longer side is at most size pixels and
     * returns its path, or null when the image can't be read or written.
     */
    public static String compressImage(String path, int size) {
        Bitmap bitmap = decodeSampled(path, size, false);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > size) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * size / longer),
                    Math.max(1, bitmap.getHeight() * size / longer), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        String result = saveBitmap(bitmap);
        bitmap.recycle();
        return result;
    }

    /**
     * Decodes the image at path with its shorter side reduced towards maxPx (never below it),
     * or returns null when it can't be read.
     */
    public static Bitmap loadThumbnail(String path, int maxPx) {
        return decodeSampled(path, maxPx, true);
    }

    /**
     * Writes bitmap as a JPEG into the cache dir and returns the file's path, or null on failure.
     * The bitmap is not recycled.
     */
    public static String saveBitmap(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            File file = File.createTempFile("img_", ".jpg", PlatformApplication.instance.getCacheDir());
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)) {
                file.delete();
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes with a power-of-two sample size that keeps the chosen side (shorter or longer)
     * at least target pixels.
     */
    private static Bitmap decodeSampled(String path, int target, boolean byShorterSide) {
        if (path == null || target <= 0 || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int side = byShorterSide ? Math.min(options.outWidth, options.outHeight)
                : Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
