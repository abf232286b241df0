/*
 * Declares the stored auth tokens, their expiry data and basic fields of the signed-in user.
 */
package de.eldenex.musement.settings;

public interface TokenPrefs {

    String accessToken();

    String refreshToken();

    long tokenExpiresInSeconds();

    long tokenTimestampMillis();

    String userId();

    String userName();

    String userImageUrl();
}
