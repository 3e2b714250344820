package com.melvito.baikedaren;

/**
 * Raw resource IDs use the same 0x7f package byte with type 0x0d. Entries run 0x0000 to 0x000f
 * without gaps.
 */
final class R$raw {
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
  private R$raw() {}
}
