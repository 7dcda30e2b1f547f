package lib.mylibutils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object UtilLibAnimKotlin {

    private const val SCALE_PRESSED = 0.9f

    /**
     * The view shrinks while it is pressed and returns to its size when released or cancelled;
     * the listener is called on release.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnCustomTouchViewScaleNotOther(view: View, listener: OnCustomClickListener) {
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> scale(v, SCALE_PRESSED)
                MotionEvent.ACTION_CANCEL -> scale(v, 1f)
                MotionEvent.ACTION_UP -> {
                    scale(v, 1f)
                    listener.OnCustomClick(v, event)
                }
            }
            true
        }
    }

    private fun scale(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }
}
