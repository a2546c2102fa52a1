/*
 * Holds the color resource ids as constants covering 0x7f060000 to 0x7f06000a with no gaps.
 */
package com.android.birdjump;

public final class R$color {
    public static final int dm_black=0x7f060001;
    public static final int dm_blue=0x7f060002;
    public static final int dm_drak_blue=0x7f060003;
    public static final int dm_gray=0x7f060004;
    public static final int dm_frame1=0x7f060005;
    public static final int dm_frame2=0x7f060006;
    public static final int dm_divider=0x7f060007;
    public static final int dm_little_gray=0x7f060008;
    public static final int dm_me=0x7f060009;
    public static final int dm_no_back=0x7f06000a;
    /**
     * dm_white has the lowest value though it is declared last, so list position and value differ
     * here.
     */
    public static final int dm_white=0x7f060000;
}
