/*
 * Declares the profile fields stored for the signed-in user, from name and contact details to
 * address, country and guest status.
 */
package de.eldenex.musement.settings;

public interface ProfilePrefs {

    boolean isComplete();

    String imageUrl();

    String name();

    String surname();

    String email();

    String mobile();

    String mobileCC();

    String birthdate();

    String address();

    String city();

    String zipCode();

    int country();

    boolean isGuest();
}
