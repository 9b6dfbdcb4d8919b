/* Stand-in for the push SDK's styled-attributes wrapper: the TypedArray it wraps. */
package com.xiaomi.push.service;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class H_2 {
    public final Object c;

    public H_2(TypedArray c) {
        this.c = c;
    }

    public ColorStateList n(int i) {
        return ((TypedArray) c).getColorStateList(i);
    }
}
