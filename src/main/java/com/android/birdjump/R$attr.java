/*
 * Declares no attribute ids; the class body is empty.
 */
package com.android.birdjump;

public final class R$attr {
}
