/*
 * Holds the single animation resource id, dm_promo_fade_in, at 0x7f040000.
 */
package com.android.birdjump;

public final class R$anim {
    public static final int dm_promo_fade_in=0x7f040000;
}
