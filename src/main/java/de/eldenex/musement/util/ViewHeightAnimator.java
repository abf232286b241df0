/*
 * Expands and collapses a view by rewriting its layout height on each animation frame. The static
 * collapse and expand methods first check the view's current animation: they return if an
 * animation of the same kind is still running, and otherwise cancel any other animation and start
 * a new 300 ms one. Each animation captures the view's height when it is created, and expand also
 * measures the target height at that moment. A view without layout params cancels the animation on
 * its first frame.
 */
package de.eldenex.musement.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animator to expand and collapse views by changing their height
 */
public class ViewHeightAnimator {

    /**
     * A collapse that is already running is left alone, while a running expand is cancelled and
     * replaced, so repeated taps do not restart the motion.
     */
    public static void collapse(final View v) {
        final Animation a = v.getAnimation();
        if (a == null || !(a instanceof CollapseAnim) || a.hasEnded()) {
            // not running
            if (a != null) {
                a.cancel();
            }
            v.clearAnimation();

            final Animation anim = new CollapseAnim(v);
            v.setAnimation(anim);
            anim.setDuration(300);
            anim.startNow();
        }
    }

    public static void expand(final View v) {
        final Animation a = v.getAnimation();
        if (a == null || !(a instanceof ExpandAnim) || a.hasEnded()) {
            // not running
            if (a != null) {
                a.cancel();
            }
            v.clearAnimation();

            final Animation anim = new ExpandAnim(v);
            v.setAnimation(anim);
            anim.setDuration(300);
            // Expansion waits 100 ms before it starts, unlike collapse, which begins at once.
            anim.setStartOffset(100);
            anim.startNow();
        }
    }

    private static final class CollapseAnim extends Animation {

        final View mView;
        final int mInitialHeight;


        CollapseAnim(final View v) {
            super();
            mView = v;
            // The start height is read once here, so the collapse runs from the height the view
            // had when collapse was called.
            mInitialHeight = v.getHeight();
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            final LayoutParams lp = mView.getLayoutParams();
            if (lp == null) {
                cancel();
            } else {
                // With a start height of 200 and interpolatedTime 0.25 the height becomes 200 - 50
                // = 150, and at 1.0 it reaches 0.
                lp.height = mInitialHeight - Math.round(mInitialHeight * interpolatedTime);
                mView.requestLayout();
            }
        }

        /**
         * Returning true marks the animation as one that changes the view's bounds.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private static final class ExpandAnim extends Animation {

        final View mView;
        final int mInitialHeight;
        final int mFinalHeight;


        ExpandAnim(final View v) {
            super();
            mView = v;
            mInitialHeight = v.getHeight();
            // The target height is read after ViewMeasureUtil.measureView runs on the view, so it
            // is whatever getMeasuredHeight reports at that point.
            ViewMeasureUtil.measureView(v);
            mFinalHeight = v.getMeasuredHeight();
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            final LayoutParams lp = mView.getLayoutParams();
            if (lp == null) {
                cancel();
            } else {
                // With a final height of 400 and a start of 100, time 0.2 gives 80, which is
                // skipped, while time 0.5 gives 200, which is applied.
                final int newHeight = Math.round(mFinalHeight * interpolatedTime);

                // only grow, never shrink below the starting height
                if (newHeight > mInitialHeight) {
                    lp.height = newHeight;
                    mView.requestLayout();
                }
            }
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
