package de.eldenex.musement.ui.user;

import org.androidannotations.api.builder.FragmentBuilder;

public class SignUpFragment_$FragmentBuilder_
		extends FragmentBuilder<SignUpFragment_$FragmentBuilder_, SignUpFragment> {

    /**
     * Returns the subclass with the collected arguments, which injectFragmentArguments_ reads in
     * onCreate.
     */
    @Override
    public SignUpFragment build() {
        SignUpFragment_ fragment_ = new SignUpFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * Key must equal SignUpFragment_.IS_SOFT_SIGN_UP_ARG.
     */
    public SignUpFragment_$FragmentBuilder_ isSoftSignUp(boolean isSoftSignUp) {
        args.putBoolean("signup_mode", isSoftSignUp);
        return this;
    }
}
