package w0

import android.app.ActivityThread
import android.app.Application

/** String checks and facts of the running app. */
object b_2 {
    /** Null or empty. */
    @JvmStatic
    fun p(s: CharSequence?): Boolean = s.isNullOrEmpty()

    /** Null or blank. */
    @JvmStatic
    fun r(s: CharSequence?): Boolean = s.isNullOrBlank()

    /** The running Application. */
    @JvmStatic
    fun c(): Application = ActivityThread.currentApplication()

    /** The app's versionName. */
    @JvmStatic
    fun f(): String? = c().packageManager.getPackageInfo(c().packageName, 0).versionName
}
