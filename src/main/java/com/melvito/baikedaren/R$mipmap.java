package com.melvito.baikedaren;

/**
 * Mipmap resource IDs: 0x7f is the app package byte, 0x0c the mipmap type, and the low 16 bits
 * number the entries. Refer to the constants, since IDs can shift when resources change.
 */
public final class R$mipmap {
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

  private R$mipmap() {}
}
