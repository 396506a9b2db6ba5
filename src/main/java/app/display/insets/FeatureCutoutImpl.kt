package app.display.insets

import android.content.Context
import app.security.decode.StringDecoder

// Reports a notch when the device declares the matching system feature.
class FeatureCutoutImpl : InsetsProvider() {
    override fun hasNotch(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            StringDecoder.decodeString(byteArrayOf(), 211)
        )
    }
}
