package com.bumptech.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView

/** A request manager: d(drawable) picks what to load, C(view) loads it into the view. */
class l_2(private val manager: RequestManager) {
    private var request: RequestBuilder<Drawable>? = null

    fun d(drawable: Drawable?): l_2 {
        request = manager.load(drawable)
        return this
    }

    fun C(view: ImageView) {
        request!!.into(view)
    }
}
