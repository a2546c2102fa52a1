/*
 * Lists every drawable resource id as a public static final int. Javac therefore copies each value
 * into any class that references it, so a changed value takes effect only after those classes are
 * recompiled. The 97 values run without gaps from 0x7f020000 to 0x7f020060 and rise in declaration
 * order, so an id's offset from 0x7f020000 equals its position in the list; for example, icon at
 * 0x7f020054 sits at index 84 counting from zero.
 */
package com.android.birdjump;

public final class R$drawable {
    /**
     * The sixteen animation_ ids occupy 0x7f020000 to 0x7f02000f, all before the plain images with
     * matching names, such as animation_balloon at 0x7f020004 versus balloon at 0x7f020010.
     */
    public static final int animation_angry_bird_a=0x7f020000;
    public static final int animation_angry_bird_b=0x7f020001;
    public static final int animation_angry_bird_c=0x7f020002;
    public static final int animation_angry_bird_d=0x7f020003;
    public static final int animation_balloon=0x7f020004;
    public static final int animation_bat=0x7f020005;
    public static final int animation_bird_action=0x7f020006;
    public static final int animation_blackhole=0x7f020007;
    public static final int animation_flower=0x7f020008;
    public static final int animation_menu_egg=0x7f020009;
    public static final int animation_mushroom=0x7f02000a;
    public static final int animation_platform_break=0x7f02000b;
    public static final int animation_platforms=0x7f02000c;
    public static final int animation_rocket_resource=0x7f02000d;
    public static final int animation_shield=0x7f02000e;
    public static final int animation_spring=0x7f02000f;
    /**
     * Plain images start here at 0x7f020010; a name shared with an animation_ id still gets its
     * own value, so code wanting the image and code wanting the animation pass different ids.
     */
    public static final int balloon=0x7f020010;
    public static final int bat=0x7f020011;
    public static final int bird_action=0x7f020012;
    public static final int bird_angry_a=0x7f020013;
    public static final int bird_angry_b=0x7f020014;
    public static final int bird_angry_c=0x7f020015;
    public static final int bird_angry_d=0x7f020016;
    public static final int black_hole=0x7f020017;
    /**
     * The dm_ ids form one contiguous run from 0x7f020018 to 0x7f020052, 59 entries in all.
     */
    public static final int dm_alert_dialog_icon=0x7f020018;
    public static final int dm_arrows=0x7f020019;
    public static final int dm_back=0x7f02001a;
    public static final int dm_back_normal=0x7f02001b;
    public static final int dm_back_pressed=0x7f02001c;
    public static final int dm_bar=0x7f02001d;
    public static final int dm_bg=0x7f02001e;
    public static final int dm_button_facebook=0x7f02001f;
    public static final int dm_cancel_button=0x7f020020;
    public static final int dm_cancel_normal=0x7f020021;
    public static final int dm_cancel_pressed=0x7f020022;
    public static final int dm_dialog_bg=0x7f020023;
    public static final int dm_dialog_bg_normal=0x7f020024;
    public static final int dm_dialog_bg_pressed=0x7f020025;
    public static final int dm_dialog_button=0x7f020026;
    public static final int dm_dialog_button_normal=0x7f020027;
    public static final int dm_dialog_button_pressed=0x7f020028;
    /**
     * dm_divider here is 0x7f020029, while R$color.dm_divider is 0x7f060007; the same name in two
     * of these classes never shares a value, so the class qualifier decides which resource is
     * meant.
     */
    public static final int dm_divider=0x7f020029;
    public static final int dm_download_button=0x7f02002a;
    public static final int dm_download_normal=0x7f02002b;
    public static final int dm_download_pressed=0x7f02002c;
    public static final int dm_facebook_icon=0x7f02002d;
    public static final int dm_featured_game=0x7f02002e;
    public static final int dm_featured_game_bg=0x7f02002f;
    /**
     * dm_frame1 likewise differs from the color of that name, which is 0x7f060005.
     */
    public static final int dm_frame1=0x7f020030;
    public static final int dm_getstart_icon=0x7f020031;
    public static final int dm_head_icon_1=0x7f020032;
    public static final int dm_head_icon_2=0x7f020033;
    public static final int dm_icon=0x7f020034;
    public static final int dm_icon_facebook=0x7f020035;
    public static final int dm_progress_color=0x7f020036;
    public static final int dm_progressbar=0x7f020037;
    public static final int dm_progressbar_bg=0x7f020038;
    public static final int dm_promote_blue_dialog_bg=0x7f020039;
    public static final int dm_register_username_bg=0x7f02003a;
    public static final int dm_shape=0x7f02003b;
    public static final int dm_tab_bottom_left=0x7f02003c;
    public static final int dm_tab_bottom_right=0x7f02003d;
    public static final int dm_tab_focus_bar_left=0x7f02003e;
    public static final int dm_tab_focus_bar_right=0x7f02003f;
    public static final int dm_tab_ic_leaderboard=0x7f020040;
    public static final int dm_tab_ic_moregames=0x7f020041;
    public static final int dm_tab_ic_profile=0x7f020042;
    /**
     * dm_tab_indicator, and dm_top_tab_indicator below, also exist in R$layout at 0x7f03001a and
     * 0x7f03001b.
     */
    public static final int dm_tab_indicator=0x7f020043;
    public static final int dm_tab_press=0x7f020044;
    public static final int dm_tab_press_bar_left=0x7f020045;
    public static final int dm_tab_press_bar_right=0x7f020046;
    public static final int dm_tab_selected=0x7f020047;
    public static final int dm_tab_selected_bar_left=0x7f020048;
    public static final int dm_tab_selected_bar_right=0x7f020049;
    public static final int dm_tab_selected_bar_v4=0x7f02004a;
    public static final int dm_tab_unselected=0x7f02004b;
    public static final int dm_tab_widget_divider=0x7f02004c;
    public static final int dm_top_button=0x7f02004d;
    public static final int dm_top_normal=0x7f02004e;
    public static final int dm_top_pressed=0x7f02004f;
    public static final int dm_top_tab_indicator=0x7f020050;
    public static final int dm_topbar_icon=0x7f020051;
    public static final int dm_ttl=0x7f020052;
    /**
     * After the dm_ run the remaining plain images resume at 0x7f020053.
     */
    public static final int flower=0x7f020053;
    public static final int icon=0x7f020054;
    public static final int menu_egg=0x7f020055;
    public static final int mushroom_spring=0x7f020056;
    public static final int number=0x7f020057;
    public static final int number_font=0x7f020058;
    public static final int platform_a=0x7f020059;
    public static final int platform_b=0x7f02005a;
    public static final int platform_c=0x7f02005b;
    public static final int platform_d=0x7f02005c;
    public static final int platform_de=0x7f02005d;
    public static final int rocket_resource=0x7f02005e;
    public static final int shield=0x7f02005f;
    /**
     * spring, 0x7f020060, holds the highest drawable value and closes the gapless run.
     */
    public static final int spring=0x7f020060;
}
