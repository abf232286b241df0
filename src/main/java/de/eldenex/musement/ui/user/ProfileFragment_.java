/*
 * Subclass of ProfileFragment that binds its views, click handlers, title and payment-mode flag,
 * and is created through FragmentBuilder_. onCreate installs this instance's notifier around init_
 * and super.onCreate, so the listener registration in init_ attaches to it, and the arguments are
 * read before the parent uses isPaymentMode. onCreateView keeps the root view, and onViewCreated
 * fires the notifier. That triggers onViewChanged, which looks up the views, wires the two buttons
 * to onClickEditProfile and onClickLogout, and finally calls initViews.
 */
package de.eldenex.musement.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.toolbox.NetworkImageView;

import de.eldenex.musement.R;
import de.eldenex.musement.ui.common.typefaced.TextViewTF;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragment_
        extends ProfileFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Argument key; the builder and injectFragmentArguments_ use the same literal.
     */
    public static final String IS_PAYMENT_MODE_ARG = "payment_mode";
    /**
     * Root view, held only between onCreateView and onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the swap stays limited to
        // this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Must run before super.onCreate so that ProfileFragment.onCreate sees the injected
        // isPaymentMode.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView or after onDestroyView, because contentView_ is unset then.
     */
    public View findViewById(int id) {
        if (this.contentView_ == null) {
            return null;
        }
        return this.contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater,
                container,
                savedInstanceState);
        // Inflates fragment_profile only when the parent supplied no view; attachToRoot is false
        // because the fragment system attaches the returned view itself.
        if (this.contentView_ == null) {
            this.contentView_ =
                inflater.inflate(R.layout.fragment_profile, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        // Cleared before the parent runs, so view lookups from then on return null.
        this.contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Reads getActivity() during onCreate, so an attached activity is required.
        this.mTitle = getActivity().getResources().getString(R.string.title_profile_screen);

        injectFragmentArguments_();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires every time a view is created, so bindings, listeners and initViews are applied
        // again to each new view.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * A missing id yields null, and click listeners are attached only to buttons that were found.
     * initViews comes last because it relies on the bound fields.
     */
    public void onViewChanged(HasViews hasViews) {
        this.mProfileName =
            ((TextViewTF) hasViews.findViewById(R.id.profile_name));
        this.mEditProfileBtn =
            ((Button) hasViews.findViewById(R.id.profile_edit_btn));

        this.mProfileImage =
            ((NetworkImageView) hasViews.findViewById(R.id.profile_picture));

        this.mProfileEmail =
            ((TextViewTF) hasViews.findViewById(R.id.profile_email));

        this.mLogoutBtn =
            ((Button) hasViews.findViewById(R.id.profile_logout_btn));

        if (this.mEditProfileBtn != null) {
            this.mEditProfileBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProfileFragment_.this.onClickEditProfile();
                }
            });
        }
        if (this.mLogoutBtn != null) {
            this.mLogoutBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProfileFragment_.this.onClickLogout();
                }
            });
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle arguments = getArguments();
        // Leaves isPaymentMode at its default when no arguments or no key are present.
        if ((arguments != null) && (arguments.containsKey("payment_mode"))) {
            this.isPaymentMode = arguments.getBoolean("payment_mode");
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ProfileFragment> {
        /**
         * Always creates the subclass, so the bindings above are in place for any instance the
         * builder returns.
         */
        public ProfileFragment build() {
            ProfileFragment_ fragment = new ProfileFragment_();
            fragment.setArguments(this.args);
            return fragment;
        }

        public FragmentBuilder_ isPaymentMode(boolean isPaymentMode) {
            this.args.putBoolean("payment_mode", isPaymentMode);
            return this;
        }
    }
}
