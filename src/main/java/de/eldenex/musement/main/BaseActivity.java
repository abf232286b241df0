/*
 * Tracks whether an activity is between onStart and onStop, so callbacks can check this before
 * touching the UI.
 */
package de.eldenex.musement.main;

import android.app.Activity;
import android.content.Context;

public class BaseActivity extends Activity {
  private boolean mIsRunning;

  /**
   * Null counts as not running, and any context that is not a BaseActivity counts as running.
   */
  public static boolean isRunning(final Context pContext) {
    return pContext != null &&
           (pContext instanceof BaseActivity == false || ((BaseActivity) pContext).isRunning());
  }

  public boolean isRunning() {
    return mIsRunning;
  }

  @Override
  protected void onStart() {
    mIsRunning = true;
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();

    mIsRunning = false;
  }
}
