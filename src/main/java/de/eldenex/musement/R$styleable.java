package de.eldenex.musement;

/**
 * Index constants and attribute id arrays for custom view attributes. Each int[] is the attribute
 * list a view passes when it reads its styled attributes. Each Group_attr constant is the position
 * of that attribute in its group's array, so the TypedArray read back uses the same positions.
 * Changing an array without changing its indices shifts every later read in that group.
 */
public final class R$styleable
{

    /**
     * AdsAttrs has three entries, so adSize, adSizes and adUnitId take positions 0, 1 and 2.
     */
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * The Android indices follow array position, not the order of this list. textSize is 0,
     * typeface 1, textStyle 2, and the four colour attributes are 3 to 6, covering all seven
     * entries of Android.
     */
    public static final int Android_android_textColor = 3;
    public static final int Android_android_textColorHighlight = 4;
    public static final int Android_android_textColorHint = 5;
    public static final int Android_android_textColorLink = 6;
    public static final int Android_android_textSize = 0;
    public static final int Android_android_textStyle = 2;
    public static final int Android_android_typeface = 1;
    /**
     * A group with a single attribute, like this one and CombinedFiltersView, ViewCS, ViewFlow and
     * ViewTF, always reads index 0 of a one-element array.
     */
    public static final int AutoResizeTextViewTF_autoresize_min_text_size = 0;
    public static final int BetterPickersDialogFragment_bpButtonBackground = 5;
    public static final int BetterPickersDialogFragment_bpCheckIcon = 3;
    public static final int BetterPickersDialogFragment_bpDeleteIcon = 2;
    public static final int BetterPickersDialogFragment_bpDialogBackground = 9;
    public static final int BetterPickersDialogFragment_bpDividerColor = 7;
    public static final int BetterPickersDialogFragment_bpKeyBackground = 4;
    public static final int BetterPickersDialogFragment_bpKeyboardIndicatorColor = 8;
    public static final int BetterPickersDialogFragment_bpTextColor = 0;
    public static final int BetterPickersDialogFragment_bpTitleColor = 1;
    public static final int BetterPickersDialogFragment_bpTitleDividerColor = 6;
    public static final int BetterPickersSwitchTheme_switchPreferenceStyle = 1;
    public static final int BetterPickersSwitchTheme_switchStyle = 0;
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeType = 7;
    public static final int CircleFlowIndicator_centered = 4;
    public static final int CircleFlowIndicator_fadeOut = 5;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 6;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleFlowIndicator_snap = 8;
    public static final int CircleFlowIndicator_spacing = 3;
    public static final int CombinedFiltersView_filters_collapse_mode = 0;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    /**
     * MapAttrs has seventeen entries. mapType at 0 is the first and ambientEnabled at 16 is the
     * last.
     */
    public static final int MapAttrs_ambientEnabled = 16;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_liteMode = 6;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 15;
    public static final int MapAttrs_uiRotateGestures = 8;
    public static final int MapAttrs_uiScrollGestures = 9;
    public static final int MapAttrs_uiTiltGestures = 10;
    public static final int MapAttrs_uiZoomControls = 11;
    public static final int MapAttrs_uiZoomGestures = 12;
    public static final int MapAttrs_useViewLifecycle = 13;
    public static final int MapAttrs_zOrderOnTop = 14;
    public static final int SideItem_item_icon = 1;
    public static final int SideItem_item_text = 0;
    /**
     * SmoothProgressBar indices run from 0 to 15 over its sixteen entries. spbStyle at 0 comes
     * before spb_color at 1.
     */
    public static final int SmoothProgressBar_spbStyle = 0;
    public static final int SmoothProgressBar_spb_background = 13;
    public static final int SmoothProgressBar_spb_color = 1;
    public static final int SmoothProgressBar_spb_colors = 11;
    public static final int SmoothProgressBar_spb_generate_background_with_colors = 14;
    public static final int SmoothProgressBar_spb_gradients = 15;
    public static final int SmoothProgressBar_spb_interpolator = 8;
    public static final int SmoothProgressBar_spb_mirror_mode = 10;
    public static final int SmoothProgressBar_spb_progressiveStart_activated = 12;
    public static final int SmoothProgressBar_spb_progressiveStart_speed = 6;
    public static final int SmoothProgressBar_spb_progressiveStop_speed = 7;
    public static final int SmoothProgressBar_spb_reversed = 9;
    public static final int SmoothProgressBar_spb_sections_count = 4;
    public static final int SmoothProgressBar_spb_speed = 5;
    public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
    public static final int SmoothProgressBar_spb_stroke_width = 2;
    /**
     * StickyListHeadersListView puts the android_ attributes at positions 0 to 21 and its own
     * three at 22, 23 and 24, for 25 entries in all.
     */
    public static final int StickyListHeadersListView_android_cacheColorHint = 14;
    public static final int StickyListHeadersListView_android_choiceMode = 17;
    public static final int StickyListHeadersListView_android_clipToPadding = 8;
    public static final int StickyListHeadersListView_android_divider = 15;
    public static final int StickyListHeadersListView_android_dividerHeight = 16;
    public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
    public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
    public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
    public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
    public static final int StickyListHeadersListView_android_listSelector = 9;
    public static final int StickyListHeadersListView_android_overScrollMode = 19;
    public static final int StickyListHeadersListView_android_padding = 1;
    public static final int StickyListHeadersListView_android_paddingBottom = 5;
    public static final int StickyListHeadersListView_android_paddingLeft = 2;
    public static final int StickyListHeadersListView_android_paddingRight = 4;
    public static final int StickyListHeadersListView_android_paddingTop = 3;
    public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
    public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
    public static final int StickyListHeadersListView_android_scrollbars = 6;
    public static final int StickyListHeadersListView_android_scrollingCache = 12;
    public static final int StickyListHeadersListView_android_stackFromBottom = 11;
    public static final int StickyListHeadersListView_android_transcriptMode = 13;
    public static final int StickyListHeadersListView_hasStickyHeaders = 23;
    public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
    public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
    /**
     * Switch uses positions 0 to 7, with thumb at 0 and track at 1.
     */
    public static final int Switch_switchMinWidth = 6;
    public static final int Switch_switchPadding = 7;
    public static final int Switch_switchTextAppearance = 5;
    public static final int Switch_textOff = 3;
    public static final int Switch_textOn = 2;
    public static final int Switch_thumb = 0;
    public static final int Switch_thumbTextPadding = 4;
    public static final int Switch_track = 1;
    public static final int TitleFlowIndicator_clipPadding = 1;
    public static final int TitleFlowIndicator_customTypeface = 10;
    public static final int TitleFlowIndicator_footerColor = 8;
    public static final int TitleFlowIndicator_footerLineHeight = 7;
    public static final int TitleFlowIndicator_footerTriangleHeight = 9;
    public static final int TitleFlowIndicator_selectedBold = 3;
    public static final int TitleFlowIndicator_selectedColor = 2;
    public static final int TitleFlowIndicator_selectedSize = 4;
    public static final int TitleFlowIndicator_textColor = 5;
    public static final int TitleFlowIndicator_textSize = 6;
    public static final int TitleFlowIndicator_titlePadding = 0;
    public static final int ViewCS_view_color_style = 0;
    public static final int ViewFlow_sidebuffer = 0;
    public static final int ViewTF_view_typeface = 0;
    /**
     * Each com_facebook group indexes its own array, so one position names a different attribute
     * in each group. For example, 0 is foreground_color in like_view, confirm_logout in login_view
     * and preset_size in profile_picture_view.
     */
    public static final int com_facebook_like_view_auxiliary_view_position = 4;
    public static final int com_facebook_like_view_foreground_color = 0;
    public static final int com_facebook_like_view_horizontal_alignment = 5;
    public static final int com_facebook_like_view_object_id = 1;
    public static final int com_facebook_like_view_object_type = 2;
    public static final int com_facebook_like_view_style = 3;
    public static final int com_facebook_login_view_confirm_logout = 0;
    public static final int com_facebook_login_view_login_text = 1;
    public static final int com_facebook_login_view_logout_text = 2;
    public static final int com_facebook_login_view_tooltip_mode = 3;
    public static final int com_facebook_profile_picture_view_is_cropped = 1;
    public static final int com_facebook_profile_picture_view_preset_size = 0;

    /**
     * Every array lists its ids in ascending order. An index constant above is valid only while
     * its array keeps that order and length.
     */
    public static final int[] AdsAttrs = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    public static final int[] Android = {
        0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x1010099, 0x101009a, 0x101009b
    };
    public static final int[] AutoResizeTextViewTF = {
        0x7f010003
    };
    /**
     * Ten entries, matching BetterPickersDialogFragment indices 0 to 9.
     */
    public static final int[] BetterPickersDialogFragment = {
        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 
        0x7f01000c, 0x7f01000d
    };
    public static final int[] BetterPickersSwitchTheme = {
        0x7f01000e, 0x7f01000f
    };
    public static final int[] CircleFlowIndicator = {
        0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 
        0x7f010018
    };
    public static final int[] CombinedFiltersView = {
        0x7f010019
    };
    public static final int[] LoadingImageView = {
        0x7f01001a, 0x7f01001b, 0x7f01001c
    };
    public static final int[] MapAttrs = {
        0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 
        0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 
        0x7f01002d
    };
    public static final int[] SideItem = {
        0x7f01002e, 0x7f01002f
    };
    public static final int[] SmoothProgressBar = {
        0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037, 
        0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f
    };
    /**
     * Twenty-five entries. The first twenty-two ids are lower than the last three, which is why
     * every android_ index comes before the view's own attributes.
     */
    public static final int[] StickyListHeadersListView = {
        0x101007f, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100de, 0x10100e0, 
        0x10100eb, 0x10100fb, 0x10100fc, 0x10100fd, 0x10100fe, 0x1010100, 0x1010101, 0x1010129, 
        0x101012a, 0x101012b, 0x1010226, 0x10102c1, 0x1010335, 0x10103a5, 0x7f010040, 0x7f010041, 
        0x7f010042
    };
    public static final int[] Switch = {
        0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a
    };
    public static final int[] TitleFlowIndicator = {
        0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052, 
        0x7f010053, 0x7f010054, 0x7f010055
    };
    public static final int[] ViewCS = {
        0x7f010056
    };
    public static final int[] ViewFlow = {
        0x7f010057
    };
    public static final int[] ViewTF = {
        0x7f010058
    };
    public static final int[] com_facebook_like_view = {
        0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e
    };
    public static final int[] com_facebook_login_view = {
        0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062
    };
    public static final int[] com_facebook_profile_picture_view = {
        0x7f010063, 0x7f010064
    };

    /**
     * Only static fields are held here, so an instance carries no state.
     */
    public R$styleable()
    {
    }
}
