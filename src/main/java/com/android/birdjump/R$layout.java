/*
 * Maps each layout resource name to its int id. The 36 values run without gaps from 0x7f030000 to
 * 0x7f030023 in declaration order, and because they are constant variables they are inlined into
 * callers at compile time.
 */
package com.android.birdjump;

public final class R$layout {
    public static final int dm_alert_dialog_text_entry=0x7f030000;
    public static final int dm_change_user_icon=0x7f030001;
    public static final int dm_darkblue_title=0x7f030002;
    public static final int dm_dialog_activity=0x7f030003;
    public static final int dm_feature_bar=0x7f030004;
    public static final int dm_featurescreen_layout=0x7f030005;
    public static final int dm_featureview_layout=0x7f030006;
    public static final int dm_featureview_layout_icon=0x7f030007;
    public static final int dm_friends_listitem=0x7f030008;
    public static final int dm_friends_listitem_title=0x7f030009;
    /**
     * This name also appears in R$string as 0x7f07001e; the layout id here is 0x7f03000a, so the
     * two are not interchangeable.
     */
    public static final int dm_friends_not_play_the_same_game_title=0x7f03000a;
    public static final int dm_friends_view=0x7f03000b;
    public static final int dm_gamecenter_activity=0x7f03000c;
    public static final int dm_hasphoto_choose_dialog=0x7f03000d;
    public static final int dm_introduction_view=0x7f03000e;
    public static final int dm_leaderboard_listitem=0x7f03000f;
    public static final int dm_leaderboards_view=0x7f030010;
    public static final int dm_moregame_listitem=0x7f030011;
    public static final int dm_moregames_activity=0x7f030012;
    public static final int dm_myscore_headview_layout=0x7f030013;
    public static final int dm_nophoto_choose_dialog=0x7f030014;
    public static final int dm_profile_view=0x7f030015;
    public static final int dm_promote_dialog=0x7f030016;
    public static final int dm_promote_dialog_layout=0x7f030017;
    /**
     * dm_score is 0x7f030018 here and 0x7f07000b in R$string, so passing one where the other is
     * expected names a different resource.
     */
    public static final int dm_score=0x7f030018;
    public static final int dm_tab_content=0x7f030019;
    /**
     * dm_tab_indicator and dm_top_tab_indicator share their names with drawables at 0x7f020043 and
     * 0x7f020050.
     */
    public static final int dm_tab_indicator=0x7f03001a;
    public static final int dm_top_tab_indicator=0x7f03001b;
    public static final int dm_userinfo_view=0x7f03001c;
    public static final int dm_userinfo_view_listview=0x7f03001d;
    public static final int dm_userinfo_view_listview_foot=0x7f03001e;
    public static final int dm_userinfo_view_listview_header=0x7f03001f;
    public static final int featuregame=0x7f030020;
    public static final int featuregame2=0x7f030021;
    public static final int featureicon=0x7f030022;
    /**
     * main is the last entry and the highest layout value, 0x7f030023.
     */
    public static final int main=0x7f030023;
}
