/*
 * Two independent checks for an su binary: one probes a fixed list of paths, the other runs which
 * su and reads its output.
 */
package com.zendetor.job.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Tells a rooted device by its su binary. */
public class RootCheckUtils {
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su"};

    /** su stands in one of the usual paths. */
    public static boolean checkRootPathSU() {
        for (String path : SU_PATHS) {
            // Returns at the first path that exists, so the order only affects speed.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** /system/xbin/which finds su. */
    public static boolean checkRootWhichSU() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // which prints a line only when it finds su, so any output means found; a failed exec
            // is read as not found.
            return in.readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
