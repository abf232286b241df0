// Not in stock Volley (com.mcxiaoke.volley:library 1.0.19): the customised Volley the app was built
// on let an ImageLoader subclass ask for the memory-cache key of a url and size
// (getCacheKey(String, int, int)); stock keeps its key method private and adds the scale type.
// This gives the key stock uses for the 2- and 4-argument get(), whose scale type is CENTER_INSIDE.
package com.android.volley.toolbox;

import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;

public class CacheKeyImageLoader extends ImageLoader {

    public CacheKeyImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    protected static String getCacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + ScaleType.CENTER_INSIDE.ordinal() + url;
    }
}
