package de.eldenex.musement;

/**
 * Dimension IDs share the base 2131296256 (0x7F090000), and subtracting it gives each field's
 * entry index. For example, date_viewpager_height is 0 and two_dp at 2131296357 is 101. The 102
 * fields cover indexes 0 to 101. Values are inlined into callers at compile time, so renumbering
 * requires rebuilding every class that reads them.
 */
public final class R$dimen {
    /**
     * The first field by name is not the first by value: actionbar_height is index 46 (2131296302
     * minus 2131296256).
     */
    public static final int actionbar_height = 2131296302;
    public static final int add_review_button_width = 2131296297;
    public static final int ampm_label_size = 2131296265;
    public static final int ampm_left_padding = 2131296266;
    public static final int body_font_padding = 2131296273;
    public static final int city_event_info_box_height = 2131296303;
    public static final int city_event_info_box_width = 2131296304;
    public static final int com_facebook_likeboxcountview_border_radius = 2131296305;
    public static final int com_facebook_likeboxcountview_border_width = 2131296306;
    public static final int com_facebook_likeboxcountview_caret_height = 2131296307;
    public static final int com_facebook_likeboxcountview_caret_width = 2131296308;
    public static final int com_facebook_likeboxcountview_text_padding = 2131296309;
    public static final int com_facebook_likeboxcountview_text_size = 2131296310;
    public static final int com_facebook_likeview_edge_padding = 2131296311;
    public static final int com_facebook_likeview_internal_padding = 2131296312;
    public static final int com_facebook_likeview_text_size = 2131296313;
    /**
     * The three preset profile picture sizes are consecutive here, 2131296314 to 2131296316. Still
     * refer to each through its own field rather than offsetting from the large one, since the
     * numbering is not tied to meaning.
     */
    public static final int com_facebook_profilepictureview_preset_size_large = 2131296314;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131296315;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131296316;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131296317;
    public static final int com_facebook_share_button_padding_bottom = 2131296318;
    public static final int com_facebook_share_button_padding_left = 2131296319;
    public static final int com_facebook_share_button_padding_right = 2131296320;
    public static final int com_facebook_share_button_padding_top = 2131296321;
    public static final int com_facebook_share_button_text_size = 2131296322;
    public static final int com_facebook_tooltip_horizontal_padding = 2131296323;
    public static final int date_picker_component_width = 2131296274;
    public static final int date_picker_header_height = 2131296267;
    public static final int date_picker_header_text_size = 2131296275;
    public static final int date_picker_view_animator_height = 2131296276;
    /**
     * This is the lowest ID in the class, index 0, even though fields are sorted by name and it
     * appears well down the list.
     */
    public static final int date_viewpager_height = 2131296256;
    public static final int day_number_select_circle_radius = 2131296277;
    public static final int day_number_size = 2131296278;
    public static final int default_padding = 2131296324;
    public static final int dialog_button_font_size = 2131296325;
    public static final int dialog_height = 2131296257;
    public static final int dialpad_font_size = 2131296258;
    public static final int dialpad_font_size_ampm = 2131296326;
    public static final int done_button_height = 2131296327;
    public static final int done_label_size = 2131296328;
    public static final int double_padding = 2131296329;
    public static final int empty_page_padding = 2131296330;
    public static final int empty_page_text_size = 2131296331;
    public static final int event_box_container_height = 2131296332;
    public static final int event_box_container_width = 2131296333;
    public static final int extra_time_label_margin = 2131296279;
    public static final int footer_height = 2131296268;
    public static final int gallery_view_height = 2131296334;
    public static final int header_height = 2131296269;
    public static final int label_font_size = 2131296280;
    public static final int left_side_width = 2131296259;
    public static final int medium_date_font_size = 2131296281;
    public static final int medium_expiration_font_size = 2131296335;
    public static final int medium_font_padding = 2131296282;
    public static final int medium_font_size = 2131296283;
    public static final int medium_font_size_header = 2131296336;
    public static final int medium_font_size_hms = 2131296284;
    public static final int minimum_margin_sides = 2131296285;
    public static final int minimum_margin_top_bottom = 2131296286;
    public static final int month_day_label_text_size = 2131296287;
    public static final int month_label_size = 2131296288;
    public static final int month_list_item_header_height = 2131296289;
    public static final int month_list_item_padding = 2131296290;
    public static final int month_list_item_size = 2131296291;
    public static final int month_select_circle_radius = 2131296292;
    public static final int picker_dimen = 2131296293;
    public static final int promo_code_button_height = 2131296337;
    public static final int promo_code_button_width = 2131296338;
    public static final int purchased_event_title_text_size = 2131296339;
    public static final int purchased_group_date_text_size = 2131296340;
    public static final int purchased_group_title_text_size = 2131296341;
    public static final int purchased_header_height = 2131296298;
    public static final int purchased_item_date_width = 2131296299;
    public static final int purchased_item_desc_text_size = 2131296342;
    public static final int purchased_item_description_text_size = 2131296343;
    public static final int purchased_item_image_height = 2131296300;
    public static final int purchased_item_stroke_width = 2131296344;
    public static final int purchased_section_title_text_size = 2131296345;
    public static final int purchased_status_text_size = 2131296346;
    public static final int purchased_ticket_button_text_size = 2131296347;
    public static final int purchased_venue_title_text_size = 2131296348;
    public static final int recurrence_picker_height = 2131296260;
    public static final int recurrence_picker_width = 2131296261;
    public static final int review_picture_max_height = 2131296301;
    public static final int selected_calendar_layout_height = 2131296294;
    public static final int selected_date_day_size = 2131296262;
    public static final int selected_date_month_size = 2131296263;
    public static final int selected_date_year_size = 2131296264;
    public static final int separator_padding = 2131296270;
    public static final int spb_default_stroke_separator_length = 2131296349;
    public static final int spb_default_stroke_width = 2131296350;
    /**
     * tablet_dialpad_font_size (2131296351) and dialpad_font_size (2131296258) are separate
     * entries 93 indexes apart. Requesting one never yields the other's value.
     */
    public static final int tablet_dialpad_font_size = 2131296351;
    public static final int tablet_dialpad_font_size_ampm = 2131296352;
    public static final int time_label_right_padding = 2131296271;
    public static final int time_label_size = 2131296272;
    public static final int timer_padding_left = 2131296353;
    public static final int tutorial_body_text_size = 2131296354;
    public static final int tutorial_title_margin_top = 2131296355;
    public static final int tutorial_title_text_size = 2131296356;
    public static final int two_dp = 2131296357;
    public static final int year_label_height = 2131296295;
    public static final int year_label_text_size = 2131296296;

    public R$dimen() {
    }
}
