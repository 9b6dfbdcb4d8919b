package res

import android.content.Context
import android.graphics.drawable.Drawable

object ResourceLoader {
    /** The lock that resource lookups share. */
    val sharedState: Any? = Any()

    fun getDrawable(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
