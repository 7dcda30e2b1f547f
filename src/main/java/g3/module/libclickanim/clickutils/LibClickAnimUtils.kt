/*
 * Adapts this module's click listener to UtilLibAnimKotlin's press-shrink touch handling,
 * forwarding each release event's view and event.
 */
package g3.module.libclickanim.clickutils

import android.view.View
import lib.mylibutils.UtilLibAnimKotlin

object LibClickAnimUtils {
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(view) { v, event ->
            listener.onCustomClick(v, event)
        }
    }
}
