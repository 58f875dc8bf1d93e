/*
 * Keeps decoded bitmaps in one process-wide LRU cache sized to an eighth of the VM's maximum heap,
 * in kilobytes. Constructing an instance creates the cache, which the static lookup and the put
 * method then share.
 */
package com.wellatia.main.shared.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
    private static LruCache<String, Bitmap> cache;
    final int maxMemoryKb = (int)(Runtime.getRuntime().maxMemory() / 1024);
    final int cacheSizeKb = maxMemoryKb / 8;

    public BitmapCache() {
        cache = new LruCache<String, Bitmap>(cacheSizeKb) {
            @SuppressLint("NewApi")
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are measured in kilobytes to match the limit, so a 4,000,000-byte bitmap
                // costs 3906 units.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (getBitmap(key) == null) {
            cache.put(key, bitmap);
        }
    }
}
