// Stands in for AndroidAnnotations API 3.2's HasViews, whose findViewById(int) returns View. From
// API 26 View's and Activity's findViewById are final and generic, so the app's `_` views and
// MainActivity_ can only implement a generic one. Compiled into target/classes, which comes before
// the jar, so this class shadows the jar's.
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
