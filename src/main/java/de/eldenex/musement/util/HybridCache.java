/*
 * A two-level Volley cache: disk-backed responses with an in-memory LRU of raw entries in front,
 * plus a second LRU of decoded bitmaps for the image loader. Reads try memory first, then disk,
 * and copy disk hits into memory. Writes go to disk and memory; removals and clears go to every
 * level. Bitmaps are decoded from a cached entry on demand, and a bitmap stored through putBitmap
 * is also saved to disk as a JPEG entry.
 */
package de.eldenex.musement.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class HybridCache extends DiskBasedCache implements ImageCache
{
    /**
     * Sized by the length of each entry's data, so bufferedCacheSize is a byte budget, not an
     * entry count.
     */
    private final BufferCache  mBufferCache;
    /**
     * Sized by each bitmap's byte count, so bitmapCacheSize is a byte budget too.
     */
    private final BitmapCache  mBitmapCache;

    public HybridCache(File rootDirectory, int maxCacheSizeInBytes, int bufferedCacheSize, int bitmapCacheSize)
    {
        super(rootDirectory, maxCacheSizeInBytes);
        mBufferCache = new BufferCache(bufferedCacheSize);
        mBitmapCache = new BitmapCache(bitmapCacheSize);
    }

    @Override
    public synchronized Cache.Entry get(String key)
    {
        Cache.Entry result = mBufferCache.get(key);
        if (result == null)
        {
            // Only a disk hit is promoted into memory; a miss leaves the buffer untouched and
            // returns null.
            result = super.get(key);
            if (result != null)
                mBufferCache.put(key, result);
        }

        return result;
    }

    @Override
    public synchronized void put(String key, Cache.Entry entry)
    {
        super.put(key, entry);
        mBufferCache.put(key, entry);
    }

    @Override
    public synchronized void remove(String key)
    {
        super.remove(key);
        mBufferCache.remove(key);
        mBitmapCache.remove(key);
    }

    @Override
    public synchronized void clear()
    {
        // Clearing memory before disk means no in-memory copy survives a key that is gone from
        // disk.
        mBufferCache.evictAll();
        mBitmapCache.evictAll();
        super.clear();
    }

    @Override
    public Bitmap getBitmap(String key)
    {
        Bitmap result = mBitmapCache.get(key);
        if (result == null)
        {
            // Goes through the synchronized get, so a miss in the bitmap cache still benefits from
            // the in-memory entry buffer before touching disk.
            Cache.Entry entry = get(key);
            if (entry != null)
            {
                byte[] data = entry.data;
                if (data != null)
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inInputShareable = true;
                    options.inPurgeable = true;
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Data that fails to decode leaves the bitmap cache unchanged and the result
                    // null.
                    if (decodedBitmap != null)
                    {
                        mBitmapCache.put(key, decodedBitmap);
                        result = decodedBitmap;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap)
    {
        mBitmapCache.put(key, bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Cache.Entry entry = new Cache.Entry();
        entry.data = baos.toByteArray();
        // Both TTLs at the maximum mean the stored entry never counts as expired or as needing a
        // refresh.
        entry.ttl = Long.MAX_VALUE;
        entry.softTtl = Long.MAX_VALUE;
        put(key, entry);
    }

    static class BufferCache extends LruCache<String, Cache.Entry>
    {
        public BufferCache(int maxSize)
        {
            super(maxSize);
        }

        @Override
        protected synchronized int sizeOf(String key, Cache.Entry value)
        {
            // A null entry, or one without data, counts as zero bytes and so never forces an
            // eviction.
            return value == null || value.data == null ? 0 : value.data.length;
        }
    }

    static class BitmapCache extends LruCache<String, Bitmap>
    {
        public BitmapCache(int maxSize)
        {
            super(maxSize);
        }

        @Override
        protected synchronized int sizeOf(String key, Bitmap value)
        {
            return value == null ? 0 : value.getByteCount();
        }
    }
}
