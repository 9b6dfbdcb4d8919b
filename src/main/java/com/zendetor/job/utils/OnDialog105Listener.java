/*
 * Callback for the confirm button of DialogUtils' 105 dialog.
 */
package com.zendetor.job.utils;

public interface OnDialog105Listener {
    void onConfirm();
}
