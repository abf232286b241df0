package de.eldenex.musement.ui.wishlist;

import org.androidannotations.api.builder.FragmentBuilder;

public class WishListFragment_$FragmentBuilder_
		extends FragmentBuilder<WishListFragment_$FragmentBuilder_, WishListFragment> {

    /**
     * Returns the subclass so view binding and mTitle setup happen. This builder adds no
     * arguments.
     */
    @Override
    public WishListFragment build() {
        WishListFragment_ fragment_ = new WishListFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }
}
