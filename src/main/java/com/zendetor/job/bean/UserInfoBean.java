package com.zendetor.job.bean;

/** The signed-in user as stored by SystemConst. */
public class UserInfoBean {
    /**
     * Filled by Gson from the stored JSON; keys absent there leave null or false.
     */
    private String token;
    private boolean companyAccount;

    public String getToken() {
        return token;
    }

    public boolean isCompanyAccount() {
        return companyAccount;
    }
}
