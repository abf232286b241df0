/*
 * Lets the user ask for a password-recovery email. A click checks the typed address, cancels any
 * earlier request still held, shows the parent activity's progress indicator and starts a recovery
 * request, with this fragment as the listener. When the request succeeds or fails, progress is
 * hidden and the server message is shown as a toast, but only while isAlive() holds. Progress is
 * also hidden in onStop, and the held request is cancelled when the view is destroyed.
 */
package de.eldenex.musement.ui.user;

import android.text.TextUtils;
import android.util.Patterns;

import com.android.volley.VolleyError;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.PasswordRecoveryPost;
import de.eldenex.musement.data.model.PasswordRecoveryResponse;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.ui.common.typefaced.ButtonTF;
import de.eldenex.musement.ui.common.typefaced.EditTextTF;

public class ForgotPassFragment extends BaseFragment
    implements ResponseListener<PasswordRecoveryResponse> {

  EditTextTF mUserEmail;
  ButtonTF mSendEmail;

  String mTitle;

  /**
   * Handle of the latest recovery request, so that a new click or view teardown can cancel it; it
   * stays set after the request finishes.
   */
  private RequestHandle mForgotPassRequestHandle;

  public void onSendBtnClick() {
    // Moves focus to the email field so the keyboard can be hidden through it.
    mUserEmail.requestFocus();
    hideKeyboard(mUserEmail);
    String email = mUserEmail.getText().toString();
    // Empty text and text that fails the platform email pattern both go to the error branch, which
    // marks the field and sends no request.
    if (!TextUtils.isEmpty(email) && email.matches(Patterns.EMAIL_ADDRESS.pattern())) {
      // The old handle is cancelled before it is overwritten, since after that it can no longer be
      // reached.
      cancelForgotPassRequest();
      getParentActivity().showProgress();
      PasswordRecoveryPost post = new PasswordRecoveryPost();
      post.setEmail(email);
      mForgotPassRequestHandle = App.getRestClient().doPasswordRecoveryRequest(post, this);
    } else {
      mUserEmail.setError(getActivity().getString(R.string.pls_enter_valid_email_id));
    }
  }

  @Override public String getTitle() {
    return mTitle;
  }

  private void cancelForgotPassRequest() {
    if (mForgotPassRequestHandle != null) {
      mForgotPassRequestHandle.cancel();
    }
  }

  @Override public void onResume() {
    super.onResume();
    App.trackEvent("Password recovery screen");
  }

  @Override public void onStop() {
    getParentActivity().hideProgress();
    super.onStop();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // The held request is cancelled before the keyboard cleanup.
    cancelForgotPassRequest();
    mUserEmail.requestFocus();
    hideKeyboard(mUserEmail);
  }

  @Override public void onRestResponse(PasswordRecoveryResponse response, boolean isFromCache) {
    if (isAlive()) {
      getParentActivity().hideProgress();
      if (response != null) {
        showToast(response.getMessage());
      }
    }
  }

  @Override public void onErrorResponse(VolleyError error) {
    if (isAlive()) {
      getParentActivity().hideProgress();
      showToast(error.getUserMessage());
    }
  }
}
