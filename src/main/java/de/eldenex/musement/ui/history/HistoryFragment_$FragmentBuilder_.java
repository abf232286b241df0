package de.eldenex.musement.ui.history;

import org.androidannotations.api.builder.FragmentBuilder;

public class HistoryFragment_$FragmentBuilder_ extends FragmentBuilder<HistoryFragment_$FragmentBuilder_, HistoryFragment> {

    /**
     * Always yields a HistoryFragment_ carrying the builder's arguments.
     */
    public HistoryFragment build() {
        HistoryFragment_ fragment = new HistoryFragment_();
        fragment.setArguments(this.args);
        return fragment;
    }
}
