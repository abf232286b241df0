package de.eldenex.musement.event;

import java.util.List;

import org.c.a.b_2;

/**
 * Indicates parameters user entered for a (full) search request.
 */
public class SearchSubmittedEvent {

    private final String text;
    private final b_2 from;
    private final b_2 to;
    private final List<Long> categoryIds;

    /**
     * Every value is stored as passed. The list is kept by reference, and nothing checks that from
     * comes before to.
     */
    public SearchSubmittedEvent(String text, b_2 from, b_2 to, List<Long> categoryIds) {
        this.text = text;
        this.from = from;
        this.to = to;
        this.categoryIds = categoryIds;
    }

    public String getText() {
        return text;
    }

    public b_2 getFrom() {
        return from;
    }

    public b_2 getTo() {
        return to;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }
}
