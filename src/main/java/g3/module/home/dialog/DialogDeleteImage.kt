/*
 * Delete confirmation dialog built from dialog_delete_image, with both actions supplied by the
 * caller as lambdas.
 */
package g3.module.home.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import g3.module.home.R

/**
 * Asks before a delete: Cancel calls onCancel, Delete closes the dialog and calls onDelete.
 */
class DialogDeleteImage(
    context: Context,
    private val onCancel: () -> Unit,
    private val onDelete: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_image)
        // Cancel does not dismiss here, so onCancel has to close the dialog if it should go away.
        findViewById<TextView>(R.id.btnCancelDeleteImage).setOnClickListener { onCancel() }
        findViewById<TextView>(R.id.btnDeleteImage).setOnClickListener {
            dismiss()
            onDelete()
        }
    }
}
