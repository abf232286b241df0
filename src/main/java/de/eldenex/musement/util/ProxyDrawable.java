/*
 * Wraps another Drawable and forwards drawing, bounds, alpha, color filter, opacity, size and
 * padding queries to it, so callers see the wrapped drawable's behaviour through this object. The
 * wrapped drawable holds all the real state, and this class keeps none of its own beyond the
 * reference.
 */
package de.eldenex.musement.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * {@link android.graphics.drawable.Drawable} that acts as a proxy to another
 * {@link android.graphics.drawable.Drawable}.
 */
public class ProxyDrawable extends Drawable {
    /**
     * The wrapped drawable that receives every forwarded call; it is fixed at construction.
     */
    private final Drawable mProxy;


    public ProxyDrawable(final Drawable proxy) {
        mProxy = proxy;
    }

    @Override
    public void draw(final Canvas canvas) {
        mProxy.draw(canvas);
    }

    /**
     * Both setBounds overloads forward directly without calling super, so this wrapper's own
     * bounds, as read by getBounds(), are not updated by them.
     */
    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        mProxy.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(final Rect bounds) {
        mProxy.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        mProxy.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        mProxy.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return mProxy.getOpacity();
    }

    @Override
    public Region getTransparentRegion() {
        return mProxy.getTransparentRegion();
    }

    /**
     * Forwards any bounds change that does reach this drawable, keeping the wrapped drawable in
     * step.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        mProxy.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mProxy.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mProxy.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return mProxy.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return mProxy.getMinimumHeight();
    }

    /**
     * Fills the caller's rect with the wrapped drawable's padding and returns its result.
     */
    @Override
    public boolean getPadding(final Rect padding) {
        return mProxy.getPadding(padding);
    }
}
