package de.eldenex.musement.ui.common;

import de.eldenex.musement.data.model.Category;

import java.util.List;

/**
 * Called after the category boxes are rebuilt; the list is read-only.
 */
public interface CategoryFilterView$OnCategoryUpdateListener {
    void onCategoryUpdated(List<Category> data);
}
