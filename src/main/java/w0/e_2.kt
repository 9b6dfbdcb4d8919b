package w0

import android.util.Log

object e_2 {
    @JvmStatic
    fun e(msg: String?) {
        Log.e("e_2", msg.toString())
    }
}
