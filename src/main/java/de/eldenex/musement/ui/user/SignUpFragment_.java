/*
 * Extends the sign-up fragment with view lookup, resource and argument injection, and saved-state
 * handling, using the AndroidAnnotations runtime. onCreate registers the fragment with its own
 * notifier and fills the titles, the soft-sign-up flag and the restored forgot-password flag
 * before the base class runs. onCreateView keeps the root view so findViewById can search it.
 * onViewCreated fires the notifier, whose onViewChanged binds the widgets, attaches click handlers
 * and then calls initViews.
 */
package de.eldenex.musement.ui.user;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.login.widget.LoginButton;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.typefaced.AutoCompleteTextViewTF;
import de.eldenex.musement.ui.common.typefaced.ButtonTF;
import de.eldenex.musement.ui.common.typefaced.EditTextTF;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpFragment_
    extends SignUpFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key for the soft-sign-up flag; FragmentBuilder_.isSoftSignUp writes the same
     * literal, so the two must stay equal.
     */
    public final static String IS_SOFT_SIGN_UP_ARG = "signup_mode";

    private View contentView_;
    /**
     * Per-instance notifier; onViewCreated fires it, so onViewChanged runs only once the layout
     * exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_ runs before super.onCreate, so titles, arguments and restored state are set before the
     * base class sees them. The value replaceNotifier returns here is handed back to replaceNotifier afterwards, so the
     * swap covers only these two calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, so lookups outside that span find
     * nothing.
     */
    @Override
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    /**
     * A view from the base class wins; only when it returns null is fragment_signup inflated, with
     * attachToRoot false because the fragment machinery adds the view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_signup, container, false);
        }
        return contentView_;
    }

    /**
     * Dropping the root first makes findViewById return null from here on.
     */
    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Needs getActivity() to be non-null, which holds during onCreate.
     * registerOnViewChangedListener adds this fragment to the notifier that onCreate has just
     * installed, onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        mTitle = resources_.getString(R.string.title_sign_up_screen);
        mGuestTitle = resources_.getString(R.string.guest_login);
        injectFragmentArguments_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * The notifier fires after super.onViewCreated, when contentView_ is already set, so the
     * lookups in onViewChanged resolve against the inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged((this));
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Every field is assigned before initViews at the end, so initViews can rely on the bindings;
     * a view missing from the layout leaves its field null and gets no click handler.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mSurName = ((EditTextTF) hasViews.findViewById(R.id.et_signup_sure_name));
        mFirstName = ((EditTextTF) hasViews.findViewById(R.id.et_signup_first_name));
        mTermsAndPolicy = ((ButtonTF) hasViews.findViewById(R.id.share_terms_and_policy));
        mGuestSignUp = ((ButtonTF) hasViews.findViewById(R.id.guest_signup));
        mPassword = ((EditTextTF) hasViews.findViewById(R.id.et_signup_password));
        mCountry = ((AutoCompleteTextViewTF) hasViews.findViewById(R.id.et_signup_country));
        mForgotPasswordContainer = ((ViewGroup) hasViews.findViewById(R.id.login_forgot_password_container));
        mSignUp = ((ButtonTF) hasViews.findViewById(R.id.login_signup));
        mEmail = ((EditTextTF) hasViews.findViewById(R.id.et_signup_email));
        mAlreadyHaveAnAccount = ((ButtonTF) hasViews.findViewById(R.id.btn_signup_already_have_an_account));
        mFacebookSignUp = ((LoginButton) hasViews.findViewById(R.id.signup_facebook));
        mPhone = ((EditTextTF) hasViews.findViewById(R.id.et_signup_phone));
        if (mSignUp!= null) {
            mSignUp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.onSignUpBtnClick();
                }

            }
            );
        }
        // This view gets a click handler but is not kept in a field.
        View view_login_forgot_password = hasViews.findViewById(R.id.login_forgot_password);
        if (view_login_forgot_password!= null) {
            view_login_forgot_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.onForgotPasswordButtonClick();
                }

            }
            );
        }
        if (mAlreadyHaveAnAccount!= null) {
            mAlreadyHaveAnAccount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.onPrivacyPolicyClick();
                }

            }
            );
        }
        if (mTermsAndPolicy!= null) {
            mTermsAndPolicy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.onTermsOfServicesClick();
                }

            }
            );
        }
        if (mGuestSignUp!= null) {
            mGuestSignUp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpFragment_.this.onGuestSignUpBtnClick();
                }

            }
            );
        }
        initViews();
    }

    /**
     * isSoftSignUp changes only when the bundle holds the key; with no arguments or no key it
     * keeps the value it already has.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(IS_SOFT_SIGN_UP_ARG)) {
                isSoftSignUp = args_.getBoolean(IS_SOFT_SIGN_UP_ARG);
            }
        }
    }

    /**
     * The key written here must match the one restoreSavedInstanceState_ reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("mIsForgotPasswordShown", mIsForgotPasswordShown);
    }

    /**
     * On a fresh start the bundle is null and the flag is left as is; Bundle.getBoolean yields
     * false if the key is absent.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            mIsForgotPasswordShown = savedInstanceState.getBoolean("mIsForgotPasswordShown");
        }
    }

    /**
     * build hands the collected args bundle to a new SignUpFragment_, returned as its base type,
     * so flags set on the builder reach injectFragmentArguments_ in onCreate. Example:
     * builder().isSoftSignUp(true).build().
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SignUpFragment> {

        @Override
        public SignUpFragment build() {
            SignUpFragment_ fragment_ = new SignUpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the flag under the key injectFragmentArguments_ looks up and returns the builder
         * for chaining.
         */
        public FragmentBuilder_ isSoftSignUp(boolean isSoftSignUp) {
            args.putBoolean("signup_mode", isSoftSignUp);
            return this;
        }
    }
}
