/*
 * Collects sign-up details and creates an account with email and password, as a guest with a
 * generated password, or through Facebook. checkSignUpInfo validates the form and marks invalid
 * fields by hint colour, and can also set error messages. Guests first try a login and fall back
 * to SignUpHelper. After a successful sign-up, the form data and a matched country are posted as a
 * profile update. Every path ends in onComplete, which returns to the target fragment on success
 * or shows the message. The country list fetched on each resume feeds both the autocomplete field
 * and the country lookup.
 */
package de.eldenex.musement.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Country;
import de.eldenex.musement.data.model.ProfileUpdatePostData;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.rest.ResponseListener;
import de.eldenex.musement.rest.helpers.FBLoginHelper;
import de.eldenex.musement.rest.helpers.LoginHelper;
import de.eldenex.musement.rest.helpers.SignUpHelper;
import de.eldenex.musement.ui.common.typefaced.AutoCompleteTextViewTF;
import de.eldenex.musement.ui.common.typefaced.ButtonTF;
import de.eldenex.musement.ui.common.typefaced.EditTextTF;

import java.util.Locale;

public class SignUpFragment extends BaseFragment implements FBLoginHelper.Callback,
        SignUpHelper.Callback {

    EditTextTF mFirstName;

    EditTextTF mSurName;

    EditTextTF mEmail;

    EditTextTF mPassword;

    EditTextTF mPhone;

    AutoCompleteTextViewTF mCountry;

    ButtonTF mSignUp;

    ButtonTF mGuestSignUp;

    LoginButton mFacebookSignUp;

    ButtonTF mTermsAndPolicy;

    ViewGroup mForgotPasswordContainer;

    ButtonTF mAlreadyHaveAnAccount;

    /**
     * Guest mode hides the password, phone and country fields and skips their validation.
     */
    boolean isSoftSignUp;

    String mTitle;

    String mGuestTitle;

    /**
     * Last country list received, in server order, or null until a response arrives; both lookup
     * helpers return null while it is null.
     */
    Country[] mCountries;

    /**
     * Set after a failed guest attempt, so that initViews and onResume can show the
     * forgot-password container again.
     */
    boolean mIsForgotPasswordShown;

    /**
     * Created in onCreate and cancelled, not cleared, in onDestroyView.
     */
    SignUpHelper mSignUpHelper;
    FBLoginHelper mFBLoginHelper;

    private RequestHandle mCountryRequestHandle;
    private RequestHandle mUserProfileHandle;

    private ResponseListener<Country[]> mCountryListener = new ResponseListener<Country[]>() {
        @Override
        public void onRestResponse(Country[] response, boolean fromCache) {
            // Leaves mCountries unchanged when the fragment is no longer alive.
            if (!isAlive()) {
                return;
            }
            mCountries = response;

            // Names are copied in response order, so item i in the dropdown is mCountries[i]; for
            // example, two countries give a two-element name array.
            String[] countries = new String[response.length];
            int i = 0;
            for (Country country : response) {
                countries[i++] = country.getName();
            }

            ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                                   android.R.layout.simple_dropdown_item_1line, countries);

            mCountry.setAdapter(adapter);
            // Suggestions begin after one typed character.
            mCountry.setThreshold(1);
        }

        // Errors are ignored, which leaves mCountries as it was, possibly null.
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    private int mNormalColor;
    private int mErrorColor;

    void initViews() {


        // checkSignUpInfo uses these colours, so initViews must run before the validation in
        // onResume.
        mNormalColor = getResources().getColor(R.color.col_hint_text);
        mErrorColor = getResources().getColor(R.color.col_light_red);

        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Go action starts sign-up; other actions return false and keep their
                // default handling.
                if (EditorInfo.IME_ACTION_GO == actionId) {
                    onSignUpBtnClick();
                    handled = true;
                }
                return handled;
            }
        });

        mFacebookSignUp.registerCallback(App.getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Progress stays visible until onFBLoginComplete reports the backend
                        // result for this user id and token.
                        getParentActivity().showProgress();
                        AccessToken accessToken = loginResult.getAccessToken();
                        mFBLoginHelper.login(accessToken.getUserId(), accessToken.getToken());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        showToast(exception.getLocalizedMessage());
                    }
                });

        // Same guest layout as in onResume, which applies it again on every resume.
        if (isSoftSignUp) {
            mGuestSignUp.setVisibility(View.VISIBLE);
            mSignUp.setVisibility(View.GONE);
            mPassword.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
            mCountry.setVisibility(View.GONE);
            if (mIsForgotPasswordShown) {
                mForgotPasswordContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSignUpHelper = new SignUpHelper(this);
        mFBLoginHelper = new FBLoginHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Signup screen");

        if (isSoftSignUp) {
            mGuestSignUp.setVisibility(View.VISIBLE);
            mSignUp.setVisibility(View.GONE);
            mPassword.setVisibility(View.GONE);
            mPhone.setVisibility(View.GONE);
            mCountry.setVisibility(View.GONE);
            if (mIsForgotPasswordShown) {
                mForgotPasswordContainer.setVisibility(View.VISIBLE);
            }
        }

        // Silent pass: it only colours the hints of empty or invalid fields, without setting error
        // messages.
        checkSignUpInfo(false);

        // Starts a new request on every resume; onDestroyView cancels the stored handle.
        mCountryRequestHandle = App.getRestClient().doGetCountriesList(mCountryListener);
    }

    @Override
    public void onStop() {

        // Cancelling the profile update here means its callbacks do not run after the fragment
        // stops.
        if (null != mUserProfileHandle) {
            mUserProfileHandle.cancel();
            mUserProfileHandle = null;
        }
        getParentActivity().hideProgress();
        super.onStop();
    }

    /**
     * Resets every hint to the normal colour, then checks each field without returning early, so
     * all problems show at once. Example: a guest with first name "Ann", an empty surname and a
     * valid email gets false, with only the surname hint red.
     */
    private boolean checkSignUpInfo(boolean showError) {
        boolean isReady = true;

        String firstName = mFirstName.getText().toString();
        String surName = mSurName.getText().toString();
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        String phone = mPhone.getText().toString();
        String country = mCountry.getText().toString();

        mFirstName.setHintTextColor(mNormalColor);
        mSurName.setHintTextColor(mNormalColor);
        mEmail.setHintTextColor(mNormalColor);
        mPassword.setHintTextColor(mNormalColor);
        mPhone.setHintTextColor(mNormalColor);
        mCountry.setHintTextColor(mNormalColor);

        if (TextUtils.isEmpty(firstName)) {
            if (showError) {
                mFirstName.setError(getString(R.string.pls_enter_first_name));
            }
            mFirstName.setHintTextColor(mErrorColor);
            isReady = false;
        }

        if (TextUtils.isEmpty(surName)) {
            if (showError) {
                mSurName.setError(getString(R.string.pls_enter_surname));
            }
            mSurName.setHintTextColor(mErrorColor);
            isReady = false;
        }

        // String.matches must match the entire input against the email pattern, not just part of
        // it.
        if (TextUtils.isEmpty(email) || !email.matches(Patterns.EMAIL_ADDRESS.pattern())) {
            if (showError) {
                mEmail.setError(getString(R.string.pls_enter_valid_email_id));
            }
            mEmail.setHintTextColor(mErrorColor);
            isReady = false;
        }

        if (!isSoftSignUp) {
            if (TextUtils.isEmpty(password)) {
                if (showError) {
                    mPassword.setError(getString(R.string.pls_enter_password));
                }
                mPassword.setHintTextColor(mErrorColor);
                isReady = false;
            }

            // An empty phone only turns the hint red; no error message is set.
            if (TextUtils.isEmpty(phone)) {
                mPhone.setHintTextColor(mErrorColor);
                isReady = false;
            }

            if (TextUtils.isEmpty(country)) {
                if (showError) {
                    mCountry.setError(getString(R.string.pls_enter_country_code));
                }
                mCountry.setHintTextColor(mErrorColor);
                isReady = false;
            }
        }

        return isReady;
    }

    public void onForgotPasswordButtonClick() {
        getFragmentHolder().pushFragment(ForgotPassFragment_.builder().build());
    }

    public void onGuestSignUpBtnClick() {
        onSignUpBtnClick();
    }

    public void onSignUpBtnClick() {

        // Moves focus to the password field before hiding the keyboard, so the keyboard closes
        // whichever field was active.
        mPassword.requestFocus();
        hideKeyboard(mPassword);

        final String firstName = mFirstName.getText().toString();
        final String surName = mSurName.getText().toString();
        final String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();

        // Shows error messages this time and stops before any request if a field is invalid.
        if (!checkSignUpInfo(true)) {
            return;
        }
        if (isSoftSignUp) {

            // The same generated value is used both for the login attempt and for the fallback
            // sign-up.
            final String guestPassword = LoginHelper.generatePassword(getActivity(), email);

            // Guests first try to log in with the generated password and sign up only if that fails
            final LoginHelper loginHelper = new LoginHelper(new LoginHelper.Callback() {
                @Override
                public void onLoginComplete(boolean success, String msg) {
                    if (!isAlive()) {
                        return;
                    }
                    if (!success) {
                        // Progress stays visible, and the sign-up result then arrives in
                        // onSignUpComplete.
                        mSignUpHelper.login(firstName, surName, email, guestPassword);
                    } else {
                        getParentActivity().hideProgress();
                        onComplete(true, msg);
                    }
                }
            });

            getParentActivity().showProgress();
            loginHelper.login(email, guestPassword);

        } else {

            if (!TextUtils.isEmpty(password)) {
                getParentActivity().showProgress();
                mSignUpHelper.login(firstName, surName, email, password);
            } else {
                mPassword.setError(getString(R.string.pls_enter_password));
            }
        }
    }

    public void onTermsOfServicesClick() {
        // Opens the URL from resources in whatever app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.terms_of_service_url)));
        startActivity(intent);
    }

    public void onPrivacyPolicyClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.privacy_policy_url)));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Helpers are cancelled but kept, because onCreate does not run again when only the view
        // is rebuilt.
        mSignUpHelper.cancel();
        mFBLoginHelper.cancel();
        getParentActivity().hideProgress();
        if (null != mCountryRequestHandle) {
            mCountryRequestHandle.cancel();
            mCountryRequestHandle = null;
        }
        mPassword.requestFocus();
        hideKeyboard(mPassword);
    }

    @Override
    public String getTitle() {
        // Guest mode shows its own title.
        return isSoftSignUp ? mGuestTitle : mTitle;
    }

    final void onComplete(boolean success, String msg) {
        // Navigates only on success when the top fragment is of this class; otherwise, even after
        // a success, it hides progress and shows msg. In guest mode that branch also reveals the
        // forgot-password option and records it.
        if (success && getFragmentHolder().isTopOfType(this.getClass())) {
            getFragmentHolder().restoreTarget(this);
        } else {
            getParentActivity().hideProgress();
            showToast(msg);
            if (isSoftSignUp) {
                mIsForgotPasswordShown = true;
                mForgotPasswordContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFBLoginComplete(boolean success, String msg) {

        if (!isAlive()) {
            return;
        }
        if (!success) {
            // A failed backend login also logs out of the Facebook SDK, so the next button press
            // starts a fresh Facebook login.
            LoginManager.getInstance().logOut();
        }
        onComplete(success, msg);
    }

    @Override
    public void onSignUpComplete(boolean success, final String msg) {

        if (!isAlive()) {
            return;
        }
        // Both failure branches hide progress and report false; only success goes on to the
        // profile update.
        if (isSoftSignUp && !success) {
            getParentActivity().hideProgress();
            onComplete(false, msg);
        } else if (success) {

            ProfileUpdatePostData postData = new ProfileUpdatePostData();
            postData.setEmail(mEmail.getText().toString());
            postData.setName(mFirstName.getText().toString());
            postData.setSurname(mSurName.getText().toString());
            // Address fields are sent as empty strings because the form does not collect them.
            postData.setAddress("");
            postData.setCity("");
            postData.setRegion("");
            postData.setZipcode("");

            if (isSoftSignUp) {
                // Guests have no phone field, so a fixed number is sent and the country comes from
                // the device locale.
                postData.setMobile("0000000000");
                Country country = getCountryFromLocale();
                // If nothing matches or the list has not loaded, country and mobileCC are left
                // unset.
                if (null != country) {
                    postData.setCountry(Integer.toString(country.getId()));
                    postData.setMobileCC(country.getTel());
                }
            } else {
                postData.setMobile(mPhone.getText().toString());
                Country country = getCountryFromName(mCountry.getText().toString());
                if (null != country) {
                    postData.setCountry(Integer.toString(country.getId()));
                    postData.setMobileCC(country.getTel());
                }
            }

            getParentActivity().showProgress();
            mUserProfileHandle =
                App.getRestClient().doUpdateUserProfile(postData, new ResponseListener<UserProfile>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAlive()) {
                            return;
                        }
                        getParentActivity().hideProgress();
                        // A failed profile update still counts as success, because the account
                        // already exists; only the message comes from the error.
                        onComplete(true, error.getUserMessage());
                    }

                    @Override
                    public void onRestResponse(UserProfile profile, boolean fromCache) {
                        if (!isAlive()) {
                            return;
                        }
                        getParentActivity().hideProgress();
                        // Passes on the message from the sign-up result, not from the profile
                        // update.
                        onComplete(true, msg);
                    }
                });


        } else {
            getParentActivity().hideProgress();
            onComplete(false, msg);
        }
    }

    private Country getCountryFromLocale() {
        // Uses the default locale's country code; an empty code returns null.
        String simCountryISOCode = Locale.getDefault().getCountry();

        if (null == mCountries || TextUtils.isEmpty(simCountryISOCode)) {
            return null;
        }

        for (Country item : mCountries) {
            String ISOCode = item.getISOCode();
            // Compares ignoring case, so a locale country "DE" matches an item whose ISO code is
            // "de"; items with no ISO code are skipped.
            if (null != ISOCode && ISOCode.equalsIgnoreCase(simCountryISOCode)) {
                return item;
            }
        }

        return null;
    }

    private Country getCountryFromName(String name) {

        if (null == mCountries || TextUtils.isEmpty(name)) {
            return null;
        }

        for (Country item : mCountries) {
            // Returns the first name that matches ignoring case, so the typed text "germany"
            // matches the item "Germany".
            if (item.getName().equalsIgnoreCase(name)) {
                return item;
            }
        }

        return null;
    }

}
