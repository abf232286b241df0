/*
 * Decides whether a promotion tied to certain device models applies, and reads its code and
 * description from string resources. Eligibility needs three checks to pass, in this order: the
 * consumed flag in the settings must be false, the current date must fall inside the cut-off
 * window, and the device must match one of the model names in a string-array resource.
 */
package de.eldenex.musement.data.model;

import android.content.Context;

import de.eldenex.musement.R;
import de.eldenex.musement.settings.SettingsPrefs_;
import de.eldenex.musement.util.DeviceDetector;

import org.joda.time.DateTime;

public class SamsungGiftSpecialPromo implements SpecialPromo {

    private Context context;
    private SettingsPrefs_ prefs;

    public SamsungGiftSpecialPromo(
            Context context, SettingsPrefs_ prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    @Override
    public boolean isEligible() {
        // Checked first, so a promo already marked consumed skips both the clock and the device
        // lookups.
        boolean giftPromoConsumed = prefs.samsungGiftPromoConsumed().get();

        if (!giftPromoConsumed) {
            // The check holds when now.getYear() is below 2015, or when it equals 2015 and now.getMonthOfYear() is at
            // most 9.
            DateTime now = DateTime.now();
            // valid up to and including month 9 of 2015
            boolean eligibleTime = now.getYear() <= 2015
                    && (now.getYear() != 2015 || now.getMonthOfYear() <= 9);

            // The time comes from the device clock in its default time zone, so the edge of the
            // window follows local time.
            if (eligibleTime) {
                String[] models = context.getResources()
                        .getStringArray(R.array.samsungDevices);
                // Builds one DeviceDetector per listed model and stops at the first match. An
                // empty array leaves the promo ineligible.
                for (String model : models) {
                    DeviceDetector detector = new DeviceDetector(model);
                    if (detector.detected()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public String getPromoCode() {
        return context.getResources().getString(
                R.string.samsung_gift_promocode);
    }

    @Override
    public String getDescription() {
        return context.getResources().getString(
                R.string.samsung_gift_promo_description);
    }

}
