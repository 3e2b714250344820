package com.to.tosdk;

public final class R {

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
        public static final int klevin_close_icon = 2131492865;
        public static final int klevin_filling = 2131492866;
        public static final int klevin_icon_right_arrow = 2131492867;
        public static final int klevin_interstitial_close = 2131492868;
        public static final int klevin_interstitial_sign = 2131492869;
        public static final int klevin_logo = 2131492870;
        public static final int klevin_mute = 2131492871;
        public static final int klevin_notification_pause_icon = 2131492872;
        public static final int klevin_notification_restart_icon = 2131492873;
        public static final int klevin_notification_small_icon = 2131492874;
        public static final int klevin_reward_close = 2131492875;
        public static final int klevin_splash_sign = 2131492876;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int ksad_coupon_status_2_anim = 2131558400;
        public static final int ksad_coupon_status_5_anim = 2131558401;
        public static final int ksad_detail_center_like_anim_new_ui = 2131558402;
        public static final int ksad_detail_comment_like_anim_2 = 2131558403;
        public static final int ksad_detail_comment_unlike_anim_2 = 2131558404;
        public static final int ksad_detail_guider_slide_left = 2131558405;
        public static final int ksad_detail_guider_slide_up_new = 2131558406;
        public static final int ksad_detail_loading_amin_bottom = 2131558407;
        public static final int ksad_detail_loading_amin_new = 2131558408;
        public static final int ksad_detail_right_button_like_anim_2 = 2131558409;
        public static final int ksad_detail_right_button_unlike_anim_2 = 2131558410;
        public static final int ksad_live_author_icon = 2131558411;
        public static final int ksad_live_home_entry_icon = 2131558412;
        public static final int ksad_page_loading_light_anim = 2131558413;
        public static final int kwaiplayer_fragment_shader = 2131558414;
        public static final int kwaiplayer_vertex_shader = 2131558415;

        private raw() {
        }
    }
}
