/* Stand-in for Umeng's process helper (not served on Maven Central). */
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {
    /** This process is the app's main one: its name is the package name. */
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
