package de.eldenex.musement.ui.cart;

import org.androidannotations.api.builder.FragmentBuilder;

public class CartFragment_$FragmentBuilder_
    extends FragmentBuilder<CartFragment_$FragmentBuilder_, CartFragment>
{


    @Override
    public CartFragment build() {
        // Builds the subclass so view binding and the thread switches above apply; args come from
        // FragmentBuilder.
        CartFragment_ fragment_ = new CartFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

}
