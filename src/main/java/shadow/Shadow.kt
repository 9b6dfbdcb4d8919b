package shadow

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.bumptech.glide.Transform
import elevation.ShadowConfig
import kotlin.math.cos
import kotlin.math.sin

/** A drawable's elevation, its parents' summed elevation, and whether it draws its shadow. */
class ShadowState(var shadowConfig: ShadowConfig? = null, var elevation: Float = 0f, var parentElevation: Float = 0f)

/** A drawable that draws its shadow below its bounds, lowered by its own and its parents' elevation. */
open class ShadowDrawable(val state: ShadowState = ShadowState()) : Drawable() {
    /**
     * setAlpha below replaces this colour's alpha rather than scaling it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33000000 }

    fun setElevation(elevation: Float) {
        // An unchanged value returns early, so repeated calls trigger no redraw.
        if (state.elevation != elevation) {
            state.elevation = elevation
            onElevationChanged()
        }
    }

    /** The shadow moved: draw again. */
    open fun onElevationChanged() = invalidateSelf()

    override fun draw(canvas: Canvas) {
        // Own and parents' elevation add up, and the rect drops by z pixels. For example, 3 + 2
        // moves it 5 down.
        val z = state.elevation + state.parentElevation
        // Nothing is drawn without a config, when it is disabled, or when z is zero or negative.
        if (state.shadowConfig?.enabled == true && z > 0) {
            canvas.drawRect(bounds.left.toFloat(), bounds.top + z, bounds.right.toFloat(), bounds.bottom + z, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Drawable's own")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** A corner's outline as a corner transform writes it: the path of a corner of [size]. */
class TransformTarget(val size: Float) {
    val path = Path()
}

/** The default corner: an arc of radius size * interpolation, sweeping angle degrees. */
class DefaultTransform : Transform() {
    override fun apply(target: TransformTarget?, angle: Float, interpolation: Float) {
        // A null target returns at once. For example, size 10 with interpolation 0.5 gives radius
        // 5.
        val radius = (target ?: return).size * interpolation
        target.path.reset()
        target.path.moveTo(0f, radius)
        // Starts at the left point (0, r) of the circle centred at (r, r). An angle of 90 ends at
        // its top, (r, 0).
        target.path.arcTo(0f, 0f, 2 * radius, 2 * radius, 180f, angle, false)
    }
}

/** The cut corner: a straight line across it at angle degrees, size * interpolation long. */
class ShadowTransform : Transform() {
    override fun apply(target: TransformTarget?, angle: Float, interpolation: Float) {
        val cut = (target ?: return).size * interpolation
        val radians = Math.toRadians(angle.toDouble())
        target.path.reset()
        target.path.moveTo(0f, cut)
        // For example, angle 90 and cut 10 draw a line from (0, 10) to (10, 10).
        target.path.lineTo((sin(radians) * cut).toFloat(), ((1 - cos(radians)) * cut).toFloat())
    }
}
