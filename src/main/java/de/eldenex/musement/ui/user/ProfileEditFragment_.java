/*
 * Ties ProfileEditFragment to its layout through the AndroidAnnotations view API. onCreate
 * registers this fragment with its own notifier and reads the payment-mode argument. onCreateView
 * inflates fragment_profile_edit, and onViewCreated notifies, which makes onViewChanged bind the
 * views, attach the click handlers and then call initViews. The nested builder creates instances
 * whose arguments carry the payment-mode flag.
 */
package de.eldenex.musement.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileEditFragment_ extends ProfileEditFragment implements HasViews, OnViewChangedListener {

    /**
     * The builder writes the same key as a literal.
     */
    public static final String IS_PAYMENT_MODE_ARG = "payment_mode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this fragment's own so that the registration in
        // init_ attaches to it, and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created and after onDestroyView, so view lookups made
        // outside that window find nothing.
        return (this.contentView_ == null) ? null : this.contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass runs, so findViewById already returns null during the
        // teardown.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the activity's resources, so the fragment must already be attached when onCreate
        // runs.
        mTitle = getActivity().getResources().getString(R.string.edit_profile_fragment_title);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Binds every field by id before any handler can fire. Buttons missing from the layout are
     * skipped rather than given listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.mFirstName = (EditText) hasViews.findViewById(R.id.user_firstName);
        this.mLastName = (EditText) hasViews.findViewById(R.id.user_surName);
        this.mDateOfBirth = (Button) hasViews.findViewById(R.id.button_date_of_birth);
        this.mCity = (EditText) hasViews.findViewById(R.id.user_city);
        this.mZipCode = (EditText) hasViews.findViewById(R.id.user_zipcode);
        this.mProfileImage = (NetworkImageView) hasViews.findViewById(R.id.profile_image);
        this.mTelephoneNum = (EditText) hasViews.findViewById(R.id.user_telephone);
        this.mCountry = (AutoCompleteTextView) hasViews.findViewById(R.id.user_country);
        this.mEmail = (EditText) hasViews.findViewById(R.id.user_email);
        this.mRegion = (EditText) hasViews.findViewById(R.id.user_region);
        this.mAddress = (EditText) hasViews.findViewById(R.id.user_address);
        if (mDateOfBirth != null) {
            mDateOfBirth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileEditFragment_.this.onBirthdaySelect();
                }
            });
        }
        View updateButton = hasViews.findViewById(R.id.button_update);
        if (updateButton != null) {
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileEditFragment_.this.onSaveBtnClick();
                }
            });
        }
        View cancelButton = hasViews.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProfileEditFragment_.this.onCancelBtnClick();
                }
            });
        }
        // Runs last because initViews writes the profile into the views bound above.
        this.initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Without the argument, isPaymentMode keeps its default of false.
        if (args != null) {
            if (args.containsKey(IS_PAYMENT_MODE_ARG)) {
                isPaymentMode = args.getBoolean(IS_PAYMENT_MODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ProfileEditFragment> {

        public FragmentBuilder_() {
        }

        @Override
        public ProfileEditFragment build() {
            ProfileEditFragment_ fragment_ = new ProfileEditFragment_();
            // Passes on the bundle collected by the builder, which injectFragmentArguments_ reads
            // in onCreate.
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public FragmentBuilder_ isPaymentMode(boolean isPaymentMode) {
            args.putBoolean("payment_mode", isPaymentMode);
            return this;
        }

    }
}
