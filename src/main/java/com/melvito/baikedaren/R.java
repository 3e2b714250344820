package com.melvito.baikedaren;

/**
 * The app's resource IDs, one nested class per resource type.
 */
public final class R {
  /**
   * Mipmap resource IDs: 0x7f is the app package byte, 0x0c the mipmap type, and the low 16 bits
   * number the entries. Refer to the constants, since IDs can shift when resources change.
   */
  public static final class mipmap {
    public static final int ic_launcher = 0x7f0c0000;

    public static final int klevin_close_icon = 0x7f0c0001;

    public static final int klevin_filling = 0x7f0c0002;

    public static final int klevin_icon_right_arrow = 0x7f0c0003;

    public static final int klevin_interstitial_close = 0x7f0c0004;

    public static final int klevin_interstitial_sign = 0x7f0c0005;

    public static final int klevin_logo = 0x7f0c0006;

    public static final int klevin_mute = 0x7f0c0007;

    public static final int klevin_notification_pause_icon = 0x7f0c0008;

    public static final int klevin_notification_restart_icon = 0x7f0c0009;

    public static final int klevin_notification_small_icon = 0x7f0c000a;

    public static final int klevin_reward_close = 0x7f0c000b;

    public static final int klevin_splash_sign = 0x7f0c000c;

    private mipmap() {}
  }

  /**
   * Raw resource IDs use the same 0x7f package byte with type 0x0d. Entries run 0x0000 to 0x000f
   * without gaps.
   */
  public static final class raw {
    public static final int ksad_coupon_status_2_anim = 0x7f0d0000;

    public static final int ksad_coupon_status_5_anim = 0x7f0d0001;

    public static final int ksad_detail_center_like_anim_new_ui = 0x7f0d0002;

    public static final int ksad_detail_comment_like_anim_2 = 0x7f0d0003;

    public static final int ksad_detail_comment_unlike_anim_2 = 0x7f0d0004;

    public static final int ksad_detail_guider_slide_left = 0x7f0d0005;

    public static final int ksad_detail_guider_slide_up_new = 0x7f0d0006;

    public static final int ksad_detail_loading_amin_bottom = 0x7f0d0007;

    public static final int ksad_detail_loading_amin_new = 0x7f0d0008;

    public static final int ksad_detail_right_button_like_anim_2 = 0x7f0d0009;

    public static final int ksad_detail_right_button_unlike_anim_2 = 0x7f0d000a;

    public static final int ksad_live_author_icon = 0x7f0d000b;

    public static final int ksad_live_home_entry_icon = 0x7f0d000c;

    public static final int ksad_page_loading_light_anim = 0x7f0d000d;

    public static final int kwaiplayer_fragment_shader = 0x7f0d000e;

    public static final int kwaiplayer_vertex_shader = 0x7f0d000f;

    /**
     * The private constructor keeps this constants-only holder from being instantiated.
     */
    private raw() {}
  }

  private R() {}
}
