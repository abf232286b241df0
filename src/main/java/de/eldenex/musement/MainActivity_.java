/*
 * Subclass of MainActivity that adds view binding, saved state and launch intents around the
 * parent's code. onCreate makes its own OnViewChangedNotifier current while init_ creates the
 * tutorial preferences, registers this activity as a view-change listener and restores
 * mIsAlreadyShown. It then calls the parent onCreate and puts the previous notifier back. The
 * following setContentView goes through the overridden version, which fires the notifier so
 * onViewChanged looks up the container, filter view, back message and separator and then calls
 * initViews. IntentBuilder_ builds intents for this class and starts them from a context, a
 * platform fragment or a support fragment.
 */
package de.eldenex.musement;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.eldenex.musement.settings.TutorialPrefs_;
import de.eldenex.musement.ui.common.CombinedFiltersView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.SdkVersionHelper;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this activity's notifier must be swapped in first; handing back the previous one
        // afterwards leaves the shared notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate already sees mTutorialPrefs
        // and the restored mIsAlreadyShown.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the previous notifier is restored, and it still reaches
        // onViewChanged because the overridden setContentView notifies this class's own notifier
        // field directly.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        mTutorialPrefs = new TutorialPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Each setContentView variant notifies only after the parent has set the view, so findViewById
     * in onViewChanged searches the new layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when getSdkInt() is below 5, and only for the first press, not for
        // repeats.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null before initViews runs, and the
        // casts require each id to name a view of that type.
        mContainer = (ViewGroup) hasViews.findViewById(R.id.activity_main_fragment_container);
        mSearchFiltersView = (CombinedFiltersView) hasViews.findViewById(R.id.activity_main_search_filters_view);
        mBackMessage = (TextView) hasViews.findViewById(R.id.activity_main_back_message);
        mSeparator = hasViews.findViewById(R.id.activity_main_street_view_separator);
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent's handling comes first; only items it leaves unhandled are checked here, and
        // any item other than event_sort_view returns false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.event_sort_view:
                openMenu();
                return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in restoreSavedInstanceState_, which runs from init_
        // before the parent onCreate.
        outState.putBoolean("mIsAlreadyShown", mIsAlreadyShown);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsAlreadyShown = savedInstanceState.getBoolean("mIsAlreadyShown");
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder< IntentBuilder_ > {
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.fragmentSupport = fragment;
        }

        /**
         * Starting from the fragment that built the intent sends the result to that fragment's
         * onActivityResult, and the support fragment is checked first. A builder made from a plain
         * Context falls back to the parent's startForResult.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
