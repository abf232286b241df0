/*
 * Backs the settings screen: it shows the analytics opt-in choice from stored preferences and
 * writes it back when the user changes it, renders the contact and credit text as HTML with
 * tappable links, and offers logout, wishlist deletion and clearing of the event view history. The
 * preferences object is created in onAttach and must exist before initViews runs, because
 * initViews reads the stored choice. The view fields and the two strings are filled by
 * SettingsFragment_ before it calls initViews, which then attaches the radio group listener.
 */
package de.eldenex.musement.ui.settings;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.main.BaseFragment;
import de.eldenex.musement.rest.RequestHandle;
import de.eldenex.musement.settings.SettingsPrefs_;

public class SettingsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    RadioGroup mAnalyticSettings;
    Button mBtnLogOut;
    TextView mTxvContactAndCreditInfo;
    String mTitle;
    String mTxtContactAndCreditInfo;
    private SettingsPrefs_ mPrefs;
    private RequestHandle mRequestHandle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mPrefs = new SettingsPrefs_(activity.getApplicationContext());
    }

    void initViews() {
        boolean isAnalyticOptIn = mPrefs.optedForAnalytics().get();
        // The button is checked before the listener is attached below, so setting the initial
        // state does not trigger onCheckedChanged and write the same value back.
        mAnalyticSettings.check(isAnalyticOptIn ?
                R.id.rb_opt_in :
                R.id.rb_opt_out);

        mTxvContactAndCreditInfo.setText(Html.fromHtml(mTxtContactAndCreditInfo));
        mTxvContactAndCreditInfo.setMovementMethod(LinkMovementMethod.getInstance());
        mAnalyticSettings.setOnCheckedChangeListener(this);
        // Logout is usable only while a token is stored; without one the button is also dimmed to
        // half opacity.
        mBtnLogOut.setEnabled(App.getTokenStore().hasToken());
        if (!App.getTokenStore().hasToken()) {
            mBtnLogOut.setAlpha(0.5f);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as the -1 a RadioGroup reports when it is cleared, leaves the stored
        // preference unchanged.
        switch (checkedId) {
            case R.id.rb_opt_in:
                mPrefs.edit().optedForAnalytics().put(true).apply();
                break;
            case R.id.rb_opt_out:
                mPrefs.edit().optedForAnalytics().put(false).apply();
                break;
        }
    }

    void doLogout() {
        App.getTokenStore().deleteToken();
        showToast(R.string.usr_logged_out);
        // The enabled state is read from the token store again, while the dimming below is applied
        // in every case.
        mBtnLogOut.setEnabled(App.getTokenStore().hasToken());
        mBtnLogOut.setAlpha(0.5f);
    }

    void deleteWishlist() {
        App.getDataBaseManager().deleteLocalWishlist();
    }

    void emptyCache() {
        cancelRequest();
        App.getDataBaseManager().clearEventViewHistoryItems();
        showToast(R.string.data_cleared);
    }

    private void cancelRequest() {
        if (mRequestHandle != null) {
            mRequestHandle.cancel();
        }
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onResume() {
        super.onResume();
        App.trackEvent("Settings screen");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also runs from the subclass's onDestroyView, after that has dropped its view reference.
        cancelRequest();
    }
}
