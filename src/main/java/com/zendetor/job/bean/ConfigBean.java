/*
 * Gson fills this holder with the server's app config, and the field names must match the JSON
 * keys, underscores included.
 */
package com.zendetor.job.bean;

import java.util.List;

/** The app's config from the server. */
public class ConfigBean {
    private boolean unlogin_no_auth_entry_app;
    private boolean map_switch;
    private List<String> appGuideImage;
    private SystemAppLayout system_app_layout;

    public boolean isUnlogin_no_auth_entry_app() {
        return unlogin_no_auth_entry_app;
    }

    public void setMap_switch(boolean map_switch) {
        this.map_switch = map_switch;
    }

    public List<String> getAppGuideImage() {
        return appGuideImage;
    }

    public SystemAppLayout getSystem_app_layout() {
        return system_app_layout;
    }

    /**
     * Nested object read from the system_app_layout key; it holds the main colour as a string.
     */
    public static class SystemAppLayout {
        private String main_color;

        public String getMain_color() {
            return main_color;
        }
    }
}
