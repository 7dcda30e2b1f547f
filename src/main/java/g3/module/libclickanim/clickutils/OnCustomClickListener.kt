/*
 * Receives the view and release event of a press-shrink touch.
 */
package g3.module.libclickanim.clickutils

import android.view.MotionEvent
import android.view.View

interface OnCustomClickListener {
    fun onCustomClick(view: View, event: MotionEvent)
}
