/* Stand-in for the labels view's select listener (LabelsView, not served on Maven Central). */
package com.donkingliang.labels;

import android.widget.TextView;

public interface d_2 {
    void a(TextView label, Object data, boolean selected, int position);
}
