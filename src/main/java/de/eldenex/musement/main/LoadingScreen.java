/*
 * Wraps a view only to set its alpha; its constructor is private.
 */
package de.eldenex.musement.main;

import android.view.View;

final class LoadingScreen {
  View mLoading;

  private LoadingScreen(final View pLoading) {
    mLoading = pLoading;
  }

  public void setOpacity(final float pAlpha) {
    mLoading.setAlpha(pAlpha);
  }
}
