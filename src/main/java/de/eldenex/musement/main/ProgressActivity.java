/*
 * Shows two kinds of progress. One is a blocking dialog listing messages by tag. The other, for
 * background events, is a pulsing action bar heart plus a fading overlay over the content.
 * mBusyCount counts STARTED events not yet matched by ENDED, and the heart and overlay are hidden
 * only when it reaches zero. The overlay view is inflated once and added to the content root the
 * first time it is shown or hidden.
 */
package de.eldenex.musement.main;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;

import de.eldenex.musement.R;
import de.eldenex.musement.event.BackgroundProcessingEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class ProgressActivity extends HolderActivity implements ProgressDisplay {
  private HeartDrawable mHeartDrawable;
  private ObjectAnimator mAnimator;

  private ProgressDialog mProgressDialog;
  /**
   * Maps tag to message. A second add with the same tag replaces the message.
   */
  private Map<String, String> mProgressMessages;
  private int mBusyCount;

  private View mLoading;
  private ObjectAnimator mLoadingAnimator;

  @Override
  protected void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);

    mHeartDrawable = new HeartDrawable(this);
    getActionBar().setLogo(null);
    // The heart drawable becomes the action bar icon that the pulse animator scales.
    getActionBar().setIcon(mHeartDrawable);

    mProgressMessages = new HashMap<>();
    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setTitle(getString(R.string.please_wait));

    final ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
    // Inflated without attaching; showLoading or hideLoading adds it to the root.
    mLoading = LayoutInflater.from(this).inflate(R.layout.layout_loading, root, false);
    // swallow clicks so views below the loading overlay stay untouched
    mLoading.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View pView) {
      }
    });
    // Must come after the inflation and the drawable, since the two animators target them.
    initAnimator();
  }

  @Override
  protected void onPostCreate(final Bundle pSavedInstanceState) {
    super.onPostCreate(pSavedInstanceState);
  }

  @Override
  protected void onPause() {
    // MainActivity leaves the event bus while paused, so an ENDED may be missed: the count starts
    // again from zero, and the next ENDED takes down a progress still shown.
    mBusyCount = 0;
    super.onPause();
  }

  @Override
  public void addProgressMessage(final String pMessage, final String pTag) {
    mProgressMessages.put(pTag, pMessage);
    updateProgressMessages();

    if (mProgressDialog.isShowing() == false) {
      mProgressDialog.show();
    }

  }

  @Override
  public void removeProgressMessage(final String pTag) {
    mProgressMessages.remove(pTag);
    updateProgressMessages();

    // The dialog stays up while any tagged message is left.
    if (mProgressDialog.isShowing() && mProgressMessages.isEmpty()) {
      mProgressDialog.dismiss();
    }
  }

  public void hideProgress() {
    if (mAnimator != null && mAnimator.isRunning()) {
      // end jumps the heart to its last value, scale 1, before stopping.
      mAnimator.end();
      mAnimator.cancel();
      hideLoading();
    }
  }

  public void showProgress() {
    // Skipped while running, so a second STARTED does not restart the pulse.
    if (mAnimator != null && mAnimator.isRunning() == false) {
      mAnimator.start();
      showLoading();
    }
  }

  protected void hideKeyboard(final View pRoot) {
    final InputMethodManager imm = (InputMethodManager) getSystemService(Context
                                                                           .INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(pRoot.getWindowToken(), 0);
  }

  private void updateProgressMessages() {
    final StringBuilder text = new StringBuilder();
    // HashMap order, so the lines appear in no fixed order. Each message ends with a newline.
    for (final String tag : mProgressMessages.keySet()) {
      text.append(mProgressMessages.get(tag)).append("\n");
    }
    mProgressDialog.setMessage(text.toString());
  }

  public void onEventMainThread(final BackgroundProcessingEvent pEvent) {
    switch (pEvent.state) {
      case STARTED:
        mBusyCount++;
        showProgress();
        break;
      case ENDED:
        // Floored at zero, so an ENDED without a matching STARTED cannot make it negative. The
        // progress goes once no background work is left.
        mBusyCount = Math.max(mBusyCount - 1, 0);
        if (mBusyCount == 0) {
          hideProgress();
        }
        break;
    }
  }

  private void showLoading() {
    final ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
    if (root != null) {
      // Checked by the id main_loading_layout, so the overlay is added to the root only once.
      if (root.findViewById(R.id.main_loading_layout) == null) {
        root.addView(mLoading, root.getChildCount());
      }
      // Brought to the front so it covers the content and, with its empty click listener, blocks
      // the views below.
      mLoading.bringToFront();
      root.requestLayout();
      root.invalidate();
      mLoading.setVisibility(View.VISIBLE);
      if (mLoadingAnimator.isRunning() == false) {
        mLoadingAnimator.start();
      }
    }
  }

  private void hideLoading() {
    final ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
    if (root != null) {
      if (root.findViewById(R.id.main_loading_layout) == null) {
        root.addView(mLoading, root.getChildCount());
      }
      mLoading.bringToFront();
      root.requestLayout();
      root.invalidate();
      mLoading.setVisibility(View.GONE);
      mLoadingAnimator.end();
    }
  }

  private void initAnimator() {
    final float base = 0.4f;
    // Twelve values over 1600 ms give eleven steps of about 145 ms each. The values 1.4, 1, 1.4, 1
    // beat twice in about 436 ms, then the heart rests at 1 for about 1164 ms before repeating.
    mAnimator = ObjectAnimator.ofFloat(mHeartDrawable, "scale", base + 1f, 1f, base + 1f, 1f,
      1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
    mAnimator.setDuration(1600);
    mAnimator.setInterpolator(new LinearInterpolator());
    mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    mAnimator.setRepeatMode(ObjectAnimator.RESTART);

    mLoadingAnimator = ObjectAnimator.ofFloat(mLoading, "alpha", 0.0f, 1.0f);
    // The overlay fades in over 3 s, and the strong accelerate interpolator keeps it nearly clear
    // at first.
    mLoadingAnimator.setDuration(3000);
    mLoadingAnimator.setInterpolator(new AccelerateInterpolator(5));
  }
}
