/*
 * Declares an abstract callback for typeface retrieval, with one failure and one success method,
 * and a companion of static helpers that do not use it. The helpers cover a backward scan for the
 * ZIP end record, parent-activity lookup from the manifest, gated logging, byte and range checks,
 * fast float rounding, key derivation, coroutine context merging, shadow elevation and layout
 * suppression. The logging helpers read the mutable flags tagPrefix, logEnabled, minLogLevel and
 * the mcs flags, and pass warn, debug and error text to Transform.log. suppressLayout reads
 * canSuppressLayout and may clear it for later calls.
 */
package com.bumptech.glide

import codec.HexCodec
import compat.ViewGroupHelper
import crypto.Pbkdf2Util
import elevation.ShadowConfig
import log.RemoteLogger
import shadow.DefaultTransform
import shadow.ShadowDrawable
import shadow.ShadowState
import shadow.ShadowTransform
import zip.ZipEndRecord
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.BaseBundle
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.PermissionChecker
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.Method
import java.util.zip.ZipException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Subclasses implement only the two callbacks; everything in the companion is static and reachable
 * without an instance.
 */
abstract class FontCallback {

    abstract fun onFontRetrievalFailed(reason: Int)

    abstract fun onFontRetrieved(typeface: Typeface?, synchronously: Boolean)

    companion object {
        // Prepended with an underscore by tag(), so a change here renames every tag built
        // afterwards.
        @JvmField
        var tagPrefix: String = "TaskLogger"

        // Master switch read by isLoggable; while false, logWarn, logDebug and logError drop
        // everything regardless of minLogLevel.
        @JvmField
        var logEnabled: Boolean = false

        // With this initial 10, no Log level from VERBOSE (2) to ASSERT (7) reaches it, so
        // isLoggable stays false until this is lowered.
        @JvmField
        var minLogLevel: Int = 10

        // Starts true and is cleared for good by suppressLayout the first time the helper call
        // fails with NoSuchMethodError below Android Q.
        @JvmField
        var canSuppressLayout: Boolean = true

        @JvmField
        var e: Method? = null

        @JvmField
        var f: Boolean = false

        // The debug and error helpers log only when their own flag and mcsLogEnabled are both
        // true.
        @JvmField
        var mcsDebugEnabled: Boolean = true

        @JvmField
        var mcsErrorEnabled: Boolean = true

        @JvmField
        var mcsLogEnabled: Boolean = true

        // Scans backwards from the end of the file for the End Of Central Directory record.
        @JvmStatic
        @Throws(IOException::class)
        fun findZipEndRecord(randomAccessFile: RandomAccessFile): ZipEndRecord {
            // A file shorter than 22 bytes cannot hold the record, so the first read position
            // would be negative and the method fails early.
            val fileLength: Long = randomAccessFile.length()
            var position: Long = fileLength - 22
            if (position < 0) {
                throw ZipException("File too short to be a zip file: " + randomAccessFile.length())
            }
            var lowest: Long = 0
            // The scan never goes further back than 65558 bytes from the end; for a 100-byte file
            // this is negative, so lowest stays 0 and positions 78 down to 0 are tried.
            val searchStart: Long = fileLength - 65558
            if (searchStart >= 0) {
                lowest = searchStart
            }
            // RandomAccessFile.readInt reads big-endian, so the signature is byte-swapped once
            // here to compare it with the little-endian value in the file.
            val reverseBytes: Int = Integer.reverseBytes(101010256)
            do {
                randomAccessFile.seek(position)
                if (randomAccessFile.readInt() == reverseBytes) {
                    // Skips four 2-byte fields to land on the two 4-byte values that are stored in
                    // the record.
                    randomAccessFile.skipBytes(2)
                    randomAccessFile.skipBytes(2)
                    randomAccessFile.skipBytes(2)
                    randomAccessFile.skipBytes(2)
                    val zipEndRecord: ZipEndRecord = ZipEndRecord()
                    // Each value is byte-swapped from little-endian, then masked with 0xFFFFFFFF
                    // so that a value with the top bit set becomes a positive Long instead of a
                    // negative one.
                    zipEndRecord.size = 4294967295L and Integer.reverseBytes(randomAccessFile.readInt())
                        .toLong()
                    zipEndRecord.offset = 4294967295L and Integer.reverseBytes(randomAccessFile.readInt())
                        .toLong()
                    return zipEndRecord
                }
                position--
            } while (position >= lowest)
            throw ZipException("End Of Central Directory signature not found")
        }

        @JvmStatic
        fun tag(name: String?): String {
            // A null name is concatenated as the text "null", giving for example
            // "TaskLogger_null".
            return tagPrefix + "_" + name
        }

        @JvmStatic
        fun getParentActivityIntent(appCompatActivity: AppCompatActivity): Intent? {
            var parentActivityName: String?
            val parentActivityIntent: Intent? = appCompatActivity.parentActivityIntent
            if (parentActivityIntent != null) {
                return parentActivityIntent
            }
            try {
                parentActivityName = getParentActivityName(
                    appCompatActivity,
                    appCompatActivity.componentName
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // Failing to find this activity's own component is turned into an unchecked
                // exception, unlike the parent lookup below, which only logs and returns null.
                throw IllegalArgumentException(e)
            }
            if (parentActivityName == null) {
                return null
            }
            val componentName = ComponentName(appCompatActivity, parentActivityName)
            return try {
                // If the parent has no parent of its own it is opened as a main launcher entry,
                // otherwise by an explicit component intent.
                if (getParentActivityName(appCompatActivity, componentName) == null) Intent.makeMainActivity(
                    componentName
                ) else Intent().setComponent(componentName)
            } catch (e2: PackageManager.NameNotFoundException) {
                Log.e(
                    "NavUtils",
                    "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest"
                )
                null
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityIntent(activity: AppCompatActivity, name: ComponentName): Intent? {
            var parentActivityName: String?
            parentActivityName = getParentActivityName(activity, name)
            if (parentActivityName == null) {
                return null
            }
            // The parent is resolved in the package of the given component, not the calling
            // activity; lookup exceptions propagate to the caller.
            val componentName = ComponentName(name.packageName, parentActivityName)
            return if (getParentActivityName(activity, componentName) == null) Intent.makeMainActivity(
                componentName
            ) else Intent().setComponent(componentName)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(activity: Activity, activityName: ComponentName): String? {
            // The flag value depends on the SDK level; only parentActivityName and metaData of the
            // result are used.
            val activityInfo: ActivityInfo = activity.packageManager.getActivityInfo(
                activityName,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 269222528 else 787072
            )
            val parentActivityName: String? = activityInfo.parentActivityName
            if (parentActivityName != null) {
                return parentActivityName
            }
            // Falls back to meta-data only when the manifest attribute is absent, and returns null
            // when neither gives a name.
            val metaData: BaseBundle = activityInfo.metaData ?: return null
            val string: String = metaData.getString("android.support.PARENT_ACTIVITY")
                ?: return null
            // A name starting with '.' is relative, so ".Main" in package a.b becomes "a.b.Main".
            if (string[0] == '.') {
                return activity.packageName + string
            }
            return string
        }

        @JvmStatic
        fun logWarn(tag: String?, msg: String?) {
            if (isLoggable(Log.WARN)) {
                Transform.log(Log.WARN, tag, msg, null)
            }
        }

        @JvmStatic
        fun rangeEquals(
            aArr: ByteArray,
            aOffset: Int,
            bArr: ByteArray,
            bOffset: Int,
            byteCount: Int
        ): Boolean {
            // No bounds are checked, so out-of-range offsets throw ArrayIndexOutOfBoundsException;
            // a byteCount of 0 returns true.
            for (index in 0 until byteCount) {
                if (aArr[index + aOffset] != bArr[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun mcsDebug(msg: String) {
            if (mcsDebugEnabled && mcsLogEnabled) {
                Log.d("mcssdk---", "MCS-->$msg")
            }
        }

        @JvmStatic
        fun mcsDebug(tag: String, msg: String) {
            if (mcsDebugEnabled && mcsLogEnabled) {
                Log.d(tag, "MCS-->$msg")
            }
        }

        @JvmStatic
        fun fastCeil(value: Float): Int {
            // Adding 16384 first keeps the sum positive, so truncation by toInt acts as floor; the
            // extra just under 1 turns it into ceiling, e.g. 2.3 → 16387.3 → 16387 → 3, while 2.0
            // → 16386.99… → 2. Holds only while value + 16384 stays non-negative.
            return (value + 16384.999999999996).toInt() - 16384
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // The infix or binds tighter than <, so the first test is true when either value is
            // negative; e.g. size 10, offset 4, byteCount 7 throws because only 6 bytes remain.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
            }
        }

        @JvmStatic
        fun hasStoragePermission(context: Context): Boolean {
            // Both the write and the read permission must be granted; either one missing gives
            // false.
            return PermissionChecker.checkSelfPermission(
                context,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(
                context,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) == PermissionChecker.PERMISSION_GRANTED
        }

        @JvmStatic
        fun transformOf(type: Int): Transform {
            // Only type 1 yields a ShadowTransform; 0 and every other value yield a
            // DefaultTransform.
            if (type != 0) {
                return if (type != 1) {
                    DefaultTransform()
                } else {
                    ShadowTransform()
                }
            } else {
                return DefaultTransform()
            }
        }

        @JvmStatic
        fun logDebug(tag: String?, msg: String?) {
            if (isLoggable(Log.DEBUG)) {
                Transform.log(Log.DEBUG, tag, msg, null)
            }
        }

        @JvmStatic
        fun mcsError(msg: String) {
            if (mcsErrorEnabled && mcsLogEnabled) {
                Log.e("mcssdk---", "MCS-->$msg")
            }
        }

        @JvmStatic
        fun mcsError(tag: String, msg: String) {
            if (mcsErrorEnabled && mcsLogEnabled) {
                Log.e(tag, "MCS-->$msg")
            }
        }

        @JvmStatic
        fun logError(tag: String?, msg: String?) {
            if (isLoggable(Log.ERROR)) {
                Transform.log(Log.ERROR, tag, msg, null)
            }
        }

        @JvmStatic
        fun isLoggable(level: Int): Boolean {
            // Both conditions must hold; the level is compared numerically against minLogLevel.
            return logEnabled && level >= minLogLevel
        }

        // Combines the three key materials by XOR and derives the root key from them.
        @JvmStatic
        fun exportRootKey(
            first: String?,
            second: String?,
            third: String?,
            mergerKey: ByteArray?,
            exportLength: Int,
            useSha256: Boolean
        ): ByteArray? {

            // Validation failures up to the hex step return an empty array, while the later
            // byte-length check throws instead.
            if (exportLength < 16) {
                RemoteLogger.error("BaseKeyUtil", "exportLen length must be more than 128bit.")
                return ByteArray(0)
            }
            if (first == null || first.length < exportLength) {
                RemoteLogger.error(
                    "BaseKeyUtil",
                    "material(first) length must be Greater than or equal to export length."
                )
                return ByteArray(0)
            }
            if (second == null || second.length < exportLength) {
                RemoteLogger.error(
                    "BaseKeyUtil",
                    "material(second) length must be Greater than or equal to export length."
                )
                return ByteArray(0)
            }
            if (third == null || third.length < exportLength) {
                RemoteLogger.error(
                    "BaseKeyUtil",
                    "material(third) length must be Greater than or equal to export length."
                )
                return ByteArray(0)
            }
            val firstBytes = HexCodec.toBytes(first)
            val secondBytes = HexCodec.toBytes(second)
            val thirdBytes = HexCodec.toBytes(third)
            // Takes the shortest of the three decoded arrays, so XOR never reads past any of them.
            var length = firstBytes.size
            val length2 = secondBytes.size
            var length3 = thirdBytes.size
            if (length2 < length) {
                length = length2
            }
            if (length3 >= length) {
                length3 = length
            }
            // mergerKey!! throws NullPointerException for a null key before the length test.
            if ((length3 < 16) or (mergerKey!!.size < 16)) {
                throw IllegalArgumentException("key length must be more than 128bit.")
            }
            val merged = CharArray(length3)
            for (index in merged.indices) {
                merged[index] =
                    (firstBytes[index].toInt() xor secondBytes[index].toInt() xor thirdBytes[index].toInt())
                        .toChar()
            }
            if (!useSha256) {
                RemoteLogger.info("BaseKeyUtil", "exportRootKey: sha1")
                // The bit length passed is exportLength * 8, e.g. 32 bytes → 256; the boolean is
                // true only on the SHA-256 path, matching the info log.
                return Pbkdf2Util.derive(merged, mergerKey, exportLength * 8, false)
            }
            RemoteLogger.info("BaseKeyUtil", "exportRootKey: sha256")
            return Pbkdf2Util.derive(merged, mergerKey, exportLength * 8, true)
        }

        @JvmStatic
        fun fastFloor(value: Float): Int {
            // Same offset trick as fastCeil without the fraction, e.g. -2.5 → 16381.5 → 16381 →
            // -3.
            return (value + 16384.0).toInt() - 16384
        }

        @JvmStatic
        fun plus(
            base: CoroutineContext,
            context: CoroutineContext
        ): CoroutineContext {
            // Folding adds each element of context onto base, so elements sharing a key with base
            // replace it; an empty context returns base as is.
            return if (context !== EmptyCoroutineContext) context.fold(
                base
            ) { acc, element -> acc + element } else base
        }

        @JvmStatic
        fun setElevation(view: ViewGroup, elevation: Float) {
            val background: Drawable? = view.background
            // Any other background type is left untouched.
            if (background is ShadowDrawable) {
                background.setElevation(elevation)
            }
        }

        // Sums the elevation of all parent views.
        @JvmStatic
        fun setParentElevation(view: View, drawable: ShadowDrawable) {
            val shadowConfig: ShadowConfig? = drawable.state.shadowConfig
            // Nothing happens when the drawable has no shadow config or it is disabled.
            if (shadowConfig != null && shadowConfig.enabled) {
                var parentElevation = 0f
                var parent =
                    view.parent
                // The walk stops at the first parent that is not a View, so only ancestors inside
                // the hierarchy are summed.
                while (parent is View) {
                    parentElevation += parent.elevation
                    parent = parent.parent
                }
                val state: ShadowState = drawable.state
                // The drawable is told to update only when the total actually changes, which
                // avoids redundant redraws on repeated calls.
                if (state.parentElevation != parentElevation) {
                    state.parentElevation = parentElevation
                    drawable.onElevationChanged()
                }
            }
        }

        @JvmStatic
        fun setParentElevation(view: ViewGroup) {
            val background: Drawable? = view.background
            if (background is ShadowDrawable) {
                setParentElevation(view, background)
            }
        }

        @JvmStatic
        fun suppressLayout(enable: Boolean, viewGroup: ViewGroup?) {
            // From Android Q the helper is called directly; older levels go through the guard
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ViewGroupHelper.suppressLayout(enable, viewGroup)
            } else {
                if (canSuppressLayout) {
                    try {
                        ViewGroupHelper.suppressLayout(enable, viewGroup)
                    } catch (e: NoSuchMethodError) {
                        // Once cleared, every later call on older devices becomes a no-op without
                        // retrying.
                        canSuppressLayout = false
                    }
                }
            }
        }
    }
}
