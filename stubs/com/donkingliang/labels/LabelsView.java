/* Stand-in for the labels view (LabelsView, not served on Maven Central): its select listener. */
package com.donkingliang.labels;

import android.widget.TextView;

public class LabelsView {
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
