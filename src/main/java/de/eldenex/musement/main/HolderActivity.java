/*
 * Runs a back stack of BaseFragment screens above a default fragment that is never put on the
 * stack. It keeps the action bar title and up arrow in step with the top screen. Every pushed
 * fragment is tagged and named by its class name, which peekFragment uses to find it again.
 * mTargets maps a screen's class name to a screen to go back to; the replace and push helpers fill
 * it, and restoreTarget reads it. Subclasses give the container id and the default fragment.
 */
package de.eldenex.musement.main;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import de.eldenex.musement.R;

import java.util.HashMap;
import java.util.Map;

public abstract class HolderActivity extends BaseActivity
  implements FragmentManager.OnBackStackChangedListener, FragmentHolder {
  private static final String TAG_DEFAULT = "default_fragment";
  /**
   * The key is the class name of the screen that holds the target, and the value is the screen to
   * return to. It is cleared along with the stack.
   */
  private final Map<String, BaseFragment> mTargets = new HashMap<>();

  @Override
  public void initDefaultFragment() {
    // After recreation the fragment manager may still hold the tagged default, so it is reused
    // instead of built again.
    BaseFragment fragment =
      (BaseFragment) getFragmentManager().findFragmentByTag(TAG_DEFAULT);

    if (fragment == null) {
      fragment = getDefaultFragment();
    }

    if (fragment.isAdded() == false) {
      getFragmentManager()
        .beginTransaction()
        .replace(getContentHolderId(), fragment, TAG_DEFAULT)
        .commit();
    }

    // Runs the commit now so the fragment is attached before onReady is called.
    getFragmentManager().executePendingTransactions();

    getActionBar().setTitle(fragment.getTitle());

    fragment.onReady();
  }

  @Override
  public void pushFragment(final BaseFragment pFragment) {
    // A screen of the same class on top is popped first, so pushing twice does not stack two of
    // them.
    if (isTopOfType(pFragment.getClass())) {
      popFragment();
    }

    // Tag and back stack name are both the class name, and peekFragment relies on that to find the
    // top fragment.
    getFragmentManager().beginTransaction()
                        .replace(getContentHolderId(), pFragment, pFragment.getClass()
                                                                              .getName())
                        .addToBackStack(pFragment.getClass().getName())
                        .commit();
  }

  @Override
  public void setFragment(final BaseFragment pFragment) {
    clearFragments();
    pushFragment(pFragment);
  }

  @Override
  public BaseFragment peekFragment() {
    final int backStackCount = getFragmentManager().getBackStackEntryCount();

    final BaseFragment fragment;
    // An empty back stack means the default fragment is showing, and null is returned for it.
    if (backStackCount < 1) {
      fragment = null;
    } else {
      final String fragmentName = getFragmentManager().getBackStackEntryAt(backStackCount - 1)
                                                      .getName();
      fragment = (BaseFragment) getFragmentManager().findFragmentByTag(fragmentName);
    }

    return fragment;
  }

  @Override
  public void popFragment() {
    final BaseFragment fragment = peekFragment();
    if (fragment != null) {
      // onClose runs before the pop is queued, because popBackStack is asynchronous.
      fragment.onClose();
    }
    getFragmentManager().popBackStack();
  }

  @Override
  public void clearFragments() {
    mTargets.clear();
    // popBackStackImmediate lowers the count on each pass. The queued popBackStack would leave the
    // count unchanged, and the loop would not end.
    while (getFragmentManager().getBackStackEntryCount() > 0) {
      final BaseFragment fragment = peekFragment();
      if (fragment != null) {
        fragment.onClose();
      }

      getFragmentManager().popBackStackImmediate();
    }
  }

  @Override
  public boolean isTopOfType(final Class<? extends BaseFragment> pClz) {
    final boolean result;
    // The default is not on the back stack, so its type is checked by whether the tagged default
    // is visible.
    if (pClz.isInstance(getDefaultFragment())) {
      result = getFragmentManager().findFragmentByTag(TAG_DEFAULT).isVisible();
    } else {
      final BaseFragment top = peekFragment();

      result = top != null && pClz.isInstance(top);
    }

    return result;
  }

  @Override
  public void replaceTopWith(final BaseFragment pFragment) {
    popFragment();
    pushFragment(pFragment);
  }

  @Override
  public void replaceWithTopAsTarget(final BaseFragment pFragment) {
    final BaseFragment top = peekFragment();
    if (top != null) {
      // The current top is remembered under the new screen's class name, so restoreTarget can push
      // it back later.
      mTargets.put(pFragment.getClass().getName(), top);
    }

    replaceTopWith(pFragment);
  }

  @Override
  public void replaceWithCopyTarget(final BaseFragment pFragment) {
    final BaseFragment top = peekFragment();
    if (top != null) {
      // The top's target moves to the new screen. If the top had none, null is stored.
      final BaseFragment target = mTargets.get(top.getClass().getName());
      mTargets.remove(top.getClass().getName());
      mTargets.put(pFragment.getClass().getName(), target);
    }

    replaceTopWith(pFragment);
  }

  @Override
  public void makeTop(final BaseFragment pFragment) {
    popFragment();
    // Applies the pop at once so isTopOfType sees the screen below. If that screen is already of
    // the given class, nothing is pushed.
    getFragmentManager().executePendingTransactions();
    if (isTopOfType(pFragment.getClass()) == false) {
      pushFragment(pFragment);
    }
  }

  @Override
  public void restoreTarget(final BaseFragment pFragment) {
    // pop current fragment
    popFragment();
    // push the stored target of the given fragment
    final BaseFragment target = mTargets.get(pFragment.getClass().getName());
    if (target != null) {
      pushFragment(target);
    }
  }

  @Override
  public boolean consumeBackNav() {
    final boolean stop;
    final BaseFragment top = peekFragment();
    // The top screen gets first say. If it declines and the stack is not empty, the top is popped.
    // With an empty stack, false goes up to the system's back handling.
    if (top != null && top instanceof BackNavigatable) {
      stop = ((BackNavigatable) top).consumeBackNav();
    } else {
      stop = false;
    }

    if (!stop && getFragmentManager().getBackStackEntryCount() > 0) {
      popFragment();
      return true;
    }

    return stop;
  }

  @Override
  public void onBackPressed() {
    if (!consumeBackNav()) {
      super.onBackPressed();
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onCreate(final Bundle pSavedInstanceState) {
    super.onCreate(pSavedInstanceState);

    // On recreation the fragment manager restores the fragments itself.
    if (pSavedInstanceState == null) {
      initDefaultFragment();
    }

    getActionBar().setHomeButtonEnabled(true);
    getActionBar().setBackgroundDrawable(
      getResources().getDrawable(R.drawable.actionbar_background));
    getFragmentManager().addOnBackStackChangedListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    setupFragment();
  }

  @Override
  protected void onDestroy() {
    mTargets.clear();
    super.onDestroy();
  }

  @Override
  public void onBackStackChanged() {
    setupFragment();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem pItem) {
    boolean stop;

    if (android.R.id.home == pItem.getItemId()) {
      // The action bar home button acts like back.
      stop = consumeBackNav();
    } else {
      stop = super.onOptionsItemSelected(pItem);
    }

    return stop;
  }

  protected abstract int getContentHolderId();

  protected abstract BaseFragment getDefaultFragment();

  public boolean isTopTargetOfType(final Class<? extends BaseFragment> pClz) {

    final boolean result;
    final BaseFragment top = peekFragment();
    if (top == null) {
      result = false;
    } else {
      final BaseFragment target = mTargets.get(top.getClass().getName());

      result = target != null && pClz.isInstance(target);
    }

    return result;
  }

  public void replaceTopTargetWith(final BaseFragment pFragment) {
    final BaseFragment top = peekFragment();
    // Only replaces a target already stored for the top; it adds none.
    if (top != null && mTargets.containsKey(top.getClass().getName())) {
      mTargets.put(top.getClass().getName(), pFragment);
    }
  }

  public void pushWithTargetAs(final BaseFragment pFragment, final BaseFragment pTarget) {
    pushFragment(pFragment);
    mTargets.put(pFragment.getClass().getName(), pTarget);
  }

  private void setupFragment() {
    final ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      // The up arrow shows only when something is on the back stack. Otherwise the default
      // fragment is readied and gives the title.
      actionBar.setDisplayHomeAsUpEnabled(
        getFragmentManager().getBackStackEntryCount() > 0);
      final BaseFragment fragment = peekFragment();
      if (fragment != null) {
        fragment.onReady();
        actionBar.setTitle(fragment.getTitle());
      } else {
        ((BaseFragment) getFragmentManager().findFragmentByTag(TAG_DEFAULT)).onReady();
        actionBar.setTitle(((BaseFragment) getFragmentManager().findFragmentByTag(
          TAG_DEFAULT)).getTitle());
      }
    }
  }
}
