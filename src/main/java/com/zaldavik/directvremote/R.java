package com.zaldavik.directvremote;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int dpad_size=0x7f040002;
    }
    public static final class drawable {
        public static final int active=0x7f020000;
        public static final int active_hl=0x7f020001;
        public static final int back=0x7f020002;
        public static final int back_hl=0x7f020003;
        public static final int bg_controls=0x7f020004;
        public static final int bg_footer=0x7f020005;
        public static final int bg_middle=0x7f020006;
        public static final int channel_bg=0x7f020007;
        public static final int channeldown=0x7f020008;
        public static final int channeldown_hl=0x7f020009;
        public static final int channelup=0x7f02000a;
        public static final int channelup_hl=0x7f02000b;
        public static final int collapse=0x7f02000c;
        public static final int colorkeyblue=0x7f02000d;
        public static final int colorkeyblue_hl=0x7f02000e;
        public static final int colorkeygreen=0x7f02000f;
        public static final int colorkeygreen_hl=0x7f020010;
        public static final int colorkeyred=0x7f020011;
        public static final int colorkeyred_hl=0x7f020012;
        public static final int colorkeyyellow=0x7f020013;
        public static final int colorkeyyellow_hl=0x7f020014;
        public static final int control_bg=0x7f020015;
        public static final int directv_logo=0x7f020016;
        public static final int dpad_bg=0x7f020017;
        public static final int dpad_down=0x7f020018;
        public static final int dpad_down_hl=0x7f020019;
        public static final int dpad_left=0x7f02001a;
        public static final int dpad_left_hl=0x7f02001b;
        public static final int dpad_right=0x7f02001c;
        public static final int dpad_right_hl=0x7f02001d;
        public static final int dpad_select=0x7f02001e;
        public static final int dpad_select_hl=0x7f02001f;
        public static final int dpad_up=0x7f020020;
        public static final int dpad_up_hl=0x7f020021;
        public static final int dtv_logo=0x7f020022;
        public static final int dtv_logo_text=0x7f020023;
        public static final int exit=0x7f020024;
        public static final int exit_hl=0x7f020025;
        public static final int expand=0x7f020026;
        public static final int footer=0x7f020027;
        public static final int guide=0x7f020028;
        public static final int guide_hl=0x7f020029;
        public static final int ic_launcher=0x7f02002a;
        public static final int info=0x7f02002b;
        public static final int info_hl=0x7f02002c;
        public static final int infopanel=0x7f02002d;
        public static final int infopanel_bg=0x7f02002e;
        public static final int keypad_0=0x7f02002f;
        public static final int keypad_0_hl=0x7f020030;
        public static final int keypad_1=0x7f020031;
        public static final int keypad_1_hl=0x7f020032;
        public static final int keypad_2=0x7f020033;
        public static final int keypad_2_hl=0x7f020034;
        public static final int keypad_3=0x7f020035;
        public static final int keypad_3_hl=0x7f020036;
        public static final int keypad_4=0x7f020037;
        public static final int keypad_4_hl=0x7f020038;
        public static final int keypad_5=0x7f020039;
        public static final int keypad_5_hl=0x7f02003a;
        public static final int keypad_6=0x7f02003b;
        public static final int keypad_6_hl=0x7f02003c;
        public static final int keypad_7=0x7f02003d;
        public static final int keypad_7_hl=0x7f02003e;
        public static final int keypad_8=0x7f02003f;
        public static final int keypad_8_hl=0x7f020040;
        public static final int keypad_9=0x7f020041;
        public static final int keypad_9_hl=0x7f020042;
        public static final int keypad_dash=0x7f020043;
        public static final int keypad_dash_hl=0x7f020044;
        public static final int keypad_enter=0x7f020045;
        public static final int keypad_enter_hl=0x7f020046;
        public static final int list=0x7f020047;
        public static final int list_hl=0x7f020048;
        public static final int menu=0x7f020049;
        public static final int menu_hl=0x7f02004a;
        public static final int not_recording=0x7f02004b;
        public static final int ondemand=0x7f02004c;
        public static final int ondemand_hl=0x7f02004d;
        public static final int prev=0x7f02004e;
        public static final int prev_hl=0x7f02004f;
        public static final int production_rp_50=0x7f020050;
        public static final int recording=0x7f020051;
        public static final int trick_ff=0x7f020052;
        public static final int trick_ff_hl=0x7f020053;
        public static final int trick_pause=0x7f020054;
        public static final int trick_pause_hl=0x7f020055;
        public static final int trick_play=0x7f020056;
        public static final int trick_play_hl=0x7f020057;
        public static final int trick_replay=0x7f020058;
        public static final int trick_replay_hl=0x7f020059;
        public static final int trick_rr=0x7f02005a;
        public static final int trick_rr_hl=0x7f02005b;
        public static final int trick_skipfwd=0x7f02005c;
        public static final int trick_skipfwd_hl=0x7f02005d;
        public static final int trick_stop=0x7f02005e;
        public static final int trick_stop_hl=0x7f02005f;
        public static final int tricksub_end=0x7f020060;
        public static final int tricksub_end_hl=0x7f020061;
        public static final int tricksub_ff=0x7f020062;
        public static final int tricksub_ff_hl=0x7f020063;
        public static final int tricksub_record=0x7f020064;
        public static final int tricksub_record_hl=0x7f020065;
        public static final int tricksub_skipfwd=0x7f020066;
        public static final int tricksub_skipfwd_hl=0x7f020067;
        public static final int tricksub_slow=0x7f020068;
        public static final int tricksub_slow_hl=0x7f020069;
        public static final int tricksub_start=0x7f02006a;
        public static final int tricksub_start_hl=0x7f02006b;
        public static final int wizard_background=0x7f02006c;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f080000;
        public static final int action_next=0x7f08002a;
        public static final int action_settings=0x7f08002b;
        public static final int advance=0x7f080017;
        public static final int back=0x7f080015;
        public static final int blue=0x7f08001c;
        public static final int chandown=0x7f080013;
        public static final int chanup=0x7f080012;
        public static final int control=0x7f080008;
        public static final int darkbar=0x7f080009;
        public static final int down=0x7f080010;
        public static final int editText1=0x7f080029;
        public static final int exit=0x7f080023;
        public static final int extras=0x7f08000a;
        public static final int ffwd=0x7f080027;
        public static final int green=0x7f08001a;
        public static final int guide=0x7f080020;
        public static final int imageView1=0x7f080003;
        public static final int imageView2=0x7f080002;
        public static final int info=0x7f080022;
        public static final int left=0x7f08000e;
        public static final int linearLayout1=0x7f080018;
        public static final int linearLayout4=0x7f080011;
        public static final int list=0x7f080021;
        public static final int menu=0x7f08001f;
        public static final int navbar=0x7f080001;
        public static final int pause=0x7f080028;
        public static final int play=0x7f080026;
        public static final int playbackbar=0x7f08001e;
        public static final int prev=0x7f080014;
        public static final int record=0x7f080016;
        public static final int red=0x7f080019;
        public static final int relativeLayout2=0x7f08000b;
        public static final int replay=0x7f08001d;
        public static final int rew=0x7f080025;
        public static final int right=0x7f08000f;
        public static final int select=0x7f08000c;
        public static final int station=0x7f080005;
        public static final int status=0x7f080007;
        public static final int statusbar=0x7f080006;
        public static final int stop=0x7f080024;
        public static final int title=0x7f080004;
        public static final int up=0x7f08000d;
        public static final int yellow=0x7f08001b;
    }
    public static final class layout {
        public static final int remote_fragment=0x7f030000;
        public static final int wizard=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int styleName=0x7f060002;
    }

}
