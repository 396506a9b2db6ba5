/*
 * Computes the part of an activity's visible window frame that lies clear of a display cutout, and
 * reports whether a cutout exists. API 28 and above use the platform's cutout safe insets. API
 * 26–27 use an InsetsProvider picked by device brand. Below API 26 no cutout is assumed.
 */
package app.display.insets

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.security.decode.StringDecoder
import app.security.decode.StringDecoder2
import java.util.Locale

object DisplayCutoutHelper {
    @JvmStatic
    fun hasDisplayCutout(activity: Activity): Boolean {
        // On API 28+ a cutout exists exactly when the root insets carry a non-null DisplayCutout;
        // below API 26 the answer is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getDisplayCutout(activity) != null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getImpl().hasNotch(activity)
        } else false
    }

    @JvmStatic
    fun getSafeAreaRect(activity: Activity): Rect {
        val rect = getVisibleFrame(activity)
        val cutout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getCutoutInsets(activity)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getImplCutoutRect(activity)
        } else Rect()
        // Each side moves inward by its inset, e.g. frame (0,0,1080,2340) with a top inset of 80
        // becomes (0,80,1080,2340).
        rect.left += cutout.left
        rect.top += cutout.top
        rect.right -= cutout.right
        rect.bottom -= cutout.bottom
        return rect
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun getCutoutInsets(activity: Activity): Rect {
        val cutout = getDisplayCutout(activity) ?: return Rect()
        return Rect(
            cutout.safeInsetLeft,
            cutout.safeInsetTop,
            cutout.safeInsetRight,
            cutout.safeInsetBottom
        )
    }

    /**
     * Throws NullPointerException when the decor view has no root window insets, as happens before
     * it is attached to a window.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? =
        (activity.window.decorView.rootWindowInsets ?: throw NullPointerException()).displayCutout

    fun getVisibleFrame(activity: Activity): Rect =
        Rect().apply { activity.window.decorView.getWindowVisibleDisplayFrame(this) }

    // Picks the vendor-specific provider for the device brand.
    @RequiresApi(Build.VERSION_CODES.O)
    fun getImpl(): InsetsProvider {
        // Locale.ROOT keeps upper-casing independent of the device locale; the first matching
        // decoded name wins, and any other brand gets the base InsetsProvider.
        return when (getBrand().uppercase(Locale.ROOT)) {
            StringDecoder.decodeString(byteArrayOf(), 234) -> PropertyInsetsProvider()
            StringDecoder2.decode(byteArrayOf(), 215) -> NotchInsetsProvider()
            StringDecoder2.decode(byteArrayOf(), 98) -> FeatureCutoutImpl()
            StringDecoder2.decode(byteArrayOf(), 50) -> ReflectiveCutoutImpl()
            else -> InsetsProvider()
        }
    }

    fun getBrand(): String = Build.BRAND

    @RequiresApi(Build.VERSION_CODES.O)
    fun getImplCutoutRect(activity: Activity): Rect {
        val impl = getImpl()
        // Without a notch the insets are empty, so the safe area equals the visible frame.
        if (!impl.hasNotch(activity)) return Rect()
        return impl.getInsets(activity)
    }
}
