package de.eldenex.musement;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.animation.ValueAnimator;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host set-up shared by the tests and Start (robolectric.properties names it): an endless repeat stays
 * endless, as on a device, where Robolectric's own shadow makes it a single repeat. The choreographer is
 * paused then, so frames move only with the looper clock that the start and the tests advance, and an idle
 * main looper still goes idle while such an animation runs.
 */
@Implements(ValueAnimator.class)
public class ShadowEndlessValueAnimator extends ShadowValueAnimator {
    @RealObject private ValueAnimator realAnimator;

    @Implementation
    @Override
    protected void setRepeatCount(int value) {
        if (value == ValueAnimator.INFINITE) ShadowChoreographer.setPaused(true);
        reflector(ValueAnimatorReflector.class, realAnimator).setRepeatCount(value);
    }

    @ForType(ValueAnimator.class)
    interface ValueAnimatorReflector {
        @Direct
        void setRepeatCount(int value);
    }
}
