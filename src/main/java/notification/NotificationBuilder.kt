package notification

import android.app.Notification
import android.content.Context

/** A notification on [channelId] being built: its title, text and flags. */
class NotificationBuilder(val context: Context?, val channelId: String) {
    val notification = Notification()
    var title: CharSequence? = null
    var text: CharSequence? = null

    fun setFlag(mask: Int, on: Boolean) {
        // Only the bits in mask change. For example, flags 3 with mask 1 turned off gives 2.
        notification.flags = if (on) notification.flags or mask else notification.flags and mask.inv()
    }

    companion object {
        /**
         * toText keeps the first 5120 characters. Null or shorter text passes through unchanged.
         */
        const val MAX_LENGTH = 5120

        /** The text cut to [MAX_LENGTH] characters. */
        fun toText(s: CharSequence?): CharSequence? = if (s != null && s.length > MAX_LENGTH) s.subSequence(0, MAX_LENGTH) else s
    }
}
