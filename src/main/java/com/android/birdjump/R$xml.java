/*
 * Holds the single xml resource id, achievements, at 0x7f050000.
 */
package com.android.birdjump;

public final class R$xml {
    public static final int achievements=0x7f050000;
}
