/*
 * Declares an abstract transform applied to a target with an angle and an interpolation value,
 * plus a companion of static helpers for decryption, bitmap sampling, resource and attribute
 * lookup, debug names, logging, module loading, notification setup and reflective view attribute
 * setting. The helpers mostly stand alone and keep no state. log splits text and calls logLine for
 * each chunk, setInterpolatedValue packs colours through clampToByte and names views with
 * viewName, parseGlideModule reports reflection failures through throwInstantiateFailed, and
 * updateNotification calls updateConfig first.
 */
package com.bumptech.glide

import android.app.Notification
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintAttribute
import androidx.constraintlayout.widget.ConstraintAttribute.AttributeType
import com.azhon.appupdate.service.DownloadService
import com.bumptech.glide.module.GlideModule
import config.UpdateConfig
import manager.UpdateManager
import notification.NotificationBuilder
import shadow.TransformTarget
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

abstract class Transform {
    abstract fun apply(target: TransformTarget?, angle: Float, interpolation: Float)

    companion object {
        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decryptDes(data: String?, key: String?): String {
            // The transformation names only the algorithm, so mode and padding come from the
            // provider defaults.
            val cipher: Cipher = Cipher.getInstance("DES")
            // The key text is Base64-decoded before it becomes a DESKeySpec, which throws
            // InvalidKeyException if fewer than 8 bytes result.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(Base64.decode(key, Base64.DEFAULT))))
            // The plaintext is decoded with the platform default charset and trimmed of leading
            // and trailing whitespace.
            return String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), Charset.defaultCharset()).trim()
        }

        @JvmStatic
        fun copyBytes(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
            // Bounds and overlap handling are those of System.arraycopy, which throws on
            // out-of-range positions.
            System.arraycopy(src, srcPos, dest, destPos, length)
        }

        @JvmStatic
        fun updateNotification(
            context: DownloadService?,
            icon: Int,
            title: String?,
            text: String?
        ): NotificationBuilder {
            // The returned config is not used here.
            updateConfig()
            val builder: NotificationBuilder = NotificationBuilder(context, "appUpdate")
            builder.notification.icon = icon
            builder.title = NotificationBuilder.toText(title)
            builder.notification.`when` = System.currentTimeMillis()
            builder.text = NotificationBuilder.toText(text)
            // Passes false for auto-cancel and true for ongoing, so the notification stays while
            // the download runs.
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, false)
            builder.setFlag(Notification.FLAG_ONGOING_EVENT, true)
            return builder
        }

        @JvmStatic
        fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
            var inSampleSize = 1
            // A zero requested width or height disables sampling and returns 1.
            if (reqWidth != 0 && reqHeight != 0) {
                val height: Int = options.outHeight
                val width: Int = options.outWidth
                if (height > reqHeight || width > reqWidth) {
                    val halfHeight: Int = height / 2
                    val halfWidth: Int = width / 2
                    // Doubles while both halves still meet the request, so the result is a power
                    // of two; e.g. 4000×3000 toward 1000×750 goes 1 → 2 → 4 and stops, decoding at
                    // 1000×750.
                    while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                        inSampleSize *= 2
                    }
                }
            }
            return inSampleSize
        }

        // Clamps the value to 0..255 without branching.
        @JvmStatic
        fun clampToByte(value: Int): Int {
            val clamped = (value and (value shr 31).inv()) - 255
            return (clamped and (clamped shr 31)) + 255
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // Uses system display metrics rather than a context, and truncates; e.g. 10 dp at
            // density 2.0 gives 20.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().getDisplayMetrics()).toInt()
        }

        @JvmStatic
        fun getColorStateList(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): ColorStateList? {
            // A resource reference is resolved through the context first, so state-list colours
            // are honoured; plain colour values fall through to the typed array.
            if (typedArray.hasValue(index)) {
                val resourceId: Int = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList: ColorStateList? = context.getColorStateList(resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun getColorStateList(context: Context, styledAttributes: TintTypedArray, index: Int): ColorStateList? {
            // Same order as the TypedArray overload, reading the id from the wrapped array and
            // falling back to the wrapper.
            val typedArray = styledAttributes.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList: ColorStateList? = context.getColorStateList(resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return styledAttributes.getColorStateList(index)
        }

        @JvmStatic
        fun getDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            if (typedArray.hasValue(index)) {
                val resourceId: Int = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    // Referenced drawables are inflated through AppCompatResources; inline values
                    // fall back to the typed array.
                    val drawable: Drawable? = AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        @JvmStatic
        fun callerLocation(): String {
            // Frame 0 is this method, so index 1 is its caller; the result looks like
            // ".(Main.kt:42) run()".
            val stackTraceElement: StackTraceElement = Throwable().stackTrace[1]
            return ".(" + stackTraceElement.fileName + ":" + stackTraceElement.lineNumber + ") " + stackTraceElement.methodName + "()"
        }

        @JvmStatic
        fun resourceName(context: Context, id: Int): String {
            return try {
                // -1 maps to "UNKNOWN", and a failed lookup to "?" plus the id, e.g. "?123".
                if (id != -1) {
                    context.getResources().getResourceEntryName(id)
                } else {
                    "UNKNOWN"
                }
            } catch (e: Exception) {
                "?$id"
            }
        }

        @JvmStatic
        fun viewName(view: View?): String {
            return try {
                // A null view or an id without an entry both end in the catch and yield "UNKNOWN".
                view!!.getContext().getResources().getResourceEntryName(view.getId())
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        // Fits the primary side within the bounds while keeping the aspect ratio, where 0 means
        // unbounded; e.g. actual 400×300 with max 300×150: ratio 0.75, 300×0.75 = 225 > 150, so
        // 150 / 0.75 = 200.
        @JvmStatic
        fun resizedDimension(maxPrimary: Int, maxSecondary: Int, actualPrimary: Int, actualSecondary: Int): Int {
            if (maxPrimary == 0 && maxSecondary == 0) return actualPrimary
            if (maxPrimary == 0) {
                // Only the secondary side is bounded, so the primary is scaled by the same factor;
                // e.g. 400×300 with max secondary 150 gives 400 × 0.5 = 200.
                return (actualPrimary * (maxSecondary.toDouble() / actualSecondary.toDouble())).toInt()
            }
            return if (maxSecondary == 0) {
                maxPrimary
            } else {
                val ratio = actualSecondary.toDouble() / actualPrimary
                val resized = maxSecondary.toDouble()
                if (maxPrimary * ratio > resized) (resized / ratio).toInt() else maxPrimary
            }
        }

        @JvmStatic
        fun stateName(id: Int, motionLayout: MotionLayout): String {
            // Only -1 is special; any other unknown id lets the resource exception propagate.
            return if (id == -1) "UNDEFINED" else motionLayout.getContext().getResources()
                .getResourceEntryName(id)
        }

        @JvmStatic
        fun isAnyEmpty(collection: Collection<*>?, vararg others: Collection<*>?): Boolean {
            // True if the first collection or any of the others is null or empty; with no others
            // only the first is checked.
            if (collection == null || collection.isEmpty()) {
                return true
            }
            for (other in others) {
                if (other == null || other.isEmpty()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isLargeFont(context: Context): Boolean {
            // Compares against a fixed 1.3 font scale, so scale 1.3 itself counts as large.
            return context.resources.configuration.fontScale >= 1.3f
        }

        // Logs the message with the stack trace appended, split into chunks of 4000 characters.
        @JvmStatic
        fun log(level: Int, tag: String?, message: String?, throwable: Exception?) {
            var str: String? = message
            // An empty message is treated like a missing one, so with no throwable nothing is
            // logged.
            if (str != null && str.length == 0) {
                str = null
            }
            if (str == null) {
                if (throwable != null) {
                    val stringWriter: StringWriter = StringWriter(256)
                    val printWriter: PrintWriter = PrintWriter(stringWriter, false)
                    throwable.printStackTrace(printWriter)
                    printWriter.flush()
                    str = stringWriter.toString()
                } else {
                    return
                }
            } else if (throwable != null) {
                val sb = StringBuilder(str).append("\n")
                val stringWriter2: StringWriter = StringWriter(256)
                val printWriter2: PrintWriter = PrintWriter(stringWriter2, false)
                throwable.printStackTrace(printWriter2)
                printWriter2.flush()
                sb.append(stringWriter2.toString())
                str = sb.toString()
            }
            val chunkSize = 4000
            // Counts whole chunks; e.g. 9500 characters give two full chunks of 4000 plus a
            // 1500-character tail, while an exact multiple such as 8000 ends with an empty tail
            // line.
            val length: Int = str.length / chunkSize
            if (length > 0) {
                var chunkIndex = 0
                var start = 0
                while (chunkIndex < length) {
                    val end: Int = start + chunkSize
                    logLine(level, tag, str.substring(start, end))
                    chunkIndex++
                    start = end
                }
                logLine(level, tag, str.substring(start, str.length))
            } else {
                logLine(level, tag, str)
            }
        }

        @JvmStatic
        fun logLine(level: Int, tag: String?, msg: String?) {
            // Levels outside the six known constants fall back to verbose.
            when (level) {
                Log.VERBOSE -> Log.v(tag, msg)
                Log.DEBUG -> Log.d(tag, msg)
                Log.INFO -> Log.i(tag, msg)
                Log.WARN -> Log.w(tag, msg)
                Log.ERROR -> Log.e(tag, msg)
                Log.ASSERT -> Log.wtf(tag, msg)
                else -> Log.v(tag, msg)
            }
        }

        @JvmStatic
        fun parseGlideModule(className: String) {
            val clazz: Class<*>
            try {
                clazz = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val newInstance: Any
            try {
                // Requires a public no-argument constructor; every reflection failure is rethrown
                // with the class in the message.
                newInstance = clazz.getDeclaredConstructor().newInstance()
            } catch (e2: InstantiationException) {
                throwInstantiateFailed(clazz, e2)
            } catch (e3: IllegalAccessException) {
                throwInstantiateFailed(clazz, e3)
            } catch (e4: NoSuchMethodException) {
                throwInstantiateFailed(clazz, e4)
            } catch (e5: InvocationTargetException) {
                throwInstantiateFailed(clazz, e5)
            }
            // The created instance only serves as a type check and is discarded.
            if (newInstance is GlideModule) {
                return
            }
            throw RuntimeException(
                "Expected instanceof GlideModule, but found: " + newInstance
            )
        }

        @JvmStatic
        fun updateConfig(): UpdateConfig? {
            val instance: UpdateManager? = UpdateManager.instance
            if (instance == null) {
                // Without a manager instance a fresh default config is returned, so callers never
                // get null from this path.
                return UpdateConfig()
            }
            return instance.config
        }

        @JvmStatic
        fun resetViews(list: List<View>?) {
            if (list == null) {
                return
            }
            for (view in list) {
                // Restores each view to default transform values, with the pivot at the centre of
                // its measured size.
                view.setVisibility(View.VISIBLE)
                view.setAlpha(1.0f)
                view.setPivotX(view.getMeasuredWidth() * 0.5f)
                view.setPivotY(view.getMeasuredHeight() * 0.5f)
                view.setTranslationX(0.0f)
                view.setTranslationY(0.0f)
                view.setScaleX(1.0f)
                view.setScaleY(1.0f)
                view.setRotationX(0.0f)
                view.setRotationY(0.0f)
                view.setRotation(0.0f)
            }
        }

        // Colour components are gamma-encoded with an exponent of 1/2.2.
        @JvmStatic
        fun setInterpolatedValue(
            attribute: ConstraintAttribute,
            view: View,
            values: FloatArray
        ) {
            val cls: Class<out View> = view.javaClass
            // The setter is found by reflection as "set" plus the attribute name, e.g.
            // "setTextSize" for TextSize.
            val methodName = "set" + attribute.name
            try {
                when (attribute.type) {
                    // Integer values are truncated toward zero, not rounded.
                    AttributeType.INT_TYPE -> cls.getMethod(methodName, Int::class.java).invoke(view, values[0].toInt())
                    AttributeType.FLOAT_TYPE -> cls.getMethod(methodName, Float::class.java).invoke(view, values[0])
                    // Channels 0 to 2 are red, green and blue and channel 3 is alpha, packed as
                    // ARGB; e.g. 0.5 → 0.5^(1/2.2) ≈ 0.7297 × 255 → 186, while alpha 1.0 → 255
                    // unencoded. clampToByte absorbs overshoot beyond 0..1.
                    AttributeType.COLOR_TYPE -> cls.getMethod(methodName, Int::class.java)
                        .invoke(
                            view,
                            clampToByte(
                                (Math.pow(values[0] * 1.0, 0.45454545454545453).toFloat() * 255.0f).toInt()
                            ) shl 16 or (clampToByte(
                                (values[3] * 255.0f).toInt()
                            ) shl 24) or (clampToByte(
                                (Math.pow(values[1] * 1.0, 0.45454545454545453).toFloat() * 255.0f).toInt()
                            ) shl 8) or clampToByte(
                                (Math.pow(values[2] * 1.0, 0.45454545454545453).toFloat() * 255.0f).toInt()
                            )
                        )
                    // Same packing as COLOR_TYPE, but wrapped in a ColorDrawable for setters
                    // taking a Drawable.
                    AttributeType.COLOR_DRAWABLE_TYPE -> {
                        val method: Method = cls.getMethod(
                            methodName,
                            Drawable::class.java
                        )
                        val color = clampToByte(
                            (Math.pow(values[0] * 1.0, 0.45454545454545453).toFloat() * 255.0f).toInt()
                        ) shl 16 or (clampToByte(
                            (values[3] * 255.0f).toInt()
                        ) shl 24) or (clampToByte(
                            (Math.pow(values[1] * 1.0, 0.45454545454545453).toFloat() * 255.0f).toInt()
                        ) shl 8) or clampToByte(
                            (Math.pow(values[2] * 1.0, 0.45454545454545453).toFloat() * 255.0f).toInt()
                        )
                        val drawable = ColorDrawable()
                        drawable.setColor(color)
                        method.invoke(view, drawable)
                    }
                    // Not caught below, so this exception reaches the caller.
                    AttributeType.STRING_TYPE -> throw RuntimeException("unable to interpolate strings ${attribute.name}")
                    // Boolean attributes switch at the midpoint: only values above 0.5 set true.
                    AttributeType.BOOLEAN_TYPE -> cls.getMethod(methodName, Boolean::class.javaPrimitiveType)
                        .invoke(view, values[0] > 0.5f)
                    AttributeType.DIMENSION_TYPE -> cls.getMethod(methodName, Float::class.javaPrimitiveType).invoke(view, values[0])
                    else -> {}
                }
            } catch (e: NoSuchMethodException) {
                // Missing or inaccessible setters are logged with the view's resource name and
                // skipped, not rethrown.
                Log.e(
                    "CustomSupport",
                    "no method " + methodName + " on View \"" + viewName(view) + "\""
                )
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                Log.e(
                    "CustomSupport",
                    "cannot access method " + methodName + " on View \"" + viewName(view) + "\""
                )
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                // Exceptions thrown inside the setter are only printed.
                e.printStackTrace()
            }
        }

        // Declared to return Nothing, so the callers' catch branches leave newInstance definitely
        // assigned.
        @JvmStatic
        fun throwInstantiateFailed(
            clazz: Class<*>?,
            cause: ReflectiveOperationException
        ): Nothing {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                cause
            )
        }
    }
}
