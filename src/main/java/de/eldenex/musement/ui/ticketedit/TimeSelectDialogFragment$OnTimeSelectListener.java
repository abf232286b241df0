package de.eldenex.musement.ui.ticketedit;

public interface TimeSelectDialogFragment$OnTimeSelectListener {

    /**
     * Receives an index into the list given to getInstance, not the time string itself.
     */
    public abstract void onTimeSelected(int selectedPosition);
}
