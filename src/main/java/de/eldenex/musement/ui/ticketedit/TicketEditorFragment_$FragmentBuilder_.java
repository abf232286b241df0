package de.eldenex.musement.ui.ticketedit;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Chainable builder. Each setter writes into args, and build() attaches args to a new
 * TicketEditorFragment_.
 */
public class TicketEditorFragment_$FragmentBuilder_
        extends FragmentBuilder<TicketEditorFragment_$FragmentBuilder_, TicketEditorFragment> {

    @Override
    public TicketEditorFragment build() {
        TicketEditorFragment_ fragment_ = new TicketEditorFragment_();
        fragment_.setArguments(args);
        return fragment_;
    }

    public TicketEditorFragment_$FragmentBuilder_ mDateTimeId(long mDateTimeId) {
        // Same key that injectFragmentArguments_ reads.
        args.putLong("dateTimeId", mDateTimeId);
        return this;
    }

    public TicketEditorFragment_$FragmentBuilder_ mEventId(long mEventId) {
        args.putLong("eventId", mEventId);
        return this;
    }
}
