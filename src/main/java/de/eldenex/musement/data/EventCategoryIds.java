package de.eldenex.musement.data;

public interface EventCategoryIds {

    /**
     * ids of the event categories.
     */
    int CATEGORY_OPERA = 2;
    /**
     * Fixed event category ids, compared by value. Changing one breaks existing matches.
     */
    int CATEGORY_MUSEUM = 3;
    int CATEGORY_BALLET = 4;
    int CATEGORY_EXHIBITION = 5;
    int CATEGORY_THEATER = 6;

}
