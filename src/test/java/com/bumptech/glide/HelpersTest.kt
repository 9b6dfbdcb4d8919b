/*
 * Robolectric tests that pin the static helpers of Transform and FontCallback. Each test calls a
 * helper directly with small inputs and checks the exact result or the exception thrown. Where a
 * helper wraps a platform facility, the test builds the expected value separately with
 * javax.crypto or java.util.zip and compares the helper against that. The tests share nothing but
 * Robolectric's per-test application and ShadowLog.
 */
package com.bumptech.glide

import android.content.ComponentName
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintAttribute
import androidx.constraintlayout.widget.ConstraintAttribute.AttributeType
import com.azhon.appupdate.service.DownloadService
import com.bumptech.glide.module.GlideModule
import com.zendetor.job.ui.MainActivity
import com.zendetor.job.ui.my.about.AboutUsActivity
import elevation.ShadowConfig
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import shadow.ShadowDrawable
import shadow.ShadowState
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.PBEKeySpec

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    class Module : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    @Test
    fun desDecryptsWhatJavaxEncryptsAndRefusesAnotherKey() {
        // decryptDes takes its key Base64-encoded, so the same eight bytes given to DESKeySpec are
        // encoded here with flag 0, Base64.DEFAULT.
        val key = Base64.encodeToString("8bytekey".toByteArray(), 0)
        val cipher = Cipher.getInstance("DES")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec("8bytekey".toByteArray())))
        // The plaintext holds non-ASCII text and ends in a space, while the check below expects it
        // back without that space, so decryptDes must read UTF-8 and trim its result.
        val secret = Base64.encodeToString(cipher.doFinal("工作 job ".toByteArray()), 0)
        assertEquals("工作 job", Transform.decryptDes(secret, key))
        // Another eight-byte key must end in an exception, not in garbled text.
        assertThrows(Exception::class.java) { Transform.decryptDes(secret, Base64.encodeToString("otherkey".toByteArray(), 0)) }
    }

    @Test
    fun sizesAndClamps() {
        val options = BitmapFactory.Options().apply { outWidth = 400; outHeight = 300 }
        // A 400x300 bitmap asked down to 100x100 halves once, to sample size 2; a zero requested
        // width, or a request equal to the full size, gives 1.
        assertEquals(listOf(2, 1, 1), listOf(Transform.calculateInSampleSize(options, 100, 100), Transform.calculateInSampleSize(options, 0, 100), Transform.calculateInSampleSize(options, 400, 300)))
        // Against an actual 640x480: with no limits 640 returns; with only 240 the 640 scales by
        // 240/480 to 320; with only 320 that is used; with both, 320 * 480/640 = 240 exceeds 100,
        // so the result is 100 * 640/480, truncated to 133.
        assertEquals(listOf(640, 320, 320, 133),
            listOf(Transform.resizedDimension(0, 0, 640, 480), Transform.resizedDimension(0, 240, 640, 480), Transform.resizedDimension(320, 0, 640, 480), Transform.resizedDimension(320, 100, 640, 480)))
        assertEquals(listOf(0, 0, 255, 255), listOf(-1, 0, 255, 256).map { Transform.clampToByte(it) })
        assertEquals(listOf(3, 2), listOf(FontCallback.fastCeil(2.5f), FontCallback.fastFloor(2.5f)))
        // Offset 2 with count 8 ends exactly at size 10 and passes; the cases below overrun by
        // one, start negative, or start past the end with count zero.
        FontCallback.checkOffsetAndCount(10, 2, 8)
        for ((offset, count) in listOf(2L to 9L, -1L to 1L, 11L to 0L)) {
            assertThrows(ArrayIndexOutOfBoundsException::class.java) { FontCallback.checkOffsetAndCount(10, offset, count) }
        }
    }

    @Test
    fun longLogGoesIn4000CharChunks() {
        // Priority 4 is Log.INFO; 9000 characters are logged as entries of 4000, 4000 and the
        // remaining 1000 under one tag.
        Transform.log(4, "chunks", "x".repeat(9000), null)
        assertEquals(listOf(4000, 4000, 1000), ShadowLog.getLogsForTag("chunks").map { it.msg.length })
    }

    @Test
    fun glideModuleByName() {
        Transform.parseGlideModule(Module::class.java.name)
        // A loadable class that is not a GlideModule gives a RuntimeException, and a class name
        // that cannot be found gives an IllegalArgumentException.
        assertThrows(RuntimeException::class.java) { Transform.parseGlideModule("java.lang.Object") }
        assertThrows(IllegalArgumentException::class.java) { Transform.parseGlideModule("no.such.Module") }
    }

    @Test
    fun customAttributeSetByReflection() {
        val view = View(RuntimeEnvironment.getApplication())
        // The attribute name selects the view's minimumWidth, and the int value 12.7 is truncated
        // to 12.
        Transform.setInterpolatedValue(ConstraintAttribute("MinimumWidth", AttributeType.INT_TYPE), view, floatArrayOf(12.7f))
        // Colour floats run red, green, blue, alpha; blue 0.5 becomes 0xBA (186), which matches
        // 255 * 0.5^(1/2.2) rather than the 128 of plain scaling.
        Transform.setInterpolatedValue(ConstraintAttribute("BackgroundColor", AttributeType.COLOR_TYPE), view, floatArrayOf(1f, 0f, 0.5f, 1f))
        // A boolean attribute takes 0.4 as false; a string attribute cannot be interpolated and
        // throws.
        Transform.setInterpolatedValue(ConstraintAttribute("Enabled", AttributeType.BOOLEAN_TYPE), view, floatArrayOf(0.4f))
        assertEquals(12, view.minimumWidth)
        assertEquals(0xFFFF00BA.toInt(), (view.background as ColorDrawable).color)
        assertFalse(view.isEnabled)
        assertThrows(RuntimeException::class.java) { Transform.setInterpolatedValue(ConstraintAttribute("Text", AttributeType.STRING_TYPE), view, floatArrayOf(0f)) }
    }

    @Test
    fun updateNotificationIsOngoingOnAppUpdateChannel() {
        // The 6000-character title is cut to NotificationBuilder.MAX_LENGTH (5120); flags equal 2,
        // Notification.FLAG_ONGOING_EVENT alone, and icon id 7 passes through unchanged.
        val builder = Transform.updateNotification(DownloadService(), 7, "t".repeat(6000), "text")
        assertEquals(listOf<Any?>(2, 7, "appUpdate", 5120, "text"), listOf(builder.notification.flags,
            builder.notification.icon, builder.channelId, builder.title!!.length, builder.text))
    }

    @Test
    fun zipEndRecordGivesTheCentralDirectory() {
        val file = File.createTempFile("end", ".zip")
        // One entry named "a" gives one central directory header of 46 fixed bytes plus the 1-byte
        // name, 47 in all, followed by a 22-byte end record with no comment.
        ZipOutputStream(FileOutputStream(file)).use { it.putNextEntry(ZipEntry("a")); it.write("hello".toByteArray()) }
        val record = RandomAccessFile(file, "r").use { FontCallback.findZipEndRecord(it) }
        // The directory ends where the end record begins, so its offset is the file length less 22
        // and less its 47 bytes.
        assertEquals(listOf(47L, file.length() - 22 - 47), listOf(record.size, record.offset))
        // Ten zero bytes hold no end record signature, which must give ZipException.
        file.writeBytes(ByteArray(10))
        assertThrows(ZipException::class.java) { RandomAccessFile(file, "r").use { FontCallback.findZipEndRecord(it) } }
        file.delete()
    }

    @Test
    fun rootKeyIsPbkdf2OfTheMergedMaterials() {
        val a = "0102030405060708090a0b0c0d0e0f10"
        val b = "1112131415161718191a1b1c1d1e1f20"
        val c = "2122232425262728292a2b2c2d2e2f30"
        val salt = ByteArray(16) { it.toByte() }
        // The expected password is the byte-wise XOR of the three hex materials as chars; index 0
        // gives 0x01 xor 0x11 xor 0x21 = 0x31, since infix xor binds looser than +.
        val chars = CharArray(16) { (it + 1 xor it + 0x11 xor it + 0x21).toChar() }
        for ((sha256, algorithm) in listOf(true to "PBKDF2WithHmacSHA256", false to "PBKDF2WithHmacSHA1")) {
            // The same 10000 iterations as Pbkdf2Util and 128 bits of key, checked for both the
            // SHA-256 and the SHA-1 variant.
            val expected = SecretKeyFactory.getInstance(algorithm).generateSecret(PBEKeySpec(chars, salt, 10000, 128)).encoded
            assertArrayEquals(expected, FontCallback.exportRootKey(a, b, c, salt, 16, sha256))
        }
        // A length argument of 15 instead of 16, or a third material of another length, gives an
        // empty array rather than an exception.
        assertEquals(0, FontCallback.exportRootKey(a, b, c, salt, 15, true)!!.size)
        assertEquals(0, FontCallback.exportRootKey(a, b, "0102", salt, 16, true)!!.size)
    }

    @Test
    fun parentActivityComesFromTheManifest() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).create().get()
        // AboutUsActivity's parent comes from the manifest as MainActivity, both from the activity
        // alone and from its component name; MainActivity has no parent, so its lookup gives null.
        assertEquals(MainActivity::class.java.name, FontCallback.getParentActivityIntent(about)!!.component!!.className)
        assertEquals(MainActivity::class.java.name, FontCallback.getParentActivityName(about, about.componentName))
        assertEquals(MainActivity::class.java.name, FontCallback.getParentActivityIntent(about, about.componentName)!!.component!!.className)
        assertEquals(null, FontCallback.getParentActivityName(about, ComponentName(about, MainActivity::class.java)))
    }

    @Test
    fun shadowFollowsParentElevationOnlyOnChange() {
        var changes = 0
        val drawable = object : ShadowDrawable(ShadowState(ShadowConfig(true))) {
            override fun onElevationChanged() { changes++ }
        }
        val context = RuntimeEnvironment.getApplication()
        val outer = FrameLayout(context).apply { elevation = 2f }
        val inner = FrameLayout(context).apply { elevation = 3f; background = drawable }
        outer.addView(inner)
        val child = View(context)
        inner.addView(child)
        // The child's ancestors inner (3) and outer (2) sum to 5; the repeat finds the value
        // unchanged and does not fire, leaving one change.
        FontCallback.setParentElevation(child, drawable)
        FontCallback.setParentElevation(child, drawable)
        assertEquals(listOf(5f, 1), listOf(drawable.state.parentElevation, changes))
        // The one-argument form updates inner's background drawable with outer's 2 alone, which is
        // a second change.
        FontCallback.setParentElevation(inner)
        assertEquals(listOf(2f, 2), listOf(drawable.state.parentElevation, changes))
        // setElevation stores 4 as the drawable's own elevation; the repeat is again unchanged, so
        // there are three changes in all.
        FontCallback.setElevation(inner, 4f)
        FontCallback.setElevation(inner, 4f)
        assertEquals(listOf(4f, 3), listOf(drawable.state.elevation, changes))
    }

    @Test
    fun contextPlusAddsTheOtherElements() {
        class Tag(key: CoroutineContext.Key<Tag>, val name: String) : AbstractCoroutineContextElement(key)
        val keyX = object : CoroutineContext.Key<Tag> {}
        val keyY = object : CoroutineContext.Key<Tag> {}
        val first = Tag(keyX, "x1")
        // Elements of the right-hand context replace those under the same key, so keyX holds x2;
        // adding the empty context returns first itself.
        val sum = FontCallback.plus(first, Tag(keyY, "y") + Tag(keyX, "x2"))
        assertEquals(listOf("x2", "y"), listOf(sum[keyX]!!.name, sum[keyY]!!.name))
        assertSame(first, FontCallback.plus(first, EmptyCoroutineContext))
    }
}
