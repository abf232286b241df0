package de.eldenex.musement.event;

import de.eldenex.musement.ui.nav.SideMenuView.NavOption;

/**
 * Dispatched when the user clicks one of the side menu items.
 */
public class SideMenuNavEvent {

    /**
     * The clicked side menu option, stored exactly as passed.
     */
    private final NavOption mNavOption;

    public SideMenuNavEvent(NavOption navOption) {

        mNavOption = navOption;
    }

    public NavOption getNavOption() {

        return mNavOption;
    }
}
