/*
 * Gets notch insets by reflection on a class loaded through the context's class loader, calling
 * its static no-argument methods. getInsets reads a visibility flag and a size array, then passes
 * element 1 as the height to buildInsets. hasNotch delegates to queryNotchFlag, which calls a
 * method on a separately named class.
 */
package app.display.insets

import android.content.Context
import android.graphics.Rect
import app.security.decode.StringDecoder
import app.security.decode.StringDecoder2
import java.lang.reflect.InvocationTargetException

class NotchInsetsProvider: InsetsProvider() {

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        return queryNotchFlag(context)
    }

    // Reads the notch visibility flag and size through static methods of a vendor class.
    override fun getInsets(context: Context): Rect {
        // The height stays 0 when the flag is false or any reflective step fails, which yields
        // zero insets.
        var notchHeight = 0
        try {
            val loader = context.classLoader
            val clazz = loader.loadClass(StringDecoder2.decode(byteArrayOf(), 42))
            val method = clazz.getMethod(StringDecoder2.decode(byteArrayOf(), 58))
            // The receiver argument is ignored for a static method, and a null result throws
            // inside the try.
            val isShow = (method.invoke(clazz) ?: throw NullPointerException(StringDecoder.decodeString(byteArrayOf(), 116))) as Boolean
            val method1 = clazz.getMethod(StringDecoder2.decode(byteArrayOf(), 67))
            val heightArray = (method1.invoke(clazz) ?: throw NullPointerException(StringDecoder2.decode(byteArrayOf(), 17))) as IntArray
            if (isShow) {
                // Element 1 is taken as the height. An array shorter than two throws, is caught,
                // and leaves 0.
                notchHeight = heightArray[1].toString().toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return buildInsets(context, notchHeight)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryNotchFlag(context: Context): Boolean {
        var notch = false
        try {
            val loader = context.classLoader
            val clazz = loader.loadClass(StringDecoder2.decode(byteArrayOf(), 234))
            val method = clazz.getMethod(StringDecoder.decodeString(byteArrayOf(), 76))
            // Only the two catches below are handled, so a null result, a failed cast or an
            // invocation error reaches the caller.
            notch = (method.invoke(clazz) ?: throw NullPointerException(StringDecoder2.decode(byteArrayOf(), 175))) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        // The result is false when the class or method is missing.
        return notch
    }
}
