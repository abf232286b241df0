/*
 * Shows the signed-in user's profile and, when isPaymentMode is set, serves as a checkout step.
 * Each onResume cancels any earlier fetch, shows progress and starts a fresh ProfileHelper
 * request. The result arrives in onProfileRequestComplete, which fills the views, saves the
 * profile and, in payment mode, pops this screen and posts either ShowPaymentEvent or
 * ShowProfileEditEvent depending on whether the profile is complete. Navigation and logout are
 * signalled through EventBus events rather than direct fragment calls.
 */
package de.eldenex.musement.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.volley.toolbox.NetworkImageView;
import com.facebook.login.LoginManager;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.UserProfile;
import de.eldenex.musement.event.AuthRequiredEvent;
import de.eldenex.musement.event.PaymentMilestoneEvent;
import de.eldenex.musement.event.ShowPaymentEvent;
import de.eldenex.musement.event.ShowProfileEditEvent;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.helpers.ProfileHelper;
import de.eldenex.musement.ui.common.typefaced.TextViewTF;

public class ProfileFragment extends BaseFragment implements ProfileHelper.Callback {

    /**
     * View fields are package-private so that ProfileFragment_.onViewChanged can assign them
     * before initViews runs.
     */
    TextViewTF mProfileName;

    NetworkImageView mProfileImage;

    TextViewTF mProfileEmail;

    Button mEditProfileBtn;

    Button mLogoutBtn;

    /**
     * Filled from the "payment_mode" argument by ProfileFragment_ before onCreate below runs, and
     * false when the argument is absent.
     */
    boolean isPaymentMode;

    String mTitle;

    /**
     * Last profile returned by a successful fetch, or null until one succeeds.
     */
    private UserProfile mProfile;
    /**
     * The request in flight, or null when none is pending; cancelRequest resets it.
     */
    private ProfileHelper mProfileHelper;

    private static final String PROFILE_FRG_TAG = ProfileFragment.class.getName();


    /**
     * Runs after the view fields are bound. The edit button starts disabled and is enabled again
     * only by a successful fetch.
     */
    void initViews() {
        mProfileImage.setDefaultImageResId(R.drawable.ic_profile_default);

        mEditProfileBtn.setEnabled(false);
        if (isPaymentMode) {
            mEditProfileBtn.setVisibility(View.GONE);
            mLogoutBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tracks the event only on a fresh creation, not when the fragment is recreated from saved
        // state.
        if (null == savedInstanceState && isPaymentMode) {
            App.trackEvent("Step 2 - Customer Info");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops any earlier fetch so that only one helper callback is live, because a new fetch
        // starts on every resume.
        cancelRequest();
        getParentActivity().showProgress();
        mProfileHelper = new ProfileHelper(this);
        mProfileHelper.fetchProfile();

        // Both buttons stay disabled until a fetch succeeds; after a failed fetch they remain
        // disabled.
        mLogoutBtn.setEnabled(false);
        mEditProfileBtn.setEnabled(false);

        if (isPaymentMode) {
            EventBus.getDefault().post(new PaymentMilestoneEvent(2));
        } else {
            EventBus.getDefault().post(new PaymentMilestoneEvent(0));
        }
    }

    @Override
    public void onStop() {
        // Hides the progress shown in onResume, because the fetch may still be pending when the
        // fragment stops.
        getParentActivity().hideProgress();
        super.onStop();
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest();
    }

    /**
     * Nulls the field after cancelling, so a repeated call does nothing.
     */
    private void cancelRequest() {
        if (null != mProfileHelper) {
            mProfileHelper.cancel();
            mProfileHelper = null;
        }
    }


    private void setData(UserProfile profile) {

        // When the fragment is not visible, the views are left untouched.
        if (isVisible()) {
            if (isPaymentMode) {
                mLogoutBtn.setText(getActivity().getString(R.string.label_next));
            } else {
                mLogoutBtn.setText(getResources().getString(R.string.log_out));
            }

            mEditProfileBtn.setText(getResources().getString(R.string.edit));
            mEditProfileBtn.setEnabled(true);

            mProfileImage.setImageUrl(profile.getImageUrl(), App.getRestClient().getImageLoader());
            mProfileName.setText(profile.getName());
            mProfileEmail.setText(profile.getEmail());
        }
    }

    public void onClickEditProfile() {
        EventBus.getDefault().post(new ShowProfileEditEvent());
    }

    /**
     * In payment mode this button moves checkout forward. Otherwise it logs out of Facebook,
     * deletes the stored token and posts AuthRequiredEvent.
     */
    public void onClickLogout() {
        if (isPaymentMode) {
            if (mProfile.isComplete()) {
                EventBus.getDefault().post(new ShowPaymentEvent());
            } else {
                EventBus.getDefault().post(new ShowProfileEditEvent());
            }
        } else {
            LoginManager.getInstance().logOut();
            App.getTokenStore().deleteToken();
            showToast(R.string.usr_logged_out);
            EventBus.getDefault().post(new AuthRequiredEvent());
        }
    }

    @Override
    public void onProfileRequestComplete(UserProfile profile, String errorMsg) {

        // Ignores results that arrive after the fragment is no longer alive.
        if (!isAlive()) {
            return;
        }
        getParentActivity().hideProgress();

        // On an error only a toast is shown: the buttons stay disabled and mProfile keeps its
        // previous value.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg);
        } else {

            mProfile = profile;

            mLogoutBtn.setEnabled(true);
            mEditProfileBtn.setEnabled(true);
            setData(profile);

            App.getProfileStore().saveProfile(profile);

            if (isPaymentMode) {

                // Pops this screen before posting the next event, so in payment mode the profile
                // step advances as soon as the data loads.
                getFragmentHolder().popFragment();

                if (profile.isComplete()) {
                    EventBus.getDefault().post(new ShowPaymentEvent());
                } else {
                    EventBus.getDefault().post(new ShowProfileEditEvent());
                }
            }
        }
    }


}
