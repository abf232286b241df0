/*
 * Declares a single flag that records whether tutorials have been shown.
 */
package de.eldenex.musement.settings;

public interface TutorialPrefs {

    boolean shownTutorials();
}
