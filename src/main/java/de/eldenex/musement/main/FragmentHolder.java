/*
 * Operations on a stack of screens above a default screen. Some replace calls also record a target
 * screen to go back to later.
 */
package de.eldenex.musement.main;

public interface FragmentHolder extends BackNavigatable {
  void initDefaultFragment();

  void pushFragment(BaseFragment pFragment);

  void setFragment(BaseFragment pFragment);

  BaseFragment peekFragment();

  void popFragment();

  void clearFragments();

  boolean isTopOfType(Class<? extends BaseFragment> pClz);

  void replaceTopWith(BaseFragment pFragment);

  void replaceWithTopAsTarget(BaseFragment pFragment);

  void replaceWithCopyTarget(BaseFragment pFragment);

  void makeTop(BaseFragment pFragment);

  void restoreTarget(BaseFragment pFragment);
}
