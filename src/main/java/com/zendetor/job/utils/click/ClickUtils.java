package com.zendetor.job.utils.click;

import android.os.SystemClock;
import android.view.View;

public class ClickUtils {
    /** A repeat within this many milliseconds of the last handled click is dropped. */
    public static final long INTERVAL = 500;

    public static void viewClick(View view, View.OnClickListener listener) {
        // Starting at -INTERVAL lets the very first click pass. The array lets the lambda update
        // the time.
        long[] last = {-INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime ignores wall-clock changes. Dropped clicks don't move last[0].
            if (now - last[0] >= INTERVAL) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }
}
