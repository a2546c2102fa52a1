package com.android.birdjump;

public final class R {
}
