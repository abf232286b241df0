package de.eldenex.musement.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class ProfileFragment_$FragmentBuilder_
        extends FragmentBuilder<ProfileFragment_$FragmentBuilder_, ProfileFragment> {
    public ProfileFragment build() {
        ProfileFragment_ fragment = new ProfileFragment_();
        fragment.setArguments(this.args);
        return fragment;
    }

    /**
     * Uses the same "payment_mode" key that ProfileFragment_ reads back in
     * injectFragmentArguments_.
     */
    public ProfileFragment_$FragmentBuilder_ isPaymentMode(boolean isPaymentMode) {
        this.args.putBoolean("payment_mode", isPaymentMode);
        return this;
    }
}
