package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.FragmentActivity

/** Glide's entry for the screens: c(context).h(activity) gives the activity's request manager. */
class b_2 private constructor(private val glide: Glide) {
    fun h(activity: FragmentActivity): l_2 = l_2(glide.requestManagerRetriever.get(activity))

    companion object {
        @JvmStatic
        fun c(context: Context): b_2 = b_2(Glide.get(context))
    }
}
