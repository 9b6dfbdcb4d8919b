package compat

import android.os.Build
import android.view.ViewGroup

object ViewGroupHelper {
    /** Suppresses (or resumes) layout passes of the group; API 29 and later. */
    fun suppressLayout(enable: Boolean, group: ViewGroup?) {
        // Does nothing below API 29 or when group is null.
        if (Build.VERSION.SDK_INT >= 29) group?.suppressLayout(enable)
    }
}
