package de.eldenex.musement;

public final class R$bool {
    /**
     * These are four consecutive IDs, 2131427328 through 2131427331, one step apart.
     */
    public static final int km_enabled = 2131427328;
    public static final int spb_default_mirror_mode = 2131427329;
    public static final int spb_default_progressiveStart_activated = 2131427330;
    public static final int spb_default_reversed = 2131427331;

    public R$bool() {
    }
}
