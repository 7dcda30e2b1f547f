/*
 * Gives a dialog's window a transparent background; a dialog without a window is left as is.
 */
package mylibsutil.util

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

object UtilDialog {
    fun setBackGroundTras(dialog: Dialog) {
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
