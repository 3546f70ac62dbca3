package com.quarozo.upscinfact;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int arrow_down = 2131165304;
        public static int artillery = 2131165305;
        public static int badges_beginner = 2131165308;
        public static int badges_expert = 2131165309;
        public static int badges_guru = 2131165310;
        public static int badges_inquisitive = 2131165311;
        public static int badges_intermediate = 2131165312;
        public static int badges_learner = 2131165313;
        public static int badges_master = 2131165314;
        public static int badges_novice = 2131165315;
        public static int baseline_arrow_circle_down_24 = 2131165316;
        public static int baseline_arrow_downward_24 = 2131165317;
        public static int baseline_class_24 = 2131165318;
        public static int beret = 2131165319;
        public static int bomb = 2131165320;
        public static int book = 2131165321;
        public static int calendar_1 = 2131165330;
        public static int calendar_2 = 2131165331;
        public static int camp = 2131165332;
        public static int cap = 2131165333;
        public static int category_quiz_background = 2131165339;
        public static int circle_384 = 2131165340;
        public static int crown = 2131165362;
        public static int earth = 2131165368;
        public static int economic = 2131165369;
        public static int economy = 2131165370;
        public static int edu_ic_header = 2131165371;
        public static int edu_ic_notification = 2131165372;
        public static int email = 2131165373;
        public static int facts = 2131165374;
        public static int feature_graphic = 2131165375;
        public static int fighter_jet = 2131165376;
        public static int five_stars = 2131165377;
        public static int general = 2131165378;
        public static int gk_capsule_logo_background = 2131165379;
        public static int google_logo = 2131165380;
        public static int gun = 2131165383;
        public static int hat = 2131165384;
        public static int helmet = 2131165385;
        public static int history = 2131165386;
        public static int ic_arrow = 2131165387;
        public static int ic_arrow_back = 2131165388;
        public static int ic_baseline_close_24 = 2131165392;
        public static int ic_fire = 2131165404;
        public static int ic_launcher_background = 2131165438;
        public static int ic_launcher_foreground = 2131165439;
        public static int ic_lock = 2131165440;
        public static int ic_papar_outlinedd = 2131165583;
        public static int ic_paper_filled = 2131165584;
        public static int ic_paper_filledd = 2131165585;
        public static int ic_paper_outlined = 2131165586;
        public static int india = 2131165598;
        public static int international = 2131165599;
        public static int king = 2131165600;
        public static int knife = 2131165601;
        public static int launcher = 2131165602;
        public static int leaderboard = 2131165603;
        public static int learningmode_filled = 2131165604;
        public static int learningmode_filled_v2 = 2131165605;
        public static int learningmode_unfilled = 2131165606;
        public static int level_v1_filled = 2131165607;
        public static int level_v1_unfille = 2131165608;
        public static int light_filled = 2131165609;
        public static int light_outlined = 2131165610;
        public static int loading = 2131165611;
        public static int lock = 2131165612;
        public static int lock_icon = 2131165613;
        public static int map = 2131165625;
        public static int medal = 2131165636;
        public static int message = 2131165637;
        public static int mountain = 2131165638;
        public static int neural = 2131165705;
        public static int news = 2131165706;
        public static int parachute = 2131165720;
        public static int parchment = 2131165721;
        public static int pdf = 2131165722;
        public static int pdf_icon = 2131165723;
        public static int person_filled_3 = 2131165724;
        public static int person_outline = 2131165725;
        public static int person_outlined_3 = 2131165726;
        public static int profile = 2131165727;
        public static int quiz = 2131165728;
        public static int quiz_icon_background = 2131165729;
        public static int random = 2131165730;
        public static int rating_five = 2131165731;
        public static int rocket = 2131165732;
        public static int science = 2131165733;
        public static int ship = 2131165734;
        public static int ship_2 = 2131165735;
        public static int small_icon_upsc = 2131165736;
        public static int soldier = 2131165737;
        public static int splash_512 = 2131165738;
        public static int sports = 2131165739;
        public static int square_384 = 2131165740;
        public static int square_512 = 2131165741;
        public static int submarine = 2131165742;
        public static int swiss_knife = 2131165743;
        public static int t3_ic_compass = 2131165744;
        public static int t3_ic_compass_fill = 2131165745;
        public static int t3_ic_home = 2131165746;
        public static int t3_ic_home_fill = 2131165747;
        public static int tank = 2131165748;
        public static int target_2 = 2131165749;
        public static int target_222 = 2131165750;
        public static int tent = 2131165751;
        public static int tick = 2131165753;
        public static int transceiver = 2131165756;
        public static int truck = 2131165757;
        public static int upscinfact_logo_background = 2131165758;
        public static int upsclogo = 2131165759;
        public static int van = 2131165760;
        public static int vote = 2131165761;
        public static int walkie_talkie = 2131165762;
        public static int watchtower = 2131165763;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131755036;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755067;
        public static int continue_with_google = 2131755086;
        public static int create_account = 2131755088;
        public static int default_web_client_id = 2131755122;
        public static int email = 2131755125;
        public static int facts = 2131755132;
        public static int faq_heading = 2131755136;
        public static int first_name = 2131755138;
        public static int forgot_password = 2131755139;
        public static int gcm_defaultSenderId = 2131755140;
        public static int go_to_login = 2131755141;
        public static int google_api_key = 2131755142;
        public static int google_app_id = 2131755143;
        public static int google_crash_reporting_api_key = 2131755144;
        public static int google_storage_bucket = 2131755145;
        public static int hello = 2131755146;
        public static int hide_password = 2131755148;
        public static int home = 2131755149;
        public static int last_name = 2131755154;
        public static int leaderboard_header = 2131755155;
        public static int learning = 2131755156;
        public static int levels = 2131755157;
        public static int login = 2131755158;
        public static int login_phrase = 2131755159;
        public static int logout = 2131755160;
        public static int menu = 2131755199;
        public static int navigation_header = 2131755287;
        public static int or = 2131755292;
        public static int password = 2131755293;
        public static int practice = 2131755299;
        public static int privacy_policy_header = 2131755300;
        public static int profile = 2131755301;
        public static int profile_screen = 2131755302;
        public static int project_id = 2131755303;
        public static int randomCategories = 2131755304;
        public static int random_gk_facts = 2131755305;
        public static int random_quiz = 2131755306;
        public static int rank = 2131755309;
        public static int register = 2131755310;
        public static int show_password = 2131755317;
        public static int terms_and_conditions = 2131755326;
        public static int terms_and_conditions_header = 2131755327;
        public static int welcome = 2131755342;
        public static int year_quiz = 2131755343;
    }

    public static final class raw {
        private raw() {}
        public static int confetti = 2131689472;
        public static int correct1 = 2131689473;
        public static int correct2 = 2131689474;
        public static int correct_11 = 2131689475;
        public static int correct_22 = 2131689476;
        public static int wrong1 = 2131689478;
    }

    public static final class color {
        private color() {}
        public static int army_green = 2131034141;
        public static int black = 2131034146;
        public static int colorAccent = 2131034165;
        public static int colorBg = 2131034166;
        public static int colorGray = 2131034167;
        public static int colorPrimary = 2131034168;
        public static int colorSecondary = 2131034169;
        public static int colorText = 2131034170;
        public static int colorWhite = 2131034171;
        public static int dark_green = 2131034183;
        public static int dark_grey = 2131034184;
        public static int dark_red = 2131034185;
        public static int lightGray = 2131034234;
        public static int light_gray = 2131034235;
        public static int light_gray_second = 2131034236;
        public static int my_blue_1 = 2131034877;
        public static int my_gray_1 = 2131034878;
        public static int purple_200 = 2131034890;
        public static int purple_500 = 2131034891;
        public static int purple_700 = 2131034892;
        public static int shamrockGreen = 2131034899;
        public static int teal_200 = 2131034906;
        public static int teal_700 = 2131034907;
        public static int white = 2131034912;
    }

    public static final class style {
        private style() {}
        public static int SplashScreenTheme = 2131820948;
        public static int Theme_LoginFlow = 2131821111;
    }

    public static final class array {
        private array() {}
        public static int faq_answers = 2130903041;
        public static int faq_questions = 2130903040;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int category_quiz = 2131558400;
        public static int category_quiz_foreground = 2131558401;
        public static int category_quiz_round = 2131558402;
        public static int gk_capsule_logo = 2131558403;
        public static int gk_capsule_logo_foreground = 2131558404;
        public static int gk_capsule_logo_round = 2131558405;
        public static int ic_launcher = 2131558406;
        public static int ic_launcher_round = 2131558407;
        public static int quiz_icon = 2131558408;
        public static int quiz_icon_foreground = 2131558409;
        public static int quiz_icon_round = 2131558410;
        public static int upscinfact_logo = 2131558411;
        public static int upscinfact_logo_foreground = 2131558412;
        public static int upscinfact_logo_round = 2131558413;
    }
}
