/*
 * Offers a promotion when the app whose package name comes from a string resource is installed and
 * the promo has not yet been marked consumed in the settings. The code and description are read
 * from string resources.
 */
package de.eldenex.musement.data.model;

import android.content.Context;

import de.eldenex.musement.R;
import de.eldenex.musement.settings.SettingsPrefs_;
import de.eldenex.musement.util.AppDetector;

public class SamsungSpecialPromo implements SpecialPromo {

    private Context context;
    private SettingsPrefs_ prefs;

    public SamsungSpecialPromo(
            Context context, SettingsPrefs_ prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public boolean isEligible() {
        String samsungPackagename = context.getResources().
                getString(R.string.samsung_app_package_name);
        // Both the package check and the preference read run on every call, and only their
        // combination decides the result.
        boolean detected = AppDetector.exists(context, samsungPackagename);
        boolean consumed = prefs.specialPromoConsumed().get();
        return detected && !consumed;
    }

    @Override
    public String getPromoCode() {
        return context.getResources().getString(R.string.samsung_promocode);
    }

    @Override
    public String getDescription() {
        return context.getResources().getString(R.string.samsung_promo_description);
    }

}
