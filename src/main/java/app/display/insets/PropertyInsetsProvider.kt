/*
 * Decides hasNotch by comparing a property, fetched by reflection on a helper class, with an
 * expected string. getInsets takes the height from a dimension resource and falls back to the base
 * lookup when that gives zero.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.security.decode.StringDecoder
import app.security.decode.StringDecoder2

class PropertyInsetsProvider: InsetsProvider() {

    @JvmField
    val helperClassName = StringDecoder.decodeString(byteArrayOf(), 250)

    override fun hasNotch(context: Context): Boolean {
        // The result is true only when the property equals the decoded string. A missing property
        // or a failed lookup returns the default instead.
        return getSystemProperty(StringDecoder2.decode(byteArrayOf(), 205), StringDecoder.decodeString(byteArrayOf(), 93)) == StringDecoder2.decode(byteArrayOf(), 85)
    }

    override fun getInsets(context: Context): Rect {
        val id = context.resources.getIdentifier(StringDecoder.decodeString(byteArrayOf(), 212), StringDecoder.decodeString(byteArrayOf(), 211), StringDecoder.decodeString(byteArrayOf(), 59))
        // getDimensionPixelSize rounds to whole pixels, and a missing resource gives 0.
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        // A zero height, from a missing or zero-sized resource, retries through the base resource
        // lookup.
        if (height == 0) return super.getInsets(context)
        return buildInsets(context, height)
    }

    // Calls a static (key, default) getter of the helper class via reflection; falls back to the default.
    @SuppressLint("PrivateApi")
    fun getSystemProperty(key: String, default: String): String {
        try {
            val clazz = Class.forName(helperClassName)
            val method = clazz.getMethod(StringDecoder2.decode(byteArrayOf(), 152), String::class.java, String::class.java)
            val s = (method.invoke(clazz, key, default) ?: throw NullPointerException(StringDecoder2.decode(byteArrayOf(), 59))) as String
            return s
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
            // A non-Exception Throwable such as an Error returns the default without logging.
            return default
        }

        return default
    }

}
