/*
 * Comparator for the event-count ordering of city lists, built on a plain integer comparison
 * helper.
 */
package de.eldenex.musement.ui.cities;

import de.eldenex.musement.data.model.City;

import java.util.Comparator;

/**
 * Sorts cities by descending event count.
 */
class CitySorter implements Comparator<City> {
    @Override
    public int compare(City lhs, City rhs) {
        // Example: counts 5 and 3 compare as 1, negated to -1, so 5 sorts first.
        return -compare(lhs.getEventCount(), rhs.getEventCount());
    }
    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
