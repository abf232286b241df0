/*
 * Defines three string constants naming the search categories: events, venues, cities.
 */
package de.eldenex.musement.data;

public interface SearchCategories {
    String EVENTS = "Events";
    String VENUES = "Venues";
    String CITIES = "Cities";
}
