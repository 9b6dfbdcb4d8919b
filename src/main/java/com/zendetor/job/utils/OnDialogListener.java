/*
 * Callback for one button of DialogUtils.showMessage.
 */
package com.zendetor.job.utils;

public interface OnDialogListener {
    void onConfirm();
}
