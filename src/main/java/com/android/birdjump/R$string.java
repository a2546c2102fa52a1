/*
 * Holds the string resource ids. The 59 values cover 0x7f070000 to 0x7f07003a with no gaps and no
 * repeats, but declaration order does not follow the values, so an id's position in the list says
 * nothing about its number. For example, hello is 0x7f070000 and app_name is 0x7f070001, though
 * they sit at opposite ends of the list.
 */
package com.android.birdjump;

public final class R$string {
    public static final int app_name=0x7f070001;
    /**
     * Each title and text pair is numbered with the title one lower: dm_add_friend_title is
     * 0x7f070021 and dm_add_friend_msg is 0x7f070022, even though they are listed in reverse
     * order. The same holds for headicon 0x2f/0x30, username 0x2d/0x2e and submit_score 0x28/0x29.
     */
    public static final int dm_add_friend_msg=0x7f070022;
    public static final int dm_add_friend_title=0x7f070021;
    public static final int dm_addPicture=0x7f070017;
    public static final int dm_allgame=0x7f07000d;
    public static final int dm_attachToContact=0x7f07001b;
    public static final int dm_change_headicon_text=0x7f070030;
    public static final int dm_change_headicon_title=0x7f07002f;
    public static final int dm_change_icon=0x7f070014;
    public static final int dm_change_username=0x7f07002c;
    public static final int dm_change_username_text=0x7f07002e;
    public static final int dm_change_username_title=0x7f07002d;
    public static final int dm_changePicture=0x7f07001a;
    public static final int dm_choose_from_device=0x7f070015;
    public static final int dm_commit_facebookid_text=0x7f070032;
    public static final int dm_commit_facebookid_title=0x7f070031;
    public static final int dm_dialog_close=0x7f07003a;
    public static final int dm_dialog_download=0x7f070039;
    public static final int dm_everyone=0x7f070008;
    public static final int dm_facebook_alreadybind=0x7f070011;
    public static final int dm_facebook_friend_desc=0x7f070010;
    public static final int dm_facebook_friend_title=0x7f07000f;
    public static final int dm_featured_games=0x7f070002;
    public static final int dm_first_open_text=0x7f07002b;
    public static final int dm_first_open_title=0x7f07002a;
    public static final int dm_friends=0x7f070020;
    /**
     * This id is 0x7f07001e here but 0x7f03000a in R$layout under the same name.
     */
    public static final int dm_friends_not_play_the_same_game_title=0x7f07001e;
    public static final int dm_friendsIconLabel=0x7f070006;
    public static final int dm_games_played=0x7f07001f;
    public static final int dm_get_start=0x7f070026;
    public static final int dm_getting_start=0x7f070027;
    public static final int dm_help_text=0x7f070038;
    public static final int dm_home=0x7f070013;
    public static final int dm_leaderboardIconLabel=0x7f070004;
    public static final int dm_love_doodle_mobile=0x7f070025;
    public static final int dm_manageraccount=0x7f070012;
    public static final int dm_moregamesIconLabel=0x7f070005;
    public static final int dm_myscore=0x7f070007;
    public static final int dm_nickname=0x7f07000a;
    public static final int dm_noIntentHandleCamera=0x7f07001c;
    public static final int dm_noIntentHandleGallery=0x7f07001d;
    public static final int dm_notavabilenetwork=0x7f070037;
    public static final int dm_onlinetime=0x7f07000c;
    public static final int dm_photoPickerNotFoundText=0x7f07000e;
    public static final int dm_profileIconLabel=0x7f070003;
    public static final int dm_removePicture=0x7f070019;
    public static final int dm_remove_friend_msg=0x7f070024;
    public static final int dm_remove_friend_title=0x7f070023;
    /**
     * This string dm_score, 0x7f07000b, differs from the layout dm_score, 0x7f030018.
     */
    public static final int dm_score=0x7f07000b;
    public static final int dm_submit_score_text=0x7f070029;
    public static final int dm_submit_score_title=0x7f070028;
    public static final int dm_takePicture=0x7f070016;
    public static final int dm_update_facebookfriends_text=0x7f070034;
    public static final int dm_update_facebookfriends_title=0x7f070033;
    public static final int dm_usePicture=0x7f070018;
    public static final int dm_username=0x7f070009;
    public static final int facebook_logout_text=0x7f070036;
    public static final int facebook_logout_title=0x7f070035;
    /**
     * hello holds the lowest string id even though it is declared last.
     */
    public static final int hello=0x7f070000;
}
