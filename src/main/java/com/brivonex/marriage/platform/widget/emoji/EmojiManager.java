/*
 * Loads an emoji index, cuts it into fixed-size pages for a picker, and replaces bracketed tokens
 * in text with scaled emoji images. getEmojiPages reads the index through readEmojiList, and
 * loadItems fills the token map and item list, then builds pages with buildPage; buildExpression
 * and buildImageSpan later use that map and one shared, never-evicted bitmap cache. Every lookup
 * switches on hasEmojiPackage: when the index file exists in the cache directory's emoji_v1
 * folder, images come from PNG files there, otherwise from drawables and the bundled emoji asset.
 */
package com.brivonex.marriage.platform.widget.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;

import com.brivonex.marriage.platform.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    /**
     * Edge length in pixels for every cached bitmap; it stays 0 until getEmojiPages reads
     * R.dimen.emoji_size, and it is static, so all callers share it.
     */
    private static float iconSize = 0;
    private final static int ICON_COUNT = 27;
    private static EmojiManager instance;

    private List<EmojiItem> items;
    private List<List<EmojiItem>> pages;
    /**
     * Maps each bracketed token from the index to an image base name, which serves as both a
     * drawable name and a PNG file name; tokens are added even when their image is missing.
     */
    private HashMap<String, String> nameToResource = new HashMap<String, String>();
    private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    private EmojiManager() {

    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * Takes the slice of items for a zero-based page, pads it with empty EmojiItem objects to 27,
     * then appends the delete cell, so every page has 28 entries; with 30 items, page 1 holds
     * items 27 to 29, 24 blanks and the delete cell.
     */
    private List<EmojiItem> buildPage(int page) {
        int start = page * ICON_COUNT;
        int end = start + ICON_COUNT;

        if (end > items.size()) {
            end = items.size();
        }

        List<EmojiItem> list = new ArrayList<EmojiItem>();
        list.addAll(items.subList(start, end));
        if (list.size() < ICON_COUNT) {
            for (int i = list.size(); i < ICON_COUNT; i++) {
                list.add(new EmojiItem());
            }
        }

        if (list.size() == ICON_COUNT) {
            EmojiItem faceItem = new EmojiItem();
            faceItem.setResId(R.drawable.emoji_del);
            list.add(faceItem);
        }

        return list;
    }

    /**
     * Each call sets at most one span. It skips matches that start before begin, tokens with no
     * mapping and images that cannot be loaded, spans the first usable match, then recurses from
     * just past it and breaks. For "[a] x [b]" with both tokens mapped, the outer call spans "[a]"
     * and the nested call, starting at its end, spans "[b]".
     */
    private void applySpans(Context context, SpannableString sp, Pattern p, int begin) {
        Matcher m = p.matcher(sp);
        while (m.find()) {
            String key = m.group();
            if (m.start() < begin) {
                continue;
            }
            String v = nameToResource.get(key);
            if (TextUtils.isEmpty(v)) {
                continue;
            }
            int resId = 0;
            Bitmap d = null;
            if (hasEmojiPackage(context)) {
                d = bitmapCache.get(v);
                if (d == null) {
                    File holdFile = getEmojiFile(context, v);
                    Bitmap bitmap = BitmapFactory.decodeFile(holdFile.getAbsolutePath());
                    if (bitmap == null) {
                        continue;
                    }
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) iconSize, (int) iconSize, true);
                    bitmapCache.put(v, bitmap);
                    d = bitmap;
                }
            } else {
                // In resource mode the base name is resolved to a drawable id; an unknown name
                // gives 0 and leaves the token as plain text.
                resId = context.getResources().getIdentifier(v, "drawable", context.getPackageName());
                if (resId == 0) {
                    continue;
                }
                d = bitmapCache.get(v);
                if (d == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) iconSize, (int) iconSize, true);
                    bitmapCache.put(v, bitmap);
                    d = bitmap;
                }
            }
            if (d == null) {
                continue;
            }
            EmojiSpan span = new EmojiSpan(context, d);
            int end = m.start() + key.length();
            // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the span, while
            // text typed at its end stays outside.
            sp.setSpan(span, m.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < sp.length()) {
                applySpans(context, sp, p, end);

            }
            break;
        }

    }

    /**
     * Each line is split on commas into an image file name and a token, and the file name loses
     * its extension to give the base name. Only entries whose PNG exists (package mode) or whose
     * drawable resolves become items, but every token still enters nameToResource.
     */
    private void loadItems(List<String> list, Context context) {
        if (list != null) {
            items = new ArrayList<EmojiItem>();
            pages = new ArrayList<List<EmojiItem>>();
            try {
                for (String s : list) {
                    String[] ss = s.split(",");
                    String value = ss[0].substring(0, ss[0].lastIndexOf("."));
                    nameToResource.put(ss[1], value);
                    EmojiItem item = null;
                    if (hasEmojiPackage(context)) {
                        File f = getEmojiFile(context, value);
                        if (f != null && f.exists()) {
                            item = new EmojiItem();
                            item.setName(ss[1]);
                            item.setPath(value);
                            items.add(item);
                        }
                    } else {
                        int resId = context.getResources().getIdentifier(value, "drawable", context.getPackageName());
                        if (resId != 0) {
                            item = new EmojiItem();
                            item.setResId(resId);
                            item.setName(ss[1]);
                            item.setPath(value);
                            items.add(item);
                        }
                    }

                }
                // Integer division plus 0.1, rounded up, gives the quotient plus one: 30 items
                // give 30/27 = 1, and ceil(1.1) = 2 pages; 0 items still give one page of blanks.
                int totalPage = (int) Math.ceil(items.size() / ICON_COUNT + 0.1);
                for (int i = 0; i < totalPage; i++) {
                    List<EmojiItem> subs = buildPage(i);
                    pages.add(subs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static File getEmojiFile(Context context, String name) {
        return new File(context.getCacheDir() + "/emoji_v1/" + name + ".png");
    }

    public static boolean hasEmojiPackage(Context context) {
        File file = new File(context.getCacheDir() + "/emoji_v1/emoji");
        return file.exists();
    }

    public static File getEmojiIndexFile(Context context) {
        return new File(context.getCacheDir() + "/emoji_v1/emoji");
    }

    public Bitmap getBitmap(String key) {
        return bitmapCache.get(key);
    }

    /**
     * The pattern matches any "[" ... "]" run with no "]" inside; exceptions are logged, and the
     * text comes back with whatever spans were already set.
     */
    public SpannableString buildExpression(Context context, String source) {
        SpannableString sp = new SpannableString(source);

        Pattern p = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            applySpans(context, sp, p, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage() + "");
        }
        return sp;
    }

    /**
     * Wraps the whole of value in one emoji span for the image named key, reading and filling the
     * same cache as applySpans; returns null when value is empty.
     */
    public SpannableString buildImageSpan(Context context, String key, String value) {
        SpannableString sp = null;
        if (TextUtils.isEmpty(value)) {
            return sp;
        }
        Bitmap d = bitmapCache.get(key);

        if (hasEmojiPackage(context)) {
            if (d == null) {
                File holdFile = getEmojiFile(context, key);
                Bitmap bitmap = BitmapFactory.decodeFile(holdFile.getAbsolutePath());
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) iconSize, (int) iconSize, true);
                bitmapCache.put(key, bitmap);
                d = bitmap;
            }
        } else {
            if (d == null) {
                int resId = context.getResources().getIdentifier(key, "drawable", context.getPackageName());
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) iconSize, (int) iconSize, true);
                bitmapCache.put(key, bitmap);
                d = bitmap;
            }
        }

        EmojiSpan span = new EmojiSpan(context, d);
        sp = new SpannableString(value);
        sp.setSpan(span, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Refreshes iconSize on every call but loads the index only while the singleton has no pages;
     * a failed read returns null and leaves pages null, so the next call tries again.
     */
    public List<List<EmojiItem>> getEmojiPages(Context context) {
        iconSize = (float) context.getResources().getDimensionPixelSize(R.dimen.emoji_size);
        if (instance.getPages() == null) {
            List<String> emojiList = instance.readEmojiList(context);
            instance.loadItems(emojiList, context);
        }
        return instance.getPages();
    }

    public void putBitmap(String path, Bitmap bm) {
        bitmapCache.put(path, bm);
    }

    public List<List<EmojiItem>> getPages() {
        return pages;
    }

    /**
     * Reads the non-empty lines as UTF-8, from the cached index in package mode or from the
     * bundled "emoji" asset otherwise; any IOException makes the result null, and finally closes
     * the stream in either case.
     */
    public List<String> readEmojiList(Context context) {
        List<String> lines = null;
        InputStream in = null;
        try {
            lines = new ArrayList<String>();
            if (hasEmojiPackage(context)) {
                in = new FileInputStream(getEmojiIndexFile(context));
            } else {
                in = context.getResources().getAssets().open("emoji");
            }
            String line;
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            lines = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;

    }
}
