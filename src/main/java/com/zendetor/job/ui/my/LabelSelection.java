package com.zendetor.job.ui.my;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The edit page's label listener: keeps the labels that are selected, in the order chosen. */
class LabelSelection {
    final List<Object> selectedLabels = new ArrayList<>();

    static void handleLabelSelectChange(LabelSelection target, TextView label, Object data,
                                        boolean selected, int position) {
        // Removing first keeps at most one entry per label and moves a reselected one to the end;
        // remove matches by equals.
        target.selectedLabels.remove(data);
        if (selected) {
            target.selectedLabels.add(data);
        }
    }
}
