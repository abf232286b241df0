package de.eldenex.musement.ui.common;

/**
 * SetColor style values for a view
 *
 * @see #setColorStyle(int)
 */
public interface ViewCS
{

    /**
     * Color scheme style for a view.
     *
     * @see #setColorStyle(int)
     */

    public static final int COLOR_STYLE_LIGHT = 0;
    /**
     * Only these two values are defined; setColorStyle takes them as a plain int.
     */
    public static final int COLOR_STYLE_DARK = 1;

    /**
     * Set the colour style for the object.
     *
     * @param mode {@link #COLOR_STYLE_LIGHT} or {@link #COLOR_STYLE_DARK}
     */
    void setColorStyle(int mode);
}
