/*
 * Declares the set of event ids that is kept for reviews.
 */
package de.eldenex.musement.settings;

import java.util.Set;

public interface ReviewPrefs {

    Set<String> eventIds();
}
