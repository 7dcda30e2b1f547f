/*
 * Asks for the image-access permissions that fit the running Android version and runs
 * permissionSuccessMenu once every requested one is granted. requestPermission prompts only when
 * at least one is missing. The Activity must forward its onRequestPermissionsResult here with
 * request code 1000. mIsDoNotShowClicked lives in the companion, so it is shared by all instances
 * and stays set once a denial came with no rationale.
 */
package nv.module.libbaseutils.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

class PermissionApp(context: Context, private var permissionSuccessMenu: () -> Unit) {

    companion object {
        var mIsDoNotShowClicked = false
        const val PERMISSION_ALL = 1000
        /**
         * From Android 13 only READ_MEDIA_IMAGES is asked; older versions ask for read and write
         * external storage plus camera.
         */
        val PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
            )
        }
    }

    private var mIsNotGranted: Boolean = false
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
        context: Context
    ) {
        if (requestCode == PERMISSION_ALL) {
            // Reset on each result so that a denial from an earlier round does not block the
            // callback now.
            mIsNotGranted = false
            for (i in permissions.indices)
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    mIsNotGranted = true
                    // No rationale right after a denial means the user chose not to be asked
                    // again, so further prompts will not appear; context must be an Activity.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, permissions[i])) mIsDoNotShowClicked = true
                }

            if (!mIsNotGranted) {
                permissionSuccessMenu()
            }
        }
    }

    fun requestPermission(context: Context) {
        val mPermission = PERMISSIONS
        // When everything is already held no prompt is shown and the callback is not run from
        // here.
        if (!hasPermissions(context, *mPermission)) ActivityCompat.requestPermissions(context as Activity, mPermission, PERMISSION_ALL)
    }

    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                // Stops at the first permission not granted; an empty list yields true.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }


}
