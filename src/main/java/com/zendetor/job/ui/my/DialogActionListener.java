/*
 * Routes label-selection and dialog-confirm callbacks to a stored target object, with an integer
 * action type choosing which static helper runs on confirm.
 */
package com.zendetor.job.ui.my;

import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zendetor.job.utils.OnDialog105Listener;
import com.zendetor.job.utils.OnDialogListener;

public final class DialogActionListener
        implements LabelsView.OnLabelSelectChangeListener,
        OnDialog105Listener,
        OnDialogListener {
    /**
     * On confirm, 1 calls Fail105Callback.confirm105 and any other value calls
     * RealNameAuthSpan.runRealNameAuth, so the target must match the branch the value selects.
     */
    public final int actionType;
    public final Object target;

    public DialogActionListener(int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onLabelSelectChange(TextView textView, Object data, boolean selected, int position) {
        // Assumes the target is a LabelSelection; any other target throws
        // ClassCastException.
        LabelSelection.handleLabelSelectChange((LabelSelection) this.target, textView, data, selected, position);
    }

    @Override
    public void onConfirm() {
        switch (actionType) {
            case 1:
                // Action type 1 is created by Fail105Callback.onFailure105.
                Fail105Callback.confirm105((Fail105Callback) this.target);
                break;
            default:
                RealNameAuthSpan.runRealNameAuth((RealNameAuthSpan) this.target);
                break;
        }
    }
}
