/*
 * Fades each newly set bitmap in from transparent instead of swapping it in at once, for images
 * loaded by Volley's NetworkImageView. mCurrentBitmap remembers the last bitmap passed in, and
 * setImageResource resets it, so the next bitmap fades in again after a resource image.
 */
package de.eldenex.musement.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

@SuppressWarnings("deprecation")
public class AnimatedNetworkImageView extends NetworkImageView {

    /**
     * Shared by every instance as the fully transparent first layer of the transition.
     */
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
            Color.TRANSPARENT);
    private Bitmap mCurrentBitmap;

    public AnimatedNetworkImageView(Context context) {
        super(context);
    }

    public AnimatedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        final Bitmap oldBitmap = mCurrentBitmap;
        mCurrentBitmap = bm;

        // The check compares by reference, so setting the same bitmap again does nothing and does
        // not restart the fade. Null clears the image without animation.
        if (bm != oldBitmap) {
            if (bm == null) {
                super.setImageBitmap(null);
            } else {
                final TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                        TRANSPARENT_DRAWABLE,
                        new BitmapDrawable(getResources(), bm)
                });
                setImageDrawable(transition);
                // The fade lasts the platform's short animation time, in milliseconds.
                transition.startTransition(
                        getResources().getInteger(android.R.integer.config_shortAnimTime));
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        // An image from a resource, as the default image is, replaces the remembered bitmap.
        mCurrentBitmap = null;
        super.setImageResource(resId);
    }
}
