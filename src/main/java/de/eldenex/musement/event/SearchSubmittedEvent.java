/*
 * Immutable bundle of the search text, a from and a to DateTime, and a list of category ids. Each
 * value is stored as passed in and returned by its getter.
 */
package de.eldenex.musement.event;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Indicates parameters user entered for a (full) search request.
 */
public class SearchSubmittedEvent {

    private final String text;
    private final DateTime from;
    private final DateTime to;
    /**
     * The list reference is kept, not copied, so changes the sender makes after construction show
     * through getCategoryIds.
     */
    private final List<Long> categoryIds;

    public SearchSubmittedEvent(String text, DateTime from, DateTime to, List<Long> categoryIds) {
        this.text = text;
        this.from = from;
        this.to = to;
        this.categoryIds = categoryIds;
    }

    public String getText() {
        return text;
    }

    public DateTime getFrom() {
        return from;
    }

    public DateTime getTo() {
        return to;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }
}
