package de.eldenex.musement;

/**
 * Each value is a resource ID. Fields are listed by name, not by value, so review_values below
 * holds the lowest ID, 2131230720.
 */
public final class R$array {
    public static final int backup_country_codes = 2131230721;
    public static final int backup_country_names = 2131230722;
    public static final int recurrence_freq = 2131230723;
    public static final int repeat_by_nth_fri = 2131230724;
    public static final int repeat_by_nth_mon = 2131230725;
    public static final int repeat_by_nth_sat = 2131230726;
    public static final int repeat_by_nth_sun = 2131230727;
    public static final int repeat_by_nth_thurs = 2131230728;
    public static final int repeat_by_nth_tues = 2131230729;
    public static final int repeat_by_nth_wed = 2131230730;
    public static final int review_values = 2131230720;
    public static final int samsungDevices = 2131230731;
    public static final int timezone_rename_ids = 2131230732;
    public static final int timezone_rename_labels = 2131230733;

    public R$array() {
    }
}
