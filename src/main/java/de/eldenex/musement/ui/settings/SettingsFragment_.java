/*
 * Adds view binding and resource loading to the settings fragment. onCreate reads the title and
 * the contact text from resources and registers this instance with its own view-change notifier.
 * Once the view exists, onViewCreated fires that notifier, which calls onViewChanged: it looks up
 * the radio group, the text view and the buttons, attaches click handlers for emptying the cache,
 * logging out and deleting the wishlist, and only then calls initViews, which needs those fields
 * set. findViewById answers from the inflated content view, so lookups return null before
 * onCreateView and after onDestroyView. FragmentBuilder_ creates instances that carry an arguments
 * bundle.
 */
package de.eldenex.musement.ui.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
    extends SettingsFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own only while init_
        // registers the listener, then restored, so the registration lands on this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the settings layout when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The reference is dropped before the superclass cancels any pending request, so
        // findViewById returns null from here on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Needs an attached activity, which holds here because a fragment's onCreate runs after
        // onAttach.
        Resources resources_ = this.getActivity().getResources();
        mTitle = resources_.getString(R.string.title_setings_screen);
        mTxtContactAndCreditInfo = resources_.getString(R.string.imprint_info);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTxvContactAndCreditInfo = ((TextView) hasViews.findViewById(R.id.txv_contact_and_credit_info));
        mAnalyticSettings = ((RadioGroup) hasViews.findViewById(R.id.rg_analyticsettings));
        mBtnLogOut = ((Button) hasViews.findViewById(R.id.btn_logout));
        {
            // Each button is optional: a view missing from the layout just gets no click handler.
            View view = hasViews.findViewById(R.id.btn_empty_cache);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.emptyCache();
                    }

                });
            }
        }
        if (mBtnLogOut!= null) {
            mBtnLogOut.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsFragment_.this.doLogout();
                }

            });
        }
        {
            View view = hasViews.findViewById(R.id.btn_delete_wishlist);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingsFragment_.this.deleteWishlist();
                    }

                });
            }
        }
        // Runs last so the fields assigned above are set when initViews dereferences them.
        initViews();
    }

    public static class FragmentBuilder_
        extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, SettingsFragment>
    {


        @Override
        public SettingsFragment build() {
            SettingsFragment_ fragment_ = new SettingsFragment_();
            // args is the bundle collected by the library's builder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
