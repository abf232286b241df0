/*
 * Subclass that binds ForgotPassFragment to its layout through the AndroidAnnotations view-change
 * notifier. onCreate installs this instance's notifier while init_ registers the listener and
 * loads the screen title. onCreateView inflates the forgot-password layout when the superclass
 * returns no view. onViewCreated then fires the notifier, so onViewChanged finds the email field
 * and send button and routes clicks to onSendBtnClick. The nested builder creates instances that
 * carry the builder's argument bundle.
 */
package de.eldenex.musement.ui.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.typefaced.ButtonTF;
import de.eldenex.musement.ui.common.typefaced.EditTextTF;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPassFragment_ extends ForgotPassFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is swapped in first so that the registerOnViewChangedListener call
    // in init_ attaches to it; the previous notifier is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
        onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public View findViewById(int id) {
    // View lookups search only the held content view and return null when none is held, either
    // before onCreateView or after onDestroyView.
    return (contentView_ == null) ? null : contentView_.findViewById(id);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view supplied by the superclass wins; the layout is inflated only when that call returns
    // null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }
    return contentView_;
  }

  @Override public void onDestroyView() {
    // Drops the content view before the base teardown, so findViewById returns null from this
    // point on.
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Uses the host activity's resources, so the fragment must already be attached when onCreate
    // runs.
    Resources resources_ = getActivity().getResources();
    mTitle = resources_.getString(R.string.title_forgot_pasw_screen);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens only after the view exists, which is why onViewChanged can find the
    // children.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override public void onViewChanged(HasViews hasViews) {
    mUserEmail = (EditTextTF) hasViews.findViewById(R.id.forgot_pass_email);
    mSendEmail = (ButtonTF) hasViews.findViewById(R.id.send_email_forgot_pass);

    // If the layout has no send button, mSendEmail stays null and no click listener is attached.
    if (mSendEmail != null) {
      mSendEmail.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          ForgotPassFragment_.this.onSendBtnClick();
        }
      });
    }
  }

  public static class FragmentBuilder_
      extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, ForgotPassFragment> {

    @Override public ForgotPassFragment build() {
      ForgotPassFragment_ fragment_ = new ForgotPassFragment_();
      // Hands the arguments gathered by the builder to the new fragment.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
