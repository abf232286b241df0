/*
 * Subclass that binds LoginFragment to its layout and reads its source mode from the fragment
 * arguments. onCreate installs this instance's view-change notifier while init_ registers the
 * listener, loads the title and injects the arguments. onCreateView inflates the login layout when
 * the superclass returns no view. onViewCreated then fires onViewChanged, which assigns the view
 * fields, attaches click handlers and finally calls initViews. The nested builder stores the
 * source mode under SOURCE_MODE_ARG and creates the fragment with that bundle.
 */
package de.eldenex.musement.ui.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.facebook.login.widget.LoginButton;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.typefaced.ButtonTF;
import de.eldenex.musement.ui.common.typefaced.EditTextTF;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {

  /**
   * Argument key that the builder writes and injectFragmentArguments_ reads.
   */
  public static final String SOURCE_MODE_ARG = "source_mode";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
        onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public View findViewById(int id) {
    return (contentView_ == null) ? null : contentView_.findViewById(id);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // A view from the superclass takes precedence over inflating the login layout.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
    }
    return contentView_;
  }

  @Override public void onDestroyView() {
    contentView_ = null;
    super.onDestroyView();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources_ = getActivity().getResources();
    mTitle = resources_.getString(R.string.title_login_screen);
    // Arguments are read during onCreate, so sourceMode is set before onResume or any helper
    // callback uses it.
    injectFragmentArguments_();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override public void onViewChanged(HasViews hasViews) {
    mUserLoginTapForgotPassword = (ButtonTF) hasViews.findViewById(R.id.login_tap_forgot_password);
    mLoginHereButton = (ButtonTF) hasViews.findViewById(R.id.login_here_btn);
    mUserLoginPassword = (EditTextTF) hasViews.findViewById(R.id.login_password);
    mUserLoginEmail = (EditTextTF) hasViews.findViewById(R.id.login_email);
    mUserLoginFacebook = (LoginButton) hasViews.findViewById(R.id.btn_facebook_login);
    mSignMeUp = (ButtonTF) hasViews.findViewById(R.id.register_here_btn);

    // The guest button only gets a click listener and is not kept in a field.
    View view_login_guest_btn = hasViews.findViewById(R.id.login_guest_btn);
    if (view_login_guest_btn != null) {
      view_login_guest_btn.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          LoginFragment_.this.onGuestLoginBtnClick();
        }
      });
    }

    if (mUserLoginTapForgotPassword != null) {
      mUserLoginTapForgotPassword.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          LoginFragment_.this.onForgotPasswordButtonClick();
        }
      });
    }
    if (mLoginHereButton != null) {
      mLoginHereButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          LoginFragment_.this.onLoginBtnClick();
        }
      });
    }
    if (mSignMeUp != null) {
      mSignMeUp.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          LoginFragment_.this.onSignUpButtonClick();
        }
      });
    }
    // Called last, once every field is assigned, because initViews uses the password field and
    // Facebook button directly.
    initViews();
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args != null) {
      // Without the key, sourceMode keeps its current value, which is null for a new instance.
      if (args.containsKey(SOURCE_MODE_ARG)) {
        // The stored value is cast straight to SourceMode; a null stored by the builder gives a
        // null sourceMode.
        sourceMode = (LoginFragment.SourceMode) args.getSerializable(SOURCE_MODE_ARG);
      }
    }
  }

  public static class FragmentBuilder_
      extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, LoginFragment> {

    @Override public LoginFragment build() {
      LoginFragment_ fragment_ = new LoginFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ sourceMode(LoginFragment.SourceMode sourceMode) {
      // A null mode is stored too: containsKey then returns true, and sourceMode reads back as
      // null, the same as giving no argument.
      args.putSerializable(SOURCE_MODE_ARG, sourceMode);
      return this;
    }
  }
}
