/*
 * Holds four style ids from 0x7f080000 to 0x7f080003; TabWidget has the lowest value though it is
 * listed third.
 */
package com.android.birdjump;

public final class R$style {
    public static final int DM_PROGRESSBAR=0x7f080001;
    public static final int NobackDialog=0x7f080002;
    public static final int TabWidget=0x7f080000;
    public static final int Theme_CustomDialog=0x7f080003;
}
