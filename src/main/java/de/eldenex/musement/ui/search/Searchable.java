/*
 * Supplies a list of extra key-value query parameters for a search.
 */
package de.eldenex.musement.ui.search;

import android.util.Pair;

import java.util.List;

public interface Searchable {
    List<Pair<String, String>> addQueryParams();
}
