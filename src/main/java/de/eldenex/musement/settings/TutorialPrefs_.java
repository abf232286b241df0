/*
 * Stores a tutorial-shown flag in a private file whose name depends on the class of the passed
 * context. Each context class therefore gets its own file and its own flag. Two different
 * activities will each read false until each has written its own value.
 */
package de.eldenex.musement.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class TutorialPrefs_ extends SharedPreferencesHelper {

    public TutorialPrefs_(Context context) {
        // The file name is the context's local class name plus "_TutorialPrefs"; for package "a.b"
        // and class "a.b.Main" it becomes "Main_TutorialPrefs".
        super(context.getSharedPreferences(getLocalClassName(context) + "_" + "TutorialPrefs", Context.MODE_PRIVATE));
    }

    // Class name of the context without its package prefix
    private static String getLocalClassName(final Context context) {
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        final int packageNameLength = packageName.length();
        // The full name is kept when the class is outside the package, equals it in length, or
        // only shares a prefix: for package "a.b" and class "a.bc.Main", the character at index 3
        // is 'c', so "a.bc.Main" is returned.
        if (!className.startsWith(packageName) || className.length() <= packageNameLength || className.charAt(packageNameLength) != '.') {
            return className;
        }

        // Skips the package and the dot that follows it, so "a.b.ui.Main" yields "ui.Main".
        return className.substring(packageNameLength + 1);
    }

    public BooleanPrefField shownTutorials() {
        // Reads false until set, so each new context class starts with tutorials not shown.
        return booleanField("shownTutorials", false);
    }

    public TutorialPrefsEditor_ edit() {
        return new TutorialPrefsEditor_(getSharedPreferences());
    }

    public static final class TutorialPrefsEditor_ extends EditorHelper<TutorialPrefsEditor_> {

        TutorialPrefsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public org.androidannotations.api.sharedpreferences.BooleanPrefEditorField<TutorialPrefsEditor_> shownTutorials() {
            return booleanField("shownTutorials");
        }
    }
}
