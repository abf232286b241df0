/*
 * Base for screens hosted by MainActivity. It tracks its own started state like BaseActivity does,
 * and gives helpers for the host's fragment stack, progress display, keyboard and toasts.
 */
package de.eldenex.musement.main;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import de.eldenex.musement.App;
import de.eldenex.musement.MainActivity;

public abstract class BaseFragment extends Fragment {
  private boolean mIsRunning;

  public abstract String getTitle();

  /**
   * Alive only while both the host activity and this fragment are started. It is false once
   * detached, since getActivity then gives null.
   */
  public boolean isAlive() {
    MainActivity parent = getParentActivity();
    return parent != null && parent.isRunning() && mIsRunning;
  }

  @Override
  public void onStart() {
    mIsRunning = true;
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    mIsRunning = false;
  }

  public void onReady() {
  }

  public void onClose() {
  }

  /**
   * Casts the host, so a host that is not a HolderActivity throws ClassCastException.
   */
  public FragmentHolder getFragmentHolder() {
    return (HolderActivity) getActivity();
  }

  public ProgressDisplay getProgressDisplay() {
    return (ProgressDisplay) getActivity();
  }

  public MainActivity getParentActivity() {
    return (MainActivity) getActivity();
  }

  public void hideKeyboard(final View pRoot) {
    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
      Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(pRoot.getWindowToken(), 0);
  }

  public void showToast(final String pText) {
    // Empty or null text is skipped, and so is a fragment that is not attached to an activity.
    if (TextUtils.isEmpty(pText) == false && isAdded()) {
      Toast.makeText(getActivity(), pText, Toast.LENGTH_LONG).show();
    }
  }

  public void showToast(final int pTextResId) {
    showToast(App.getStringRes(pTextResId));
  }
}
