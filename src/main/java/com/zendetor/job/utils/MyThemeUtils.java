package com.zendetor.job.utils;

import android.graphics.Color;

/** The main colour that the server's config names. */
public class MyThemeUtils {
    public static int mMainColorRes;

    public static void setMainColor(String color) {
        // parseColor throws on a malformed colour, and mMainColorRes then keeps its old value.
        mMainColorRes = Color.parseColor(color);
    }
}
