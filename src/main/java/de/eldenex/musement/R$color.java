package de.eldenex.musement;

/**
 * Color IDs share the base 2131492864 (0x7F0C0000). Subtracting it gives each field's entry index,
 * and the 82 fields span indexes 0 to 81. Like the other resource classes, values are inlined into
 * callers at compile time.
 */
public final class R$color {
    public static final int ampm_text_color = 2131492864;
    public static final int blue = 2131492865;
    public static final int calendar_header = 2131492866;
    public static final int calendar_selected_date_text = 2131492867;
    public static final int circle_background = 2131492868;
    public static final int col_black = 2131492869;
    public static final int col_black_translucent = 2131492870;
    public static final int col_border_gray = 2131492871;
    public static final int col_dark_gray = 2131492872;
    public static final int col_dark_red = 2131492873;
    public static final int col_gray = 2131492874;
    public static final int col_hint_text = 2131492875;
    public static final int col_light_gray = 2131492876;
    public static final int col_light_green = 2131492877;
    public static final int col_light_orange = 2131492878;
    public static final int col_light_red = 2131492879;
    public static final int col_light_red_translucent = 2131492880;
    public static final int col_lighter_gray = 2131492881;
    public static final int col_red_translucent = 2131492882;
    public static final int col_very_light_gray = 2131492883;
    public static final int col_white = 2131492884;
    public static final int col_white_translucent = 2131492885;
    /**
     * Entries prefixed com_facebook_ and common_signin_ sit in the same numeric ID space as the
     * app's own colors, so each name must map to a distinct value.
     */
    public static final int com_facebook_blue = 2131492886;
    public static final int com_facebook_button_background_color = 2131492887;
    public static final int com_facebook_button_background_color_disabled = 2131492888;
    public static final int com_facebook_button_background_color_pressed = 2131492889;
    public static final int com_facebook_button_like_background_color_selected = 2131492890;
    public static final int com_facebook_button_login_silver_background_color = 2131492891;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131492892;
    public static final int com_facebook_button_send_background_color = 2131492893;
    public static final int com_facebook_button_send_background_color_pressed = 2131492894;
    public static final int com_facebook_likeboxcountview_border_color = 2131492895;
    public static final int com_facebook_likeboxcountview_text_color = 2131492896;
    public static final int com_facebook_likeview_text_color = 2131492897;
    public static final int com_facebook_share_button_text_color = 2131492898;
    public static final int common_action_bar_splitter = 2131492899;
    public static final int common_signin_btn_dark_text_default = 2131492900;
    public static final int common_signin_btn_dark_text_disabled = 2131492901;
    public static final int common_signin_btn_dark_text_focused = 2131492902;
    public static final int common_signin_btn_dark_text_pressed = 2131492903;
    public static final int common_signin_btn_default_background = 2131492904;
    public static final int common_signin_btn_light_text_default = 2131492905;
    public static final int common_signin_btn_light_text_disabled = 2131492906;
    public static final int common_signin_btn_light_text_focused = 2131492907;
    public static final int common_signin_btn_light_text_pressed = 2131492908;
    /**
     * Numeric order does not follow name order. This entry and the others from 2131492934 up sit
     * after the plain colors, so a neighbouring name says nothing about a neighbouring ID.
     */
    public static final int common_signin_btn_text_dark = 2131492934;
    public static final int common_signin_btn_text_light = 2131492935;
    public static final int darker_blue = 2131492909;
    public static final int date_picker_selector = 2131492936;
    public static final int date_picker_text_normal = 2131492910;
    public static final int date_picker_view_animator = 2131492911;
    public static final int date_picker_year_selector = 2131492937;
    public static final int default_button_background_dark = 2131492912;
    public static final int default_button_background_light = 2131492913;
    public static final int default_button_background_pressed_dark = 2131492914;
    public static final int default_button_background_pressed_light = 2131492915;
    public static final int default_divider_color_dark = 2131492916;
    public static final int default_divider_color_light = 2131492917;
    public static final int default_keyboard_indicator_color_dark = 2131492918;
    public static final int default_keyboard_indicator_color_light = 2131492919;
    public static final int default_text_color_holo_dark = 2131492920;
    public static final int default_text_color_holo_dark_disabled = 2131492921;
    public static final int default_text_color_holo_light = 2131492922;
    public static final int default_text_color_holo_light_disabled = 2131492923;
    public static final int dialog_text_color_holo_dark = 2131492938;
    public static final int dialog_text_color_holo_light = 2131492939;
    /**
     * done_text_color (2131492940) is not adjacent to done_text_color_disabled (2131492924) or
     * done_text_color_normal (2131492925). Never derive one of these IDs from another by adding an
     * offset.
     */
    public static final int done_text_color = 2131492940;
    public static final int done_text_color_disabled = 2131492924;
    public static final int done_text_color_normal = 2131492925;
    public static final int line_background = 2131492926;
    public static final int numbers_text_color = 2131492927;
    public static final int recurrence_bubble_text_color = 2131492941;
    public static final int recurrence_bubble_text_normal = 2131492928;
    public static final int recurrence_picker_background = 2131492929;
    public static final int recurrence_spinner_text_color = 2131492942;
    public static final int sel_col_category_text_dark = 2131492943;
    public static final int sel_col_category_text_light = 2131492944;
    public static final int sel_color_text_dark_gray_black = 2131492945;
    public static final int spb_default_color = 2131492930;
    public static final int transparent = 2131492931;
    public static final int transparent_black = 2131492932;
    public static final int white = 2131492933;

    public R$color() {
    }
}
