package ru.solretia.sabit.lolobjectivetimer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int available=0x7f020000;
        public static final int btn_audio=0x7f020001;
        public static final int btn_start=0x7f020002;
        public static final int btn_summon=0x7f020003;
        public static final int btn_summoners=0x7f020004;
        public static final int btn_summoners_active=0x7f020005;
        public static final int btn_twist=0x7f020006;
        public static final int btn_twisted=0x7f020007;
        public static final int btn_twisted_active=0x7f020008;
        public static final int btn_vibro=0x7f020009;
        public static final int disable=0x7f02000a;
        public static final int ic_action_search=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int map2=0x7f02000d;
        public static final int map3=0x7f02000e;
        public static final int twisted_treeline_map2=0x7f02000f;
    }
    public static final class id {
        public static final int adLayout=0x7f08000b;
        public static final int btnSaveRating=0x7f080004;
        public static final int btnSummoners=0x7f080000;
        public static final int btnTwisted=0x7f080001;
        public static final int cancel=0x7f080007;
        public static final int editTextProblem=0x7f080005;
        public static final int like_on_market=0x7f080009;
        public static final int mapView=0x7f08000a;
        public static final int ratingBar=0x7f080003;
        public static final int send=0x7f080006;
        public static final int textView1=0x7f080002;
        public static final int textViewLike=0x7f080008;
    }
    public static final class layout {
        public static final int activity_starter=0x7f030000;
        public static final int dialog_like=0x7f030001;
        public static final int dialog_what_problem=0x7f030002;
        public static final int help_us=0x7f030003;
        public static final int summoners_activity=0x7f030004;
        public static final int twisted_activity=0x7f030005;
    }
    public static final class raw {
        public static final int lol1=0x7f040000;
        public static final int lol2=0x7f040001;
        public static final int lol3=0x7f040002;
        public static final int lol4=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060008;
        public static final int cool=0x7f060004;
        public static final int dislike=0x7f06000c;
        public static final int hello_world=0x7f06000e;
        public static final int like=0x7f06000d;
        public static final int like_it_on_market=0x7f06000a;
        public static final int like_this=0x7f060002;
        public static final int max_rate2=0x7f06000b;
        public static final int menu_settings=0x7f06000f;
        public static final int problem=0x7f060005;
        public static final int problem_des=0x7f060006;
        public static final int rate_app=0x7f060001;
        public static final int save=0x7f060003;
        public static final int send=0x7f060007;
        public static final int sending_mail=0x7f060009;
        public static final int title_activity_starter=0x7f060010;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
