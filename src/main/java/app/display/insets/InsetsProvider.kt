/*
 * Computes a Rect of window insets from a dimension resource looked up by name at runtime, and
 * puts that height on the edge facing the device top for the current rotation. The subclasses
 * override getInsets and hasNotch but pass their heights through buildInsets, so they share one
 * rotation mapping.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.security.decode.StringDecoder
import app.security.decode.StringDecoder2
import java.lang.reflect.InvocationTargetException

open class InsetsProvider {

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getInsets(context: Context): Rect {
        val dimensionName = StringDecoder2.decode(byteArrayOf(), 212)
        val defType = StringDecoder.decodeString(byteArrayOf(), 32)
        val packageName = StringDecoder2.decode(byteArrayOf(), 37)
        val resourceId = context.resources.getIdentifier(dimensionName, defType, packageName)
        var height = 0
        // getIdentifier returns 0 when nothing matches, so the height stays 0 and all four insets
        // come out zero.
        if (resourceId > 0) {
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            height = context.resources.getDimensionPixelOffset(resourceId)
        }
        return buildInsets(context, height)
    }

    // Places the inset on the edge that the top of the device faces in the current rotation.
    fun buildInsets(context: Context, height: Int): Rect {
        val service = context.getSystemService(StringDecoder2.decode(byteArrayOf(), 174))
        // A null service raises NullPointerException, and a non-WindowManager result fails the
        // cast.
        val wme = (service ?: throw NullPointerException(StringDecoder.decodeString(byteArrayOf(), 24))) as WindowManager
        val display = wme.defaultDisplay
        // Example: ROTATION_90 with height 80 gives Rect(80, 0, 0, 0), the left edge; ROTATION_180
        // falls to else and gives zeros.
        return when (display.rotation) {
            Surface.ROTATION_0 -> Rect(0, height, 0, 0)
            Surface.ROTATION_90 -> Rect(height, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, height, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }

    /**
     * The base always reports false.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(context: Context): Boolean {
        return false
    }
}
