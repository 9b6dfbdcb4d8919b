package compat

import android.os.Build
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

/** Views known to the compat helpers, held weakly; null while none is. */
object ViewRegistry {
    var entries: WeakHashMap<View, Any>? = null
}

object ViewGroupHelper {
    /** Suppresses (or resumes) layout passes of the group; API 29 and later. */
    fun suppressLayout(enable: Boolean, group: ViewGroup?) {
        if (Build.VERSION.SDK_INT >= 29) group?.suppressLayout(enable)
    }
}
