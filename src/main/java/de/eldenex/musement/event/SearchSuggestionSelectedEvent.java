package de.eldenex.musement.event;

import de.eldenex.musement.data.model.LiveSearchResult;

/**
 * Dispatched when user clicks a single suggestion item on the live search list.
 */
public class SearchSuggestionSelectedEvent {

    /**
     * Stored exactly as passed to the constructor, which does no null check on it.
     */
    private final LiveSearchResult mLiveSearchResult;

    public SearchSuggestionSelectedEvent(LiveSearchResult liveSearchResult) {

        this.mLiveSearchResult = liveSearchResult;
    }

    public LiveSearchResult getLiveSearchResult() {

        return mLiveSearchResult;
    }
}
