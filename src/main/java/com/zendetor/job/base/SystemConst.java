package com.zendetor.job.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.zendetor.job.bean.ConfigBean;
import com.zendetor.job.bean.UserInfoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** App-wide state kept in SharedPreferences: consent, config, the stored user, daily and guide flags. */
public class SystemConst {
    private static final Gson GSON = new Gson();
    /**
     * Cached after the first read, so the stored JSON is parsed at most once per process unless
     * setConfig replaces it.
     */
    private static ConfigBean sConfig;

    /** The service phone; the server's answer replaces it unless empty. */
    public static String mExclusiveKeFuMobile;

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("system_const", Context.MODE_PRIVATE);
    }

    private static String today() {
        // Locale.US keeps the digits Western, so a stored day compares equal whatever the device
        // language. The day follows the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** True until setFirstDaily(key) has run today. */
    public static boolean isFirstDaily(String key) {
        // A key never set reads as null, so it counts as first today.
        return !today().equals(prefs().getString(key, null));
    }

    public static void setFirstDaily(String key) {
        // apply() writes in the background; the new value is readable at once in this process.
        prefs().edit().putString(key, today()).apply();
    }

    public static boolean hasAgreePrivacyAgreement() {
        return prefs().getBoolean("agreePrivacy", false);
    }

    public static void setAgreePrivacyAgreement(boolean agree) {
        prefs().edit().putBoolean("agreePrivacy", agree).apply();
    }

    /** The stored config, or a default one before the server's has come. */
    public static ConfigBean getConfig() {
        if (sConfig == null) {
            String json = prefs().getString("config", null);
            // Callers share this one object, so a change made to it is seen everywhere until
            // setConfig replaces it.
            sConfig = json == null ? new ConfigBean() : GSON.fromJson(json, ConfigBean.class);
        }
        return sConfig;
    }

    public static void setConfig(ConfigBean config) {
        sConfig = config;
        prefs().edit().putString("config", GSON.toJson(config)).apply();
    }

    /** The stored user (JSON under "userInfo"), or null when there is none. */
    public static UserInfoBean getUserInfoBean() {
        String json = prefs().getString("userInfo", null);
        // Parsed anew on each call, so each caller gets its own object.
        return json == null ? null : GSON.fromJson(json, UserInfoBean.class);
    }

    /** True until the guide has been finished once. */
    public static boolean showGuide() {
        return prefs().getBoolean("showGuide", true);
    }

    public static void setShowGuide(boolean show) {
        prefs().edit().putBoolean("showGuide", show).apply();
    }
}
