package de.eldenex.musement;

public final class R {
    public static final class string {
        public static final int ampm_circle_radius_multiplier = 2131165493;
        public static final int circle_radius_multiplier = 2131165500;
        public static final int circle_radius_multiplier_24HourMode = 2131165501;
        public static final int accept = 2131165488;
        public static final int acessibility_recurrence_choose_end_date_description = 2131165489;
        public static final int adyen_domain = 2131165490;
        public static final int adyen_skin_id = 2131165491;
        public static final int adyen_skin_secret = 2131165492;
        public static final int api_key = 2131165494;
        public static final int api_secure_url = 2131165495;
        public static final int api_url = 2131165496;
        public static final int api_version = 2131165497;
        public static final int auth_google_play_services_client_facebook_display_name = 2131165498;
        public static final int auth_google_play_services_client_google_display_name = 2131165499;
        public static final int com_facebook_image_download_unknown_error = 2131165450;
        public static final int com_facebook_internet_permission_error_message = 2131165451;
        public static final int com_facebook_internet_permission_error_title = 2131165452;
        public static final int com_facebook_like_button_liked = 2131165502;
        public static final int com_facebook_like_button_not_liked = 2131165503;
        public static final int com_facebook_loading = 2131165453;
        public static final int com_facebook_loginview_cancel_action = 2131165454;
        public static final int com_facebook_loginview_log_in_button = 2131165455;
        public static final int com_facebook_loginview_log_in_button_long = 2131165504;
        public static final int com_facebook_loginview_log_out_action = 2131165456;
        public static final int com_facebook_loginview_log_out_button = 2131165457;
        public static final int com_facebook_loginview_logged_in_as = 2131165458;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131165459;
        public static final int com_facebook_send_button_text = 2131165505;
        public static final int com_facebook_share_button_text = 2131165506;
        public static final int com_facebook_tooltip_default = 2131165507;
        public static final int common_android_wear_notification_needs_update_text = 2131165185;
        public static final int common_android_wear_update_text = 2131165186;
        public static final int common_android_wear_update_title = 2131165187;
        public static final int common_google_play_services_api_unavailable_text = 2131165188;
        public static final int common_google_play_services_enable_button = 2131165189;
        public static final int common_google_play_services_enable_text = 2131165190;
        public static final int common_google_play_services_enable_title = 2131165191;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131165192;
        public static final int common_google_play_services_install_button = 2131165193;
        public static final int common_google_play_services_install_text_phone = 2131165194;
        public static final int common_google_play_services_install_text_tablet = 2131165195;
        public static final int common_google_play_services_install_title = 2131165196;
        public static final int common_google_play_services_invalid_account_text = 2131165197;
        public static final int common_google_play_services_invalid_account_title = 2131165198;
        public static final int common_google_play_services_needs_enabling_title = 2131165199;
        public static final int common_google_play_services_network_error_text = 2131165200;
        public static final int common_google_play_services_network_error_title = 2131165201;
        public static final int common_google_play_services_notification_needs_update_title = 2131165202;
        public static final int common_google_play_services_notification_ticker = 2131165203;
        public static final int common_google_play_services_sign_in_failed_text = 2131165204;
        public static final int common_google_play_services_sign_in_failed_title = 2131165205;
        public static final int common_google_play_services_unknown_issue = 2131165206;
        public static final int common_google_play_services_unsupported_text = 2131165207;
        public static final int common_google_play_services_unsupported_title = 2131165208;
        public static final int common_google_play_services_update_button = 2131165209;
        public static final int common_google_play_services_update_text = 2131165210;
        public static final int common_google_play_services_update_title = 2131165211;
        public static final int common_google_play_services_updating_text = 2131165212;
        public static final int common_google_play_services_updating_title = 2131165213;
        public static final int common_open_on_phone = 2131165214;
        public static final int common_signin_button_text = 2131165508;
        public static final int common_signin_button_text_long = 2131165509;
        public static final int create_calendar_message = 2131165510;
        public static final int create_calendar_title = 2131165511;
        public static final int decline = 2131165512;
        public static final int define_smoothprogressbar = 2131165513;
        public static final int duration = 2131165514;
        public static final int endByDate = 2131165515;
        public static final int every_weekday = 2131165516;
        public static final int facebook_app_id = 2131165517;
        public static final int file_provider_authorities = 2131165518;
        public static final int gm_maps_api_key = 2131165519;
        public static final int hint_time_zone_search = 2131165520;
        public static final int km_api_key = 2131165521;
        public static final int library_smoothprogressbar_author = 2131165522;
        public static final int library_smoothprogressbar_authorWebsite = 2131165523;
        public static final int library_smoothprogressbar_isOpenSource = 2131165524;
        public static final int library_smoothprogressbar_libraryDescription = 2131165525;
        public static final int library_smoothprogressbar_libraryName = 2131165526;
        public static final int library_smoothprogressbar_libraryVersion = 2131165527;
        public static final int library_smoothprogressbar_libraryWebsite = 2131165528;
        public static final int library_smoothprogressbar_licenseId = 2131165529;
        public static final int library_smoothprogressbar_repositoryLink = 2131165530;
        public static final int monthly = 2131165531;
        public static final int no_results_found = 2131165532;
        public static final int numbers_radius_multiplier_inner = 2131165533;
        public static final int numbers_radius_multiplier_normal = 2131165534;
        public static final int numbers_radius_multiplier_outer = 2131165535;
        public static final int palestine_display_name = 2131165536;
        public static final int com_crashlytics_android_build_id = 2131165184;
        public static final int hms_picker_hours_label = 2131165216;
        public static final int hms_picker_minutes_label = 2131165217;
        public static final int hms_picker_seconds_label = 2131165218;
        public static final int hours_label = 2131165219;
        public static final int hours_label_description = 2131165220;
        public static final int messenger_send_button_text = 2131165215;
        public static final int minutes_label = 2131165221;
        public static final int minutes_label_description = 2131165222;
        public static final int number_delete = 2131165223;
        public static final int number_picker_minus_label = 2131165224;
        public static final int number_picker_plus_minus = 2131165225;
        public static final int number_picker_seperator = 2131165226;
        public static final int picker_cancel = 2131165227;
        public static final int picker_set = 2131165228;
        public static final int seconds_label = 2131165229;
        public static final int seconds_label_description = 2131165230;
        public static final int time_picker_00_label = 2131165231;
        public static final int time_picker_30_label = 2131165232;
        public static final int time_picker_ampm_label = 2131165233;
        public static final int time_picker_time_seperator = 2131165234;
        public static final int timer_delete = 2131165235;
        public static final int payment_failed_ticket_dialog_title = 2131165333;
        public static final int about = 2131165236;
        public static final int act_this_mnth = 2131165237;
        public static final int add_first_review = 2131165238;
        public static final int add_review = 2131165239;
        public static final int add_to_cart = 2131165240;
        public static final int address = 2131165241;
        public static final int address_caps = 2131165242;
        public static final int all = 2131165243;
        public static final int analytics = 2131165244;
        public static final int app_name = 2131165245;
        public static final int appguide = 2131165246;
        public static final int audio_guide = 2131165247;
        public static final int avail_offline = 2131165248;
        public static final int ballet = 2131165249;
        public static final int book_tickets_from = 2131165250;
        public static final int booking_canceled = 2131165251;
        public static final int booking_confirmed = 2131165252;
        public static final int booking_to_be_confirmed = 2131165253;
        public static final int buy_now = 2131165254;
        public static final int cancel = 2131165255;
        public static final int cart = 2131165256;
        public static final int categories = 2131165257;
        public static final int check_out = 2131165258;
        public static final int choose_a_date = 2131165259;
        public static final int city_caps = 2131165260;
        public static final int content_desc_image = 2131165261;
        public static final int country_caps = 2131165262;
        public static final int data_cleared = 2131165263;
        public static final int date_of_birth_caps = 2131165264;
        public static final int delete = 2131165265;
        public static final int delete_your_wish_items = 2131165266;
        public static final int details = 2131165267;
        public static final int dont_have_account = 2131165268;
        public static final int edit = 2131165269;
        public static final int edit_profile_fragment_title = 2131165270;
        public static final int email_caps = 2131165271;
        public static final int empty = 2131165272;
        public static final int empty_cart = 2131165273;
        public static final int empty_your_history_list = 2131165274;
        public static final int enable_disable_analytics = 2131165275;
        public static final int err_getting_data = 2131165276;
        public static final int err_sync_wishlist = 2131165277;
        public static final int event_notification_text = 2131165278;
        public static final int event_notification_title = 2131165279;
        public static final int exceeded_availability = 2131165280;
        public static final int exhibition = 2131165281;
        public static final int explr_othr_cities = 2131165282;
        public static final int fill_in_email = 2131165283;
        public static final int find_awsm_act = 2131165284;
        public static final int first_name_caps = 2131165285;
        public static final int forgot_your_password = 2131165286;
        public static final int from = 2131165287;
        public static final int google_map_serv_not_avail = 2131165288;
        public static final int guest_login = 2131165289;
        public static final int history = 2131165290;
        public static final int history_is_empty = 2131165291;
        public static final int imprint = 2131165292;
        public static final int imprint_info = 2131165293;
        public static final int included = 2131165294;
        public static final int info = 2131165295;
        public static final int info_analytics = 2131165296;
        public static final int languages = 2131165297;
        public static final int last_chance = 2131165298;
        public static final int last_name_caps = 2131165299;
        public static final int load_more = 2131165300;
        public static final int loc_not_avail = 2131165301;
        public static final int locating = 2131165302;
        public static final int location = 2131165303;
        public static final int log_in = 2131165304;
        public static final int log_in_here = 2131165305;
        public static final int log_out = 2131165306;
        public static final int log_out_from_account = 2131165307;
        public static final int logged_in = 2131165308;
        public static final int login = 2131165309;
        public static final int login_failed = 2131165310;
        public static final int meeting_point = 2131165311;
        public static final int menu = 2131165312;
        public static final int minus = 2131165313;
        public static final int move_to_wishlist = 2131165314;
        public static final int museum = 2131165315;
        public static final int must_see = 2131165316;
        public static final int need_to_print = 2131165317;
        public static final int next_weekend = 2131165318;
        public static final int no_changes_to_save = 2131165319;
        public static final int no_picture_available = 2131165320;
        public static final int no_purchases_yet = 2131165321;
        public static final int no_reviews = 2131165322;
        public static final int no_search_results = 2131165323;
        public static final int no_search_results_for = 2131165324;
        public static final int no_tickets = 2131165325;
        public static final int not_included = 2131165326;
        public static final int off = 2131165327;
        public static final int on = 2131165328;
        public static final int opening_hours = 2131165329;
        public static final int opera = 2131165330;
        public static final int or = 2131165331;
        public static final int password_caps = 2131165332;
        public static final int phone = 2131165334;
        public static final int picture_chooser_error = 2131165335;
        public static final int picture_chooser_label = 2131165336;
        public static final int picture_upload_error = 2131165337;
        public static final int please_wait = 2131165338;
        public static final int pls_enter_address = 2131165339;
        public static final int pls_enter_city_name = 2131165340;
        public static final int pls_enter_country_code = 2131165341;
        public static final int pls_enter_date_of_birth = 2131165342;
        public static final int pls_enter_first_name = 2131165343;
        public static final int pls_enter_password = 2131165344;
        public static final int pls_enter_region = 2131165345;
        public static final int pls_enter_review_description = 2131165346;
        public static final int pls_enter_review_title = 2131165347;
        public static final int pls_enter_surname = 2131165348;
        public static final int pls_enter_valid_email_id = 2131165349;
        public static final int pls_enter_zip_code = 2131165350;
        public static final int plus = 2131165351;
        public static final int privacy_policy = 2131165352;
        public static final int privacy_policy_url = 2131165353;
        public static final int promo_code_hint = 2131165354;
        public static final int promo_code_not_valid = 2131165355;
        public static final int purchased = 2131165356;
        public static final int purchased_item_date_format = 2131165357;
        public static final int purchased_item_open_date_format = 2131165358;
        public static final int purchased_label_past_booking = 2131165359;
        public static final int purchased_label_upcoming = 2131165360;
        public static final int reduced_price = 2131165361;
        public static final int region_caps = 2131165362;
        public static final int related_activites = 2131165363;
        public static final int remove_image = 2131165364;
        public static final int review_body_description = 2131165365;
        public static final int review_incomplete = 2131165366;
        public static final int review_notification_text = 2131165367;
        public static final int review_notification_title = 2131165368;
        public static final int review_summary = 2131165369;
        public static final int review_title = 2131165370;
        public static final int review_title_description = 2131165371;
        public static final int review_user_nationality = 2131165372;
        public static final int reviews = 2131165373;
        public static final int sample_text = 2131165374;
        public static final int save = 2131165375;
        public static final int search = 2131165376;
        public static final int sel_end_date = 2131165377;
        public static final int sel_start_date = 2131165378;
        public static final int select_date = 2131165379;
        public static final int send = 2131165380;
        public static final int sending = 2131165381;
        public static final int settings = 2131165382;
        public static final int share_email_subject = 2131165383;
        public static final int share_text = 2131165384;
        public static final int share_ticket_title = 2131165385;
        public static final int share_with = 2131165386;
        public static final int sign_me_up = 2131165387;
        public static final int sign_up = 2131165388;
        public static final int signing_in = 2131165389;
        public static final int signing_up = 2131165390;
        public static final int srch_awsom_acts = 2131165391;
        public static final int submit_review = 2131165392;
        public static final int submit_review_error = 2131165393;
        public static final int submit_review_ok = 2131165394;
        public static final int surname_caps = 2131165395;
        public static final int tap_here = 2131165396;
        public static final int telephone_number_caps = 2131165397;
        public static final int terms_of_service = 2131165398;
        public static final int terms_of_service_url = 2131165399;
        public static final int theater = 2131165400;
        public static final int tickets = 2131165401;
        public static final int title_booking_screen = 2131165402;
        public static final int title_cities_screen = 2131165403;
        public static final int title_city_detail_screen = 2131165404;
        public static final int title_event_detail_screen = 2131165405;
        public static final int title_forgot_pasw_screen = 2131165406;
        public static final int title_login_screen = 2131165407;
        public static final int title_payment_screen = 2131165408;
        public static final int title_profile_screen = 2131165409;
        public static final int title_recently_viewed_screen = 2131165410;
        public static final int title_search_screen = 2131165411;
        public static final int title_setings_screen = 2131165412;
        public static final int title_sign_up_screen = 2131165413;
        public static final int title_wishlist_screen = 2131165414;
        public static final int to = 2131165415;
        public static final int today = 2131165416;
        public static final int tomorrow = 2131165417;
        public static final int total_amount = 2131165418;
        public static final int tutorial_text_01 = 2131165419;
        public static final int tutorial_text_02_bottom = 2131165420;
        public static final int tutorial_text_02_top = 2131165421;
        public static final int tutorial_text_03 = 2131165422;
        public static final int tutorial_text_04 = 2131165423;
        public static final int tutorial_title_01 = 2131165424;
        public static final int tutorial_title_02 = 2131165425;
        public static final int tutorial_title_03 = 2131165426;
        public static final int tutorial_title_04 = 2131165427;
        public static final int txt_nearby_cities = 2131165428;
        public static final int txt_top_cities = 2131165429;
        public static final int update_app_message = 2131165430;
        public static final int update_cart = 2131165431;
        public static final int update_now = 2131165432;
        public static final int updating_profile = 2131165433;
        public static final int upload_image = 2131165434;
        public static final int uploading_image = 2131165435;
        public static final int usr_logged_out = 2131165436;
        public static final int view = 2131165437;
        public static final int view_location_with = 2131165438;
        public static final int view_map = 2131165439;
        public static final int view_more = 2131165440;
        public static final int view_ticket_format = 2131165441;
        public static final int voucher_download_error = 2131165442;
        public static final int website = 2131165443;
        public static final int when = 2131165444;
        public static final int wishlist = 2131165445;
        public static final int wishlist_is_empty = 2131165446;
        public static final int you_are_logged_in = 2131165447;
        public static final int your_profile_is_incomplete = 2131165448;
        public static final int zip_code_caps = 2131165449;
        public static final int select_day = 2131165480;
        public static final int select_hours = 2131165481;
        public static final int select_minutes = 2131165482;
        public static final int select_year = 2131165483;
        public static final int deleted_key = 2131165463;
        public static final int item_is_selected = 2131165467;
        public static final int sans_serif = 2131165479;
        public static final int year_picker_description = 2131165487;
        public static final int day_picker_description = 2131165462;
        public static final int hour_picker_description = 2131165466;
        public static final int minute_picker_description = 2131165471;
        public static final int day_of_week_label_typeface = 2131165461;
        public static final int min_error = 2131165469;
        public static final int max_error = 2131165468;
        public static final int min_max_error = 2131165470;
        public static final int expiration_picker_seperator = 2131165465;
        public static final int done_label = 2131165464;
        public static final int radial_numbers_typeface = 2131165473;
        public static final int time_placeholder = 2131165484;
        public static final int time_separator = 2131165485;
        public static final int day_c = 2131165460;
        public static final int month_c = 2131165472;
        public static final int year_c = 2131165486;
        public static final int samsungBannerUrl = 2131165474;
        public static final int samsung_gift_promo_description = 2131165476;
        public static final int samsung_promo_description = 2131165478;
        public static final int samsung_gift_promo_activation = 2131165475;
        public static final int samsung_gift_tos = 2131165477;
        public static final int recurrence_end_continously = 2131165537;
        public static final int recurrence_end_count_label = 2131165538;
        public static final int recurrence_end_date = 2131165539;
        public static final int recurrence_end_date_label = 2131165540;
        public static final int recurrence_month_pattern_by_day = 2131165541;
        public static final int review_picture_path_name = 2131165542;
        public static final int review_picture_url = 2131165543;
        public static final int samsung_app_package_name = 2131165544;
        public static final int samsung_gift_promocode = 2131165545;
        public static final int samsung_promocode = 2131165546;
        public static final int save_label = 2131165547;
        public static final int searchview_description_clear = 2131165548;
        public static final int selection_radius_multiplier = 2131165549;
        public static final int spb_default_speed = 2131165550;
        public static final int store_picture_message = 2131165551;
        public static final int store_picture_title = 2131165552;
        public static final int switch_off = 2131165553;
        public static final int switch_on = 2131165554;
        public static final int text_size_multiplier_inner = 2131165555;
        public static final int text_size_multiplier_normal = 2131165556;
        public static final int text_size_multiplier_outer = 2131165557;
        public static final int vouchers_path_name = 2131165558;
        public static final int yearly_plain = 2131165559;
        public static final int alert_msg_no_google_play = 2131165560;
        public static final int label_next = 2131165561;
        public static final int special_promo_gift_spend_some_more = 2131165562;
        public static final int unable_to_load_map = 2131165563;
    }

    public static final class style {
        public static final int SPB = 2131361792;
        public static final int AlertDialog = 2131361794;
        public static final int App_Theme = 2131361793;
        public static final int App_BaseTheme = 2131361795;
        public static final int App_Theme_ActionBar_Text = 2131361796;
        public static final int App_Theme_Actionbar = 2131361797;
        public static final int BetterPickersDialogFragment = 2131361798;
        public static final int BetterPickersDialogFragment_Light = 2131361799;
        public static final int MessengerButtonText_Blue = 2131361808;
        public static final int MessengerButtonText_Blue_Large = 2131361809;
        public static final int MessengerButtonText_Blue_Small = 2131361810;
        public static final int MessengerButtonText = 2131361807;
        public static final int MessengerButtonText_White = 2131361811;
        public static final int MessengerButtonText_White_Large = 2131361812;
        public static final int MessengerButtonText_White_Small = 2131361813;
        public static final int MessengerButton = 2131361800;
        public static final int MessengerButton_Blue = 2131361801;
        public static final int MessengerButton_Blue_Large = 2131361802;
        public static final int MessengerButton_Blue_Small = 2131361803;
        public static final int MessengerButton_White = 2131361804;
        public static final int MessengerButton_White_Large = 2131361805;
        public static final int MessengerButton_White_Small = 2131361806;
        public static final int RecurrenceDayOfWeekStyle = 2131361814;
        public static final int SmoothProgressBar = 2131361815;
        public static final int TextAppearance_EditEvent_Spinner = 2131361816;
        public static final int TextAppearance_EditEvent_SpinnerButton = 2131361817;
        public static final int TextAppearance_Holo_Light_Widget_Switch = 2131361818;
        public static final int TextAppearance_RecurrencePickerStyle = 2131361819;
        public static final int Theme_IAPTheme = 2131361820;
        public static final int Theme_SmoothProgressBarDefaults = 2131361821;
        public static final int Widget_Holo_Light_CompoundButton_Switch = 2131361822;
        public static final int aosp_ampm_label = 2131361823;
        public static final int aosp_day_of_week_label_condensed = 2131361824;
        public static final int aosp_time_label = 2131361825;
        public static final int com_facebook_button = 2131361826;
        public static final int com_facebook_button_like = 2131361827;
        public static final int com_facebook_button_send = 2131361828;
        public static final int com_facebook_button_share = 2131361829;
        public static final int com_facebook_loginview_default_style = 2131361830;
        public static final int com_facebook_loginview_silver_style = 2131361831;
        public static final int dialog_button = 2131361832;
        public static final int dialpad = 2131361833;
        public static final int dialpad_text = 2131361834;
        public static final int label = 2131361835;
        public static final int medium_bold = 2131361836;
        public static final int medium_bold_date = 2131361837;
        public static final int medium_bold_hms = 2131361838;
        public static final int medium_light = 2131361839;
        public static final int medium_light_date = 2131361840;
        public static final int medium_light_expiration = 2131361841;
        public static final int medium_light_header = 2131361842;
        public static final int medium_light_hms = 2131361843;
        public static final int tablet_dialpad = 2131361844;
        public static final int tablet_dialpad_text = 2131361845;
        public static final int tooltip_bubble_text = 2131361846;
    }
    /**
     * Each value is a resource ID. Fields are listed by name, not by value, so review_values below
     * holds the lowest ID, 2131230720.
     */
    public static final class array {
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

        public array() {
        }
    }
    /**
     * Attribute IDs are looked up through the Android resource system. Every field is a static final
     * int with a constant initializer, so Java copies the value into each class that reads it.
     * Changing a number here has no effect on callers that are already compiled until they are rebuilt
     * as well.
     */
    public static final class attr {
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
        public attr() {
        }
    }
    public static final class bool {
        /**
         * These are four consecutive IDs, 2131427328 through 2131427331, one step apart.
         */
        public static final int km_enabled = 2131427328;
        public static final int spb_default_mirror_mode = 2131427329;
        public static final int spb_default_progressiveStart_activated = 2131427330;
        public static final int spb_default_reversed = 2131427331;

        public bool() {
        }
    }
    /**
     * Color IDs share the base 2131492864 (0x7F0C0000). Subtracting it gives each field's entry index,
     * and the 82 fields span indexes 0 to 81. Like the other resource classes, values are inlined into
     * callers at compile time.
     */
    public static final class color {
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
        public static final int app_color = 2131492946;
        public static final int apple = 2131492947;

        public color() {
        }
    }
    /**
     * Dimension IDs share the base 2131296256 (0x7F090000), and subtracting it gives each field's
     * entry index. For example, date_viewpager_height is 0 and two_dp at 2131296357 is 101. The 102
     * fields cover indexes 0 to 101. Values are inlined into callers at compile time, so renumbering
     * requires rebuilding every class that reads them.
     */
    public static final class dimen {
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
        public static final int dp3 = 2131296358;
        public static final int space_small = 2131296359;
        public static final int spacing_2_5x = 2131296360;

        public dimen() {
        }
    }
    /**
     * Index constants and attribute id arrays for custom view attributes. Each int[] is the attribute
     * list a view passes when it reads its styled attributes. Each Group_attr constant is the position
     * of that attribute in its group's array, so the TypedArray read back uses the same positions.
     * Changing an array without changing its indices shifts every later read in that group.
     */
    public static final class styleable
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
        public styleable()
        {
        }
    }
    public static final class xml
    {

        /**
         * Resource ids of the XML files, which code refers to by these names.
         */
        public static final int file_paths = 0x7f050000;
        public static final int google_analytics = 0x7f050001;

        public xml()
        {
        }
    }
    public static final class drawable {
        public static final int actionbar_background = 2130837504;
        public static final int checkbox_bg_green = 2130837505;
        public static final int checkbox_bg_purple = 2130837506;
        public static final int favorite_add = 2130837507;
        public static final int favorite_added = 2130837508;
        public static final int ic_b_notification_active = 2130837509;
        public static final int ic_b_notification_inactive = 2130837510;
        public static final int ic_category_all_small = 2130837511;
        public static final int ic_category_culture_small = 2130837512;
        public static final int ic_category_fun_small = 2130837513;
        public static final int ic_category_games_small = 2130837514;
        public static final int ic_category_natureadventure_small = 2130837515;
        public static final int ic_category_sightseeing_small = 2130837516;
        public static final int ic_offline = 2130837517;
        public static final int ic_search = 2130837518;
        public static final int ic_star_selected_smaller = 2130837519;
        public static final int ic_stat_notification = 2130837520;
        public static final int ic_stat_notification_large = 2130837521;
        public static final int marker = 2130837522;
        public static final int mr_ic_media_route_disabled_holo_dark = 2130837523;
        public static final int mr_ic_media_route_on_holo_dark = 2130837524;
        public static final int rating = 2130837525;
        public static final int ticket_confirmed = 2130837526;
        public static final int ticket_not_confirmed = 2130837527;
        public static final int ticket_waiting = 2130837528;
        public static final int user_image_stub = 2130837529;
        public static final int payment_step_3 = 2130837634;
        public static final int payment_step_1 = 2130837635;
        public static final int payment_step_2 = 2130837636;
        public static final int payment_step_active = 2130837637;
        public static final int payment_step_4 = 2130837638;
        public static final int ic_star_big = 2130837646;
        public static final int ic_star_small = 2130837648;
        public static final int ic_profile_default = 2130837657;
        public static final int filters_handle_dark = 2130837708;
        public static final int filters_handle_light = 2130837709;
        public static final int wheel_foreground = 2130837723;
        public static final int filters_handle_background = 2130837726;
    }
    public static final class id {
        public static final int aboutEventDesc = 2131558400;
        public static final int about_event_desc = 2131558401;
        public static final int activity_main_back_message = 2131558402;
        public static final int activity_main_fragment_container = 2131558403;
        public static final int activity_main_search_filters_view = 2131558404;
        public static final int activity_main_street_view_separator = 2131558405;
        public static final int addReviewButton = 2131558406;
        public static final int arrowImageLarge = 2131558407;
        public static final int arrowImageSmall = 2131558408;
        public static final int btnAbout = 2131558409;
        public static final int btnAddReview = 2131558410;
        public static final int btnAddToCart = 2131558411;
        public static final int btnBuyTickets = 2131558412;
        public static final int btnDelete = 2131558413;
        public static final int btnEdit = 2131558414;
        public static final int btnFocusMUCLocation = 2131558415;
        public static final int btnMinus = 2131558416;
        public static final int btnPlus = 2131558417;
        public static final int btnShare = 2131558418;
        public static final int btnToWishlist = 2131558419;
        public static final int btn_cart_checkout = 2131558420;
        public static final int btn_cart_promo_code = 2131558421;
        public static final int btn_cart_promo_code_value = 2131558422;
        public static final int btn_cart_special_promo = 2131558423;
        public static final int btn_cart_special_promo_gift = 2131558424;
        public static final int btn_date_from = 2131558425;
        public static final int btn_date_to = 2131558426;
        public static final int btn_delete_wishlist = 2131558427;
        public static final int btn_empty_cache = 2131558428;
        public static final int btn_facebook_login = 2131558429;
        public static final int btn_logout = 2131558430;
        public static final int btn_sel_date = 2131558431;
        public static final int btn_sel_time = 2131558432;
        public static final int btn_signup_already_have_an_account = 2131558433;
        public static final int button = 2131558434;
        public static final int button_cancel = 2131558435;
        public static final int button_date_of_birth = 2131558436;
        public static final int button_details = 2131558437;
        public static final int button_update = 2131558438;
        public static final int cartEventView = 2131558439;
        public static final int cart_list_items = 2131558440;
        public static final int catParent = 2131558441;
        public static final int category = 2131558442;
        public static final int checkCatAll = 2131558443;
        public static final int choose_specific_date = 2131558444;
        public static final int cities_list = 2131558445;
        public static final int cityBoxActivitiesLabel = 2131558446;
        public static final int cityBoxCityName = 2131558447;
        public static final int cityBoxCountryName = 2131558448;
        public static final int cityBoxEventNum = 2131558449;
        public static final int cityFilter = 2131558450;
        public static final int cityHeaderCountry = 2131558451;
        public static final int cityHeaderImage = 2131558452;
        public static final int cityHeaderName = 2131558453;
        public static final int cityHeaderProgressBar = 2131558454;
        public static final int city_banner_view = 2131558455;
        public static final int city_radio_group = 2131558456;
        public static final int city_tab_all = 2131558457;
        public static final int city_tab_nearby = 2131558458;
        public static final int city_text = 2131558459;
        public static final int container = 2131558460;
        public static final int container_layout = 2131558461;
        public static final int data = 2131558462;
        public static final int dateFilterHeader = 2131558463;
        public static final int dates_view = 2131558464;
        public static final int defaultListView = 2131558465;
        public static final int detailsAddress = 2131558466;
        public static final int detailsAddressLabel = 2131558467;
        public static final int detailsDuration = 2131558468;
        public static final int detailsIncluded = 2131558469;
        public static final int detailsLanguages = 2131558470;
        public static final int detailsMapView = 2131558471;
        public static final int detailsMeetingPoint = 2131558472;
        public static final int detailsNotIncluded = 2131558473;
        public static final int detailsOpeningHours = 2131558474;
        public static final int detailsOpeningHoursLabel = 2131558475;
        public static final int detailsPhone = 2131558476;
        public static final int detailsPhoneLabel = 2131558477;
        public static final int detailsWeb = 2131558478;
        public static final int detailsWebLabel = 2131558479;
        public static final int details_address_text = 2131558480;
        public static final int details_duration_text = 2131558481;
        public static final int details_group_duration = 2131558482;
        public static final int details_group_included = 2131558483;
        public static final int details_group_languages = 2131558484;
        public static final int details_group_meeting_point = 2131558485;
        public static final int details_group_not_included = 2131558486;
        public static final int details_included_text = 2131558487;
        public static final int details_label_address = 2131558488;
        public static final int details_label_open_hours = 2131558489;
        public static final int details_label_phone = 2131558490;
        public static final int details_label_web = 2131558491;
        public static final int details_languages_text = 2131558492;
        public static final int details_map_view = 2131558493;
        public static final int details_meeting_point_text = 2131558494;
        public static final int details_not_included_text = 2131558495;
        public static final int details_opening_hours_text = 2131558496;
        public static final int details_phone_text = 2131558497;
        public static final int details_view_flipper = 2131558498;
        public static final int details_web_text = 2131558499;
        public static final int dialogBtnDirections = 2131558500;
        public static final int dialogListview = 2131558501;
        public static final int dialogVenueName = 2131558502;
        public static final int dialog_date_chooser_ok = 2131558503;
        public static final int distance = 2131558504;
        public static final int esdv_wishlist_event = 2131558505;
        public static final int et_signup_country = 2131558506;
        public static final int et_signup_email = 2131558507;
        public static final int et_signup_first_name = 2131558508;
        public static final int et_signup_password = 2131558509;
        public static final int et_signup_phone = 2131558510;
        public static final int et_signup_sure_name = 2131558511;
        public static final int city_gallery_view_flow = 2131558512;
        public static final int city_gallery_indicator = 2131558513;
        public static final int city_gallery_frame_box = 2131558514;
        public static final int evd_layout_list_view = 2131558515;
        public static final int evd_review_tab_item = 2131558516;
        public static final int eventDate = 2131558517;
        public static final int eventName = 2131558518;
        public static final int eventVenueCity = 2131558519;
        public static final int eventVenueName = 2131558520;
        public static final int event_box_view = 2131558521;
        public static final int filters_background = 2131558522;
        public static final int filters_content_all = 2131558523;
        public static final int filters_date_filter = 2131558524;
        public static final int filters_content_cat = 2131558525;
        public static final int filters_label_cat = 2131558526;
        public static final int filters_category_filter = 2131558527;
        public static final int filters_search_btn = 2131558528;
        public static final int filters_handle_layout = 2131558529;
        public static final int filters_lines_handle_left = 2131558530;
        public static final int filters_handle = 2131558531;
        public static final int filters_lines_handle_right = 2131558532;
        public static final int event_date = 2131558533;
        public static final int event_detail_arrow_large = 2131558534;
        public static final int event_detail_arrow_small = 2131558535;
        public static final int event_detail_buy_now_btn = 2131558536;
        public static final int event_detail_dim = 2131558537;
        public static final int event_detail_distance = 2131558538;
        public static final int event_detail_main_image_gallery = 2131558539;
        public static final int event_detail_offline_avail_tv = 2131558540;
        public static final int event_detail_share_button = 2131558541;
        public static final int event_detail_wishlist_btn = 2131558542;
        public static final int event_name = 2131558543;
        public static final int event_sort_view = 2131558544;
        public static final int event_venue_city = 2131558545;
        public static final int event_venue_name = 2131558546;
        public static final int forgot_pass_email = 2131558547;
        public static final int gallery = 2131558548;
        public static final int galleryDim = 2131558549;
        public static final int gallery_indicator = 2131558550;
        public static final int groupDuration = 2131558551;
        public static final int groupIncluded = 2131558552;
        public static final int groupLanguages = 2131558553;
        public static final int groupMeetingPoint = 2131558554;
        public static final int groupNotIncluded = 2131558555;
        public static final int groupSummary = 2131558556;
        public static final int groupTabs = 2131558557;
        public static final int guest_signup = 2131558558;
        public static final int header_city_name = 2131558559;
        public static final int header_country_name = 2131558560;
        public static final int image = 2131558561;
        public static final int img_btn_tutorial_close = 2131558562;
        public static final int iv_wishlist_delete = 2131558563;
        public static final int labelNoReviews = 2131558564;
        public static final int label_from = 2131558565;
        public static final int label_to = 2131558566;
        public static final int listView = 2131558567;
        public static final int listview = 2131558568;
        public static final int llContainer = 2131558569;
        public static final int load_more = 2131558570;
        public static final int login_email = 2131558571;
        public static final int login_forgot_password = 2131558572;
        public static final int login_forgot_password_container = 2131558573;
        public static final int login_guest_btn = 2131558574;
        public static final int login_here_btn = 2131558575;
        public static final int login_password = 2131558576;
        public static final int login_signup = 2131558577;
        public static final int login_tap_forgot_password = 2131558578;
        public static final int lvCart = 2131558579;
        public static final int lv_content_list = 2131558580;
        public static final int mContainer = 2131558581;
        public static final int mImageView = 2131558582;
        public static final int mRatingView = 2131558583;
        public static final int mRemoveButton = 2131558584;
        public static final int mStar0 = 2131558585;
        public static final int mStar1 = 2131558586;
        public static final int mStar2 = 2131558587;
        public static final int mStar3 = 2131558588;
        public static final int mStar4 = 2131558589;
        public static final int mSubmitButton = 2131558590;
        public static final int mTextBody = 2131558591;
        public static final int mTextTitle = 2131558592;
        public static final int mTextVote = 2131558593;
        public static final int mUploadButton = 2131558594;
        public static final int mUploadButtonsContainer = 2131558595;
        public static final int mUploadingButtonContainer = 2131558596;
        public static final int mUploadingProgress = 2131558597;
        public static final int main_loading_layout = 2131558598;
        public static final int mapListView = 2131558599;
        public static final int mapView = 2131558600;
        public static final int menu_screen_cart_container = 2131558601;
        public static final int menu_screen_purchases_container = 2131558602;
        public static final int menu_screen_wishlist_container = 2131558603;
        public static final int menu_search = 2131558604;
        public static final int menu_toggle_menu = 2131558605;
        public static final int name = 2131558606;
        public static final int navItemCart = 2131558607;
        public static final int navItemPurchases = 2131558608;
        public static final int navItemRecent = 2131558609;
        public static final int navItemSettings = 2131558610;
        public static final int navItemUser = 2131558611;
        public static final int navItemWishlist = 2131558612;
        public static final int next_week_end = 2131558613;
        public static final int offlineAvail = 2131558614;
        public static final int offline_available = 2131558615;
        public static final int picture = 2131558616;
        public static final int popup = 2131558617;
        public static final int profile_image = 2131558618;
        public static final int progressBtn1 = 2131558619;
        public static final int progressBtn2 = 2131558620;
        public static final int progressBtn3 = 2131558621;
        public static final int progressBtn4 = 2131558622;
        public static final int promo = 2131558623;
        public static final int promo_codes_view = 2131558624;
        public static final int purchases_date = 2131558625;
        public static final int purchases_details_booking_status = 2131558626;
        public static final int purchases_details_details_button = 2131558627;
        public static final int purchases_details_included = 2131558628;
        public static final int purchases_details_included_section = 2131558629;
        public static final int purchases_details_language_list = 2131558630;
        public static final int purchases_details_language_section = 2131558631;
        public static final int purchases_details_meeting_point = 2131558632;
        public static final int purchases_details_needs_printing = 2131558633;
        public static final int purchases_details_not_included = 2131558634;
        public static final int purchases_details_not_included_section = 2131558635;
        public static final int purchases_details_view_map_button = 2131558636;
        public static final int purchases_details_voucher_icon = 2131558637;
        public static final int purchases_details_vouchers = 2131558638;
        public static final int payment_total_price = 2131558639;
        public static final int purchases_details_when = 2131558640;
        public static final int purchases_details_when_section = 2131558641;
        public static final int purchases_event_image = 2131558642;
        public static final int purchases_event_title = 2131558643;
        public static final int purchases_list_item_details = 2131558644;
        public static final int purchases_list_item_header = 2131558645;
        public static final int purchases_list_item_info = 2131558646;
        public static final int purchases_list_section_header = 2131558647;
        public static final int purchases_venue_title = 2131558648;
        public static final int radial_menu_badge = 2131558649;
        public static final int radial_menu_icon = 2131558650;
        public static final int radioAbout = 2131558651;
        public static final int radioDetails = 2131558652;
        public static final int radioGroup1 = 2131558653;
        public static final int radioReviews = 2131558654;
        public static final int ratingBar = 2131558655;
        public static final int ratingBox = 2131558656;
        public static final int rb_opt_in = 2131558657;
        public static final int rb_opt_out = 2131558658;
        public static final int register_here_btn = 2131558659;
        public static final int reviews_add_review_btn = 2131558660;
        public static final int reviews_empty_container = 2131558661;
        public static final int rg_analyticsettings = 2131558662;
        public static final int send_email_forgot_pass = 2131558663;
        public static final int share_terms_and_policy = 2131558664;
        public static final int signup_facebook = 2131558665;
        public static final int simpleEventDetailView = 2131558666;
        public static final int special_promo_btn = 2131558667;
        public static final int special_promo_gift_btn = 2131558668;
        public static final int splash = 2131558669;
        public static final int summaryNumber = 2131558670;
        public static final int summaryRatingBar = 2131558671;
        public static final int tag = 2131558672;
        public static final int ted_list_view = 2131558673;
        public static final int template_date_chooser = 2131558674;
        public static final int this_weekend = 2131558675;
        public static final int ticket_list_detail = 2131558676;
        public static final int title_text = 2131558677;
        public static final int today = 2131558678;
        public static final int tomorrow = 2131558679;
        public static final int traditionalListView = 2131558680;
        public static final int tutorial_view_flow = 2131558681;
        public static final int tvTicketDescription = 2131558682;
        public static final int tvTicketPrice = 2131558683;
        public static final int tvTicketQuantity = 2131558684;
        public static final int txtAuthor = 2131558685;
        public static final int txtContent = 2131558686;
        public static final int profile_picture = 2131558687;
        public static final int profile_name = 2131558688;
        public static final int profile_email = 2131558689;
        public static final int profile_edit_btn = 2131558690;
        public static final int profile_logout_btn = 2131558691;
        public static final int txtCountry = 2131558692;
        public static final int txtDate = 2131558693;
        public static final int txtNoTickets = 2131558694;
        public static final int txtTitle = 2131558695;
        public static final int txt_dates = 2131558696;
        public static final int txt_time_tile = 2131558697;
        public static final int txt_top_banner = 2131558698;
        public static final int txvDiscount = 2131558699;
        public static final int txvOriginalPrice = 2131558700;
        public static final int txvTicketName = 2131558701;
        public static final int txvTicketPrice = 2131558702;
        public static final int txvTicketQuantity = 2131558703;
        public static final int txvTotalOriginalPriceAmount = 2131558704;
        public static final int txvTotalPriceAmount = 2131558705;
        public static final int txv_cart_promo_code_value = 2131558706;
        public static final int txv_cart_total_price = 2131558707;
        public static final int txv_contact_and_credit_info = 2131558708;
        public static final int txv_original_total_price = 2131558709;
        public static final int user_address = 2131558710;
        public static final int user_city = 2131558711;
        public static final int user_country = 2131558712;
        public static final int user_email = 2131558713;
        public static final int user_firstName = 2131558714;
        public static final int user_region = 2131558715;
        public static final int user_surName = 2131558716;
        public static final int user_telephone = 2131558717;
        public static final int user_zipcode = 2131558718;
        public static final int venue = 2131558719;
        public static final int venue_text = 2131558720;
        public static final int viewFlipper = 2131558721;
        public static final int viewType = 2131558722;
        public static final int view_detail_event_date = 2131558723;
        public static final int view_detail_event_img = 2131558724;
        public static final int view_detail_event_name = 2131558725;
        public static final int view_detail_event_place = 2131558726;
        public static final int viewflow = 2131558727;
        public static final int viewflow_images = 2131558728;
        public static final int viewflow_indic = 2131558729;
        public static final int viewflowindic = 2131558730;
        public static final int wheel_time = 2131558731;
        public static final int payment_total_header = 2131558838;
        public static final int payment_progress_bar = 2131558839;
        public static final int payment_web_view = 2131558840;
    }
    public static final class integer {
        public static final int largeImageCompression = 2131623936;
        public static final int largeImageSize = 2131623937;
    }
    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int bookable_header = 2130968577;
        public static final int cart_footer = 2130968578;
        public static final int date_time_selector = 2130968579;
        public static final int dialog_city_event_date_chooser = 2130968580;
        public static final int dialog_venue_detail = 2130968581;
        public static final int footer_cities = 2130968582;
        public static final int footer_search_view = 2130968583;
        public static final int fragment_cart = 2130968584;
        public static final int fragment_city_list = 2130968585;
        public static final int fragment_forgot_password = 2130968586;
        public static final int fragment_history = 2130968587;
        public static final int fragment_login = 2130968588;
        public static final int footer_city_detail = 2130968589;
        public static final int fragment_review = 2130968590;
        public static final int fragment_search_results = 2130968591;
        public static final int fragment_settings = 2130968592;
        public static final int fragment_city_detail = 2130968593;
        public static final int header_city_detail = 2130968594;
        public static final int view_city_detail_map = 2130968595;
        public static final int fragment_signup = 2130968596;
        public static final int fragment_wish_list = 2130968597;
        public static final int header_cities = 2130968598;
        public static final int item_cart = 2130968599;
        public static final int item_event_category = 2130968600;
        public static final int view_city_gallery = 2130968601;
        public static final int item_ticket_data = 2130968602;
        public static final int item_wishlist = 2130968603;
        public static final int layout_loading = 2130968604;
        public static final int view_combined_filters = 2130968605;
        public static final int le_event_detail = 2130968606;
        public static final int list_section_item = 2130968607;
        public static final int partial_event_section_header = 2130968608;
        public static final int purchases_list_item = 2130968609;
        public static final int purchases_list_section_header = 2130968610;
        public static final int purchases_voucher_button = 2130968611;
        public static final int fragment_profile_edit = 2130968612;
        public static final int simple_list_item = 2130968613;
        public static final int view_cart_footer = 2130968614;
        public static final int view_category_filter = 2130968615;
        public static final int view_category_filter_item = 2130968616;
        public static final int item_related_title = 2130968617;
        public static final int view_event_detail = 2130968618;
        public static final int view_city_banner = 2130968619;
        public static final int view_city_box = 2130968620;
        public static final int view_event_simple_detail = 2130968621;
        public static final int view_city_details_header_date_filter = 2130968622;
        public static final int view_city_simple_event_item = 2130968623;
        public static final int view_date_filter = 2130968624;
        public static final int view_event_box = 2130968625;
        public static final int view_event_gallery = 2130968626;
        public static final int view_side_menu = 2130968627;
        public static final int view_ticketedit = 2130968628;
        public static final int fragment_ticket_editor = 2130968635;
        public static final int view_payment_milestone = 2130968647;
        public static final int fragment_profile = 2130968648;
        public static final int fragment_purchases = 2130968651;
        public static final int item_separator = 2130968660;
        public static final int view_review = 2130968661;
        public static final int dialog_time_select = 2130968675;
        public static final int dialog_tutorial = 2130968679;
        public static final int tutorial_page_1 = 2130968680;
        public static final int tutorial_page_2 = 2130968681;
        public static final int tutorial_page_3 = 2130968682;
        public static final int tutorial_page_4 = 2130968683;
        public static final int fragment_adyen_payment = 2130968686;
        public static final int menu_toggle_action = 2130968629;
    }
    public static final class menu {
        public static final int main_menu = 2131689472;
    }
}
