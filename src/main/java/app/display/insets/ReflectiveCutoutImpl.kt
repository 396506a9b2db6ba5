/*
 * Detects a notch by reflectively calling a feature check on a hidden system class for two feature
 * ids.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import app.security.decode.StringDecoder
import app.security.decode.StringDecoder2

class ReflectiveCutoutImpl : InsetsProvider() {
    override fun hasNotch(context: Context): Boolean {
        // Kotlin's Boolean.or does not short-circuit, so both ids are always queried even when the
        // first returns true.
        return isFeatureSupported(32)
                .or(isFeatureSupported(8))
    }

    // Queries a static feature check on a hidden system class via reflection.
    @SuppressLint("PrivateApi")
    fun isFeatureSupported(featureId: Int): Boolean {
        try {
            val featureClass = Class.forName(
                StringDecoder2.decode(byteArrayOf(), 221)
            )
            val method = featureClass.getMethod(
                StringDecoder.decodeString(byteArrayOf(), 25), Int::class.javaPrimitiveType
            )
            val result = method.invoke(featureClass, featureId)
            // invoke returns the boolean boxed, so it is unboxed by this cast; only missing-class
            // and missing-method errors fall through to false, while other reflection exceptions
            // reach the caller.
            return result as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return false
    }
}
