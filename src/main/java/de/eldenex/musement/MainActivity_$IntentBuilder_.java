package de.eldenex.musement;

import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MainActivity_$IntentBuilder_ extends ActivityIntentBuilder< MainActivity_$IntentBuilder_ > {
    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public MainActivity_$IntentBuilder_(Context context) {
        super(context, MainActivity_.class);
    }

    public MainActivity_$IntentBuilder_(Fragment fragment) {
        // The fragment must be attached, since getActivity() returns null otherwise.
        super(fragment.getActivity(), MainActivity_.class);
        this.fragment = fragment;
    }

    public MainActivity_$IntentBuilder_(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), MainActivity_.class);
        this.fragmentSupport = fragment;
    }

    /**
     * A support fragment is checked first, then a platform fragment, so the result is delivered to
     * that fragment's onActivityResult. A builder made from a Context falls back to the
     * superclass.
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
