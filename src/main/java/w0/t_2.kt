package w0

import android.content.Context
import android.widget.Toast

/** Toasts over the running Application. */
object t_2 {
    /** The default maker: a plain Toast. */
    @JvmField
    val e: (Context, CharSequence?, Int) -> Toast = { context, text, duration -> Toast.makeText(context, text, duration) }

    @JvmStatic
    fun b(text: CharSequence?, duration: Int, maker: (Context, CharSequence?, Int) -> Toast) {
        maker(b_2.c(), text, duration).show()
    }
}
