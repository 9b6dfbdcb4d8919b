/*
 * Forwards error and info messages to Android's Log under the caller's tag.
 */
package log

import android.util.Log

object RemoteLogger {
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
