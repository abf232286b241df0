package de.eldenex.musement;

/**
 * Attribute IDs are looked up through the Android resource system. Every field is a static final
 * int with a constant initializer, so Java copies the value into each class that reads it.
 * Changing a number here has no effect on callers that are already compiled until they are rebuilt
 * as well.
 */
public final class R$attr {
    public static final int activeColor = 2130771984;
    public static final int activeType = 2130771991;
    /**
     * This is the lowest attribute ID. In hex, 2130771968 is 0x7F010000: every attribute here
     * shares the upper 16 bits 0x7F01, and the low 16 bits are the entry index, 0 here. The
     * highest, 2130772068 (0x7F010064), is entry 100.
     */
    public static final int adSize = 2130771968;
    public static final int adSizes = 2130771969;
    public static final int adUnitId = 2130771970;
    public static final int ambientEnabled = 2130772013;
    public static final int autoresize_min_text_size = 2130771971;
    public static final int auxiliary_view_position = 2130772061;
    public static final int bpButtonBackground = 2130771977;
    public static final int bpCheckIcon = 2130771975;
    public static final int bpDeleteIcon = 2130771974;
    public static final int bpDialogBackground = 2130771981;
    public static final int bpDividerColor = 2130771979;
    public static final int bpKeyBackground = 2130771976;
    public static final int bpKeyboardIndicatorColor = 2130771980;
    public static final int bpTextColor = 2130771972;
    public static final int bpTitleColor = 2130771973;
    public static final int bpTitleDividerColor = 2130771978;
    public static final int cameraBearing = 2130771998;
    public static final int cameraTargetLat = 2130771999;
    public static final int cameraTargetLng = 2130772000;
    public static final int cameraTilt = 2130772001;
    public static final int cameraZoom = 2130772002;
    public static final int centered = 2130771988;
    public static final int circleCrop = 2130771996;
    public static final int clipPadding = 2130772044;
    public static final int confirm_logout = 2130772063;
    public static final int customTypeface = 2130772053;
    public static final int fadeOut = 2130771989;
    public static final int filters_collapse_mode = 2130771993;
    public static final int footerColor = 2130772051;
    public static final int footerLineHeight = 2130772050;
    public static final int footerTriangleHeight = 2130772052;
    public static final int foreground_color = 2130772057;
    public static final int hasStickyHeaders = 2130772033;
    public static final int horizontal_alignment = 2130772062;
    public static final int imageAspectRatio = 2130771995;
    public static final int imageAspectRatioAdjust = 2130771994;
    public static final int inactiveColor = 2130771985;
    public static final int inactiveType = 2130771990;
    public static final int isDrawingListUnderStickyHeader = 2130772034;
    public static final int is_cropped = 2130772068;
    public static final int item_icon = 2130772015;
    public static final int item_text = 2130772014;
    public static final int liteMode = 2130772003;
    public static final int login_text = 2130772064;
    public static final int logout_text = 2130772065;
    public static final int mapType = 2130771997;
    public static final int object_id = 2130772058;
    public static final int object_type = 2130772059;
    public static final int preset_size = 2130772067;
    public static final int radius = 2130771986;
    public static final int selectedBold = 2130772046;
    public static final int selectedColor = 2130772045;
    public static final int selectedSize = 2130772047;
    public static final int sidebuffer = 2130772055;
    public static final int snap = 2130771992;
    public static final int spacing = 2130771987;
    public static final int spbStyle = 2130772016;
    public static final int spb_background = 2130772029;
    public static final int spb_color = 2130772017;
    public static final int spb_colors = 2130772027;
    public static final int spb_generate_background_with_colors = 2130772030;
    public static final int spb_gradients = 2130772031;
    public static final int spb_interpolator = 2130772024;
    public static final int spb_mirror_mode = 2130772026;
    public static final int spb_progressiveStart_activated = 2130772028;
    public static final int spb_progressiveStart_speed = 2130772022;
    public static final int spb_progressiveStop_speed = 2130772023;
    public static final int spb_reversed = 2130772025;
    public static final int spb_sections_count = 2130772020;
    public static final int spb_speed = 2130772021;
    public static final int spb_stroke_separator_length = 2130772019;
    public static final int spb_stroke_width = 2130772018;
    public static final int stickyListHeadersListViewStyle = 2130772032;
    public static final int style = 2130772060;
    public static final int switchMinWidth = 2130772041;
    public static final int switchPadding = 2130772042;
    public static final int switchPreferenceStyle = 2130771983;
    public static final int switchStyle = 2130771982;
    public static final int switchTextAppearance = 2130772040;
    public static final int textColor = 2130772048;
    public static final int textOff = 2130772038;
    public static final int textOn = 2130772037;
    public static final int textSize = 2130772049;
    public static final int thumb = 2130772035;
    public static final int thumbTextPadding = 2130772039;
    public static final int titlePadding = 2130772043;
    public static final int tooltip_mode = 2130772066;
    public static final int track = 2130772036;
    public static final int uiCompass = 2130772004;
    public static final int uiMapToolbar = 2130772012;
    public static final int uiRotateGestures = 2130772005;
    public static final int uiScrollGestures = 2130772006;
    public static final int uiTiltGestures = 2130772007;
    public static final int uiZoomControls = 2130772008;
    public static final int uiZoomGestures = 2130772009;
    public static final int useViewLifecycle = 2130772010;
    public static final int view_color_style = 2130772054;
    public static final int view_typeface = 2130772056;
    public static final int zOrderOnTop = 2130772011;

    /**
     * Holds no state and every member is static, so there is no reason to create an instance.
     */
    public R$attr() {
    }
}
