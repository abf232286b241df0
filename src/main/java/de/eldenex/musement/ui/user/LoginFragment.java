/*
 * Login screen offering email/password login, Facebook login, sign-up, guest (soft) sign-up and
 * password recovery. Each login path shows the parent activity's progress indicator and passes the
 * work to a helper created in onCreate. Each helper reports back through its callback, which,
 * while isAlive() holds, hides progress and ends in onComplete. On resume, a stored token hides
 * the form and starts a token refresh instead. sourceMode, read from the fragment arguments,
 * changes the flow: in PAYMENT mode, a missing or failed token leads to soft sign-up, and on
 * success any non-null mode restores the holder's target instead of popping back.
 */
package de.eldenex.musement.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Token;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.helpers.FBLoginHelper;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.rest.helpers.SignUpHelper;
import de.eldenex.musement.rest.helpers.TokenRefreshHelper;
import de.eldenex.musement.ui.common.typefaced.ButtonTF;
import de.eldenex.musement.ui.common.typefaced.EditTextTF;

public class LoginFragment extends BaseFragment
    implements FBLoginHelper.Callback, LoginHelper.Callback, SignUpHelper.Callback,
    TokenRefreshHelper.Callback {

  /**
   * Read permissions that initViews sets on the Facebook login button.
   */
  private static final String[] FACEBOOK_PERMISSIONS =
      { "email", "user_status", "user_about_me", "user_birthday", "user_hometown", "user_events",
          "user_friends", "user_groups", "user_likes" };
  ButtonTF mUserLoginTapForgotPassword;
  ButtonTF mLoginHereButton;
  EditTextTF mUserLoginPassword;
  EditTextTF mUserLoginEmail;
  LoginButton mUserLoginFacebook;
  ButtonTF mSignMeUp;

  String mTitle;

  /**
   * Null when no source mode argument was given; onComplete treats any non-null value as a flow
   * that returns to a target.
   */
  SourceMode sourceMode;
  
  private TokenRefreshHelper mTokenRefreshHelper;
  private LoginHelper mLoginHelper;
  FBLoginHelper mFBLoginHelper;

  /**
   * Must run after the password field and Facebook button are bound, because both are used
   * directly with no null check.
   */
  void initViews() {
    mUserLoginPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_GO submits the form. Any other action returns false and is left to default
        // handling.
        if (EditorInfo.IME_ACTION_GO == actionId) {
          onLoginBtnClick();
          handled = true;
        }
        return handled;
      }
    });
    mUserLoginFacebook.setReadPermissions(FACEBOOK_PERMISSIONS);

    // Facebook call back registration
    mUserLoginFacebook.registerCallback(App.getCallbackManager(), new FacebookCallback<LoginResult>() {
      @Override public void onSuccess(LoginResult loginResult) {
        // Shows progress, then passes the Facebook user id and token string to the backend helper;
        // the result arrives in onFBLoginComplete.
        getParentActivity().showProgress();
        AccessToken token = loginResult.getAccessToken();
        mFBLoginHelper.login(token.getUserId(), token.getToken());
      }

      // No progress has been shown by this point, so there is nothing to undo on cancel.
      @Override public void onCancel() {
      }

      @Override public void onError(FacebookException exception) {
        showToast(exception.getLocalizedMessage());
      }
    });
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The helpers are created once, before any view exists, and are later only cancelled, never
    // recreated.
    mTokenRefreshHelper = new TokenRefreshHelper(this);
    mLoginHelper = new LoginHelper(this);
    mFBLoginHelper = new FBLoginHelper(this);
  }

  public void onLoginBtnClick() {
    mUserLoginPassword.requestFocus();
    hideKeyboard(mUserLoginPassword);
    String email = mUserLoginEmail.getText().toString();
    String password = mUserLoginPassword.getText().toString();
    // The email is checked first, so when both fields are bad only the email error is shown.
    if (!TextUtils.isEmpty(email) && email.matches(Patterns.EMAIL_ADDRESS.pattern())) {
      if (!TextUtils.isEmpty(password)) {
        getParentActivity().showProgress();
        mLoginHelper.login(email, password);
      } else {
        mUserLoginPassword.setError(getActivity().getString(R.string.pls_enter_password));
      }
    } else {
      mUserLoginEmail.setError(getActivity().getString(R.string.pls_enter_valid_email_id));
    }
  }

  public void onForgotPasswordButtonClick() {
    // Pushed on top of this screen, whereas both sign-up paths use replaceWithCopyTarget.
    getFragmentHolder().pushFragment(ForgotPassFragment_.builder().build());
  }

  public void onSignUpButtonClick() {
    SignUpFragment fragment = SignUpFragment_.builder().build();
    getFragmentHolder().replaceWithCopyTarget(fragment);
  }

  public void onGuestLoginBtnClick() {
    // isSoftSignUp(true) selects the guest variant of the sign-up screen.
    SignUpFragment fragment = SignUpFragment_.builder().isSoftSignUp(true).build();
    getFragmentHolder().replaceWithCopyTarget(fragment);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cancels any request still running in each of the three helpers.
    mTokenRefreshHelper.cancel();
    mLoginHelper.cancel();
    mFBLoginHelper.cancel();
    getParentActivity().hideProgress();
    mUserLoginPassword.requestFocus();
    hideKeyboard(mUserLoginPassword);
  }

  @Override public void onReady() {
    super.onReady();
    // In PAYMENT mode with no stored token, the login form is skipped and soft sign-up replaces
    // this screen.
    if (App.getTokenStore().getToken() == null && sourceMode ==  SourceMode.PAYMENT) {
      SignUpFragment fragment = SignUpFragment_.builder().isSoftSignUp(true).build();
      getFragmentHolder().replaceWithCopyTarget(fragment);
    }
  }

  @Override public void onResume() {
    super.onResume();
    App.trackEvent("Log in/signup screen");
    // Milestone 2 is posted for PAYMENT; PURCHASES and a null sourceMode both post 0.
    if (sourceMode == SourceMode.PAYMENT){
      EventBus.getDefault().post(new PaymentMilestoneEvent(2));
    }else {
      EventBus.getDefault().post(new PaymentMilestoneEvent(0));
    }
    // With a stored token, the form is hidden while the token refreshes; onComplete shows it
    // again.
    Token token = App.getTokenStore().getToken();
    if (token != null) {
      getParentActivity().showProgress();
      getView().setVisibility(View.GONE);
      mTokenRefreshHelper.refresh(token);
    }
  }

  @Override public void onStop() {
    getParentActivity().hideProgress();
    super.onStop();
  }

  @Override public String getTitle() {
    return mTitle;
  }

  public enum SourceMode {
    PAYMENT,
    PURCHASES
  }

  /**
   * Common end of every login path. On success with sourceMode PAYMENT and a LoginFragment-type
   * fragment on top, the holder's target is restored. On success with a null sourceMode, the
   * holder pops and a logged-in toast is shown. On failure with an empty or null message, the
   * generic login-failed text is shown.
   */
  private void onComplete(boolean success, String message) {
    getView().setVisibility(View.VISIBLE);
    if (success) {
      // getClass() is the runtime class, so the check matches the subclass instance that is
      // actually on the stack.
      if (sourceMode != null && getFragmentHolder().isTopOfType(getClass())) {
        getFragmentHolder().restoreTarget(this);
      } else {
        getFragmentHolder().popFragment();
        showToast(getString(R.string.you_are_logged_in));
      }
    } else {
      if (TextUtils.isEmpty(message)) {
        showToast(R.string.login_failed);
      } else {
        showToast(message);
      }
    }
  }

  @Override public void onTokenRefreshComplete(boolean success, String message) {
    if (isAlive()) {
      getParentActivity().hideProgress();
      // A failed refresh in PAYMENT mode sends the user to soft sign-up instead of showing the
      // form; every other outcome goes through onComplete.
      if (sourceMode == SourceMode.PAYMENT && !success) {
        SignUpFragment fragment = SignUpFragment_.builder().isSoftSignUp(true).build();
        getFragmentHolder().replaceWithCopyTarget(fragment);
      } else {
        onComplete(success, message);
      }
    }
  }

  @Override public void onLoginComplete(boolean success, String message) {
    if (isAlive()) {
      getParentActivity().hideProgress();
      onComplete(success, message);
    }
  }

  @Override public void onFBLoginComplete(boolean success, String message) {
    if (isAlive()) {
      if (!success) {
        // Clears the Facebook SDK login state when the backend rejects the Facebook login.
        LoginManager.getInstance().logOut();
      }
      getParentActivity().hideProgress();
      onComplete(success, message);
    }
  }

  @Override public void onSignUpComplete(boolean success, String message) {
    if (isAlive()) {
      getParentActivity().hideProgress();
      onComplete(success, message);
    }
  }
}
