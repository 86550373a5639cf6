package xyz.bratarex.dove;

public final class R {
    private R() {}

    public static final class color {
        public static final int App_toolbar_title = 2131034112;
        public static final int activity_main_info = 2131034140;
        public static final int black = 2131034147;
        public static final int global = 2131034207;
        public static final int purple_200 = 2131034693;
        public static final int purple_500 = 2131034694;
        public static final int purple_700 = 2131034695;
        public static final int teal_200 = 2131034709;
        public static final int teal_700 = 2131034710;
        public static final int text = 2131034714;
        public static final int text_title = 2131034715;
        public static final int white = 2131034718;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131165287;
        public static final int ic_launcher_foreground = 2131165288;
        public static final int water_selector = 2131165341;

        private drawable() {}
    }

    public static final class id {
        public static final int cv_setting = 2131230861;
        public static final int llt_info = 2131230965;
        public static final int tv_announcement_message = 2131231184;
        public static final int tv_announcement_title = 2131231185;
        public static final int tv_info = 2131231186;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_setting = 2131427357;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_round = 2131492865;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131623964;

        private string() {}
    }

    public static final class style {
        public static final int Theme_VideoDownload = 2131690077;

        private style() {}
    }
}
