package de.eldenex.musement.ui.common;

/**
 * One flattened adapter row, either a section key or an item.
 */
class SectionAdapter$ObjectHolder
{

    public final Object object;
    public final boolean isSection;

    SectionAdapter$ObjectHolder(Object object, boolean isSection)
    {
        this.object = object;
        this.isSection = isSection;
    }
}
