package com.zendetor.job.widget.popup;

/**
 * Cancel, confirm and link taps each arrive through their own callback.
 */
public interface OnPrivacyPolicyListener {
    void onBtnCancel();

    void onBtnConfirm();

    /** A link in the policy text was tapped. */
    void onSkipPage(String url, String title);
}
