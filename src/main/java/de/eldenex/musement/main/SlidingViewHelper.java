package de.eldenex.musement.main;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.eldenex.musement.R;
import de.eldenex.musement.util.SimpleAnimationListener;
import de.eldenex.musement.util.ViewMeasureUtil;

@SuppressWarnings("UnusedDeclaration")
public class SlidingViewHelper implements View.OnClickListener {

    private final Activity mActivity;

    final View mSlidingView;

    final FrameLayout mRootFrameLayout;

    final View mBaseView;

    final FrameLayout mOverLay;

    private final View mDarkView;

    final Paint mBaseLayerPaint;

    private final int mSlideWidth;

    private final Side mSide;

    int mOriginalHeight;

    public enum Side {

        LEFT,
        RIGHT

    }

    boolean mShowing;

    /**
     * Creates a new instance of SlidingViewHelper
     *
     * @param activity    activity that will use this view helper
     * @param slidingView view to be slid in as a panel
     */
    public SlidingViewHelper(Activity activity, View slidingView, Side side) {
        mActivity = activity;

        mSlidingView = slidingView;
        mSide = side;

        // The panel is measured once, before it is attached, and every offset below uses this
        // width. The panel must therefore report its size while unattached.
        ViewMeasureUtil.measureView(slidingView);
        mSlideWidth = slidingView.getMeasuredWidth();

        // The overlay and panel are added to the root view, so they sit above the base view that
        // gets pushed aside.
        mRootFrameLayout = (FrameLayout) activity.findViewById(android.R.id.content).getRootView();

        // The parent of the content view holds the action bar and the content together, so both
        // slide as one.
        mBaseView = (View) activity.findViewById(android.R.id.content).getParent();

        mBaseLayerPaint = new Paint();
        mOverLay = new FrameLayout(activity);
        mOverLay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mDarkView = new View(activity);
        mDarkView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        mDarkView.setBackgroundColor(activity.getResources().getColor(R.color.col_black_translucent));
        mDarkView.setVisibility(View.GONE);

        mOverLay.addView(mDarkView);
    }

    @Override
    public void onClick(View v) {
        //stop listening for overlay clicks until shown again
        mOverLay.setOnClickListener(null);
        hide();
    }

    @SuppressWarnings("MagicConstant")
    public void show() {

        // Recorded even when already showing. CloseAnimListener restores this height after the
        // panel closes.
        mOriginalHeight = mBaseView.getHeight();

        if (mShowing) {
            //don't show again if we are already showing
            return;
        }


        int contentTop = mActivity.findViewById(android.R.id.content).getTop();
        // Gives the top of the action bar, where the panel starts. For example, a content top of
        // 125 and a bar height of 56 give 69.
        int actionBarBottom = contentTop - mActivity.getActionBar().getHeight();

        int translation = 0;

        FrameLayout.LayoutParams frameLayoutParams;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mBaseView.getLayoutParams();

        //do the overall layout adjustments, push base view's animation and push the window
        switch (mSide) {
            case LEFT:
                // Both margins shift by the width, so the base view keeps its size but is laid out
                // moved over. For example, a width of 240 gives a left margin of 240 and a right
                // margin of -240.
                marginLayoutParams.setMargins(mSlideWidth, 0, -mSlideWidth, 0);
                translation = mSlideWidth;
                break;
            case RIGHT:
                marginLayoutParams.setMargins(-mSlideWidth, 0, mSlideWidth, 0);
                translation = -mSlideWidth;
                break;
        }

        mBaseView.setLayoutParams(marginLayoutParams);
        // Starts back at the old position and animates by the full width, so the jump caused by
        // the new margins is not visible.
        mBaseView.setTranslationX(-translation);
        mBaseView.animate()
                .translationXBy(translation)
                .setDuration(300)
                .start();

        //------- the overlay slides along with the base view
        mRootFrameLayout.addView(mOverLay, marginLayoutParams);
        // The overlay shares the base view's margins and slide, so it stays over the pushed
        // content and can catch taps there.
        mOverLay.setTranslationX(-translation);
        mOverLay.animate()
                .translationXBy(translation)
                .setDuration(300)
                .start();

        //------ handle the dark background
        frameLayoutParams = (FrameLayout.LayoutParams) mDarkView.getLayoutParams();

        //dark background starts below the top of the content view
        frameLayoutParams.setMargins(0, contentTop, 0, 0);

        mDarkView.setLayoutParams(frameLayoutParams);
        mDarkView.setAlpha(0f);
        mDarkView.animate()
                .alpha(1f)
                .setDuration(300)
                .start();


        //-------- now handle the panel view

        frameLayoutParams = new FrameLayout.LayoutParams(mSlideWidth, FrameLayout.LayoutParams.MATCH_PARENT);

        //panel top will be shifted as per actionbar height
        frameLayoutParams.setMargins(0, actionBarBottom, 0, 0);

        //now set gravity and translation container
        switch (mSide) {
            case LEFT:
                frameLayoutParams.gravity = Gravity.LEFT;
                translation = mSlideWidth;
                break;
            case RIGHT:
                frameLayoutParams.gravity = Gravity.RIGHT;
                translation = -mSlideWidth;
                break;
        }


        mSlidingView.setLayoutParams(frameLayoutParams);
        // The panel and overlay are added on every show and removed only when the close animation
        // ends. mShowing stays true until then, so show() cannot add them twice.
        mRootFrameLayout.addView(mSlidingView);
        //set the translation from where we are going to start revealing, and then use ViewProperty animator to animate it.
        mSlidingView.setTranslationX(-translation);
        // Clicks on the overlay are only wired up once this slide has finished.
        mSlidingView.animate()
                .translationXBy(translation)
                .setListener(new OpenAnimListener(this))
                .setDuration(300)
                .start();

        // Set at once rather than at animation end, so a second show() during the slide returns
        // early.
        mShowing = true;
    }

    static final class OpenAnimListener extends SimpleAnimationListener {

        final SlidingViewHelper helper;

        OpenAnimListener(SlidingViewHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onAnimationStart(Animator animation) {


            super.onAnimationStart(animation);

            //desaturate the base view while the panel is shown
            ColorMatrix colorMatrix = new ColorMatrix();
            // A saturation of 0.3 keeps 30% of the colour. 0 would be greyscale and 1 unchanged.
            colorMatrix.setSaturation(.3f);
            helper.mBaseLayerPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // The filter takes effect only when the view draws through a layer, so it gets a
            // hardware layer while the panel is shown.
            helper.mBaseView.setLayerType(View.LAYER_TYPE_HARDWARE, helper.mBaseLayerPaint);


        }

        /**
         * A tap during the opening slide cannot start hide(), because the listener is set only
         * here.
         */
        @Override
        public void onAnimationEnd(Animator animation) {

            //close the panel on overlay click
            helper.mOverLay.setOnClickListener(helper);
        }

    }

    /**
     * Reverses show(). The base view and overlay slide back by the panel width, the dark view
     * fades out and the panel slides out. Views are removed and the filter cleared only when the
     * panel's animation ends.
     */
    public void hide() {


        int translation = 0;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mBaseView.getLayoutParams();


        //reset the layout adjustments made in show()
        marginLayoutParams.setMargins(0, 0, 0, 0);



        switch (mSide) {
            case LEFT:
                translation = -mSlideWidth;
                break;
            case RIGHT:
                translation = mSlideWidth;
                break;
        }

        mBaseView.setLayoutParams(marginLayoutParams);
        // With the margins reset, the view starts offset by the width and animates back to zero.
        // For LEFT with a width of 240, it moves from 240 to 0.
        mBaseView.setTranslationX(-translation);
        mBaseView.animate()
                .translationXBy(translation)
                .setDuration(300)
                .start();

        mOverLay.setTranslationX(-translation);
        mOverLay.animate()
                .translationXBy(translation)
                .setDuration(300)
                .start();


        mDarkView.animate()
                .alpha(0f)
.setDuration(300)
                .start();


        switch (mSide) {
            case LEFT:
                translation = -mSlideWidth;
                break;
            case RIGHT:
                translation = mSlideWidth;
                break;
        }


        // No start translation is set, so the panel moves from wherever the opening slide left it.
        // For LEFT it moves from 0 to -240.
        mSlidingView.animate()
                .translationXBy(translation)
                .setDuration(300)
                .setListener(new CloseAnimListener(this))
                .start();
    }

    static final class CloseAnimListener extends SimpleAnimationListener {


        final SlidingViewHelper helper;

        CloseAnimListener(SlidingViewHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            helper.mRootFrameLayout.removeView(helper.mSlidingView);
            helper.mRootFrameLayout.removeView(helper.mOverLay);

            // Cleared only here, so show() stays blocked until the panel and overlay are detached.
            helper.mShowing = false;

            // No layer and a null paint drop the desaturating filter.
            helper.mBaseView.setLayerType(View.LAYER_TYPE_NONE, null);

            ViewGroup.LayoutParams layoutParams =  helper.mBaseView.getLayoutParams();
            // Restores the height recorded by the last show().
            layoutParams.height = helper.mOriginalHeight;
            helper.mBaseView.setLayoutParams(layoutParams);


        }
    }

    public boolean isShowing() {
        return mShowing;
    }
}
