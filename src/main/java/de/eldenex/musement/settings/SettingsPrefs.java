/*
 * Declares app-wide flags, such as analytics opt-in, promo use and the last sync time.
 */
package de.eldenex.musement.settings;

public interface SettingsPrefs {

    boolean optedForAnalytics();

    long lastSyncTimestamp();

    boolean specialPromoConsumed();

    boolean samsungGiftPromoConsumed();

}
