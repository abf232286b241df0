package de.eldenex.musement.ui.purchases;

import org.androidannotations.api.builder.FragmentBuilder;
import org.joda.time.DateTime;

public class PurchasesFragment_$FragmentBuilder_
    extends FragmentBuilder<PurchasesFragment_$FragmentBuilder_, PurchasesFragment>
{


    @Override
    public PurchasesFragment build() {
        // Builds the subclass so its argument injection and view binding run.
        PurchasesFragment_ fragment_ = new PurchasesFragment_();
        // These arguments are read back by injectFragmentArguments_ under the same keys.
        fragment_.setArguments(args);
        return fragment_;
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    public PurchasesFragment_$FragmentBuilder_ eventDate(DateTime eventDate) {
        args.putSerializable(PurchasesFragment_.EVENT_DATE_ARG, eventDate);
        return this;
    }

    public PurchasesFragment_$FragmentBuilder_ delay(long delay) {
        args.putLong(PurchasesFragment_.DELAY_ARG, delay);
        return this;
    }

    public PurchasesFragment_$FragmentBuilder_ eventId(long eventId) {
        args.putLong(PurchasesFragment_.EVENT_ID_ARG, eventId);
        return this;
    }

    public PurchasesFragment_$FragmentBuilder_ isPaymentMode(boolean isPaymentMode) {
        args.putBoolean(PurchasesFragment_.IS_PAYMENT_MODE_ARG, isPaymentMode);
        return this;
    }

}
