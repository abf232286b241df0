package de.eldenex.musement.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class ProfileEditFragment_$FragmentBuilder_ extends FragmentBuilder<ProfileEditFragment_$FragmentBuilder_, ProfileEditFragment> {

    public ProfileEditFragment_$FragmentBuilder_() {
    }

    @Override
    public ProfileEditFragment build() {
        ProfileEditFragment_ fragment_ = new ProfileEditFragment_();
        fragment_.setArguments(this.args);
        return fragment_;
    }

    public ProfileEditFragment_$FragmentBuilder_ isPaymentMode(boolean isPaymentMode) {
        // This key must equal IS_PAYMENT_MODE_ARG, which injectFragmentArguments_ reads.
        args.putBoolean("payment_mode", isPaymentMode);
        return this;
    }

}
