package g3.module.home.utils

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

class HomeUtils {

    fun deleteFile(file: File, context: Context, onSuccess: () -> Unit, onFail: () -> Unit) {
        if (file.delete()) onSuccess() else onFail()
    }

    /**
     * Tells the media store to read the path again, so it drops files that are gone.
     */
    fun scanMediaStore(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
