/*
 * Writes a bitmap into the app-private directory "imageDir" under the given name and returns the
 * file's absolute path. If the file exists and override is false, the existing path comes back and
 * nothing is written. Otherwise the old file is deleted and the bitmap is written at quality 100,
 * as JPEG unless a format is given.
 */
package nv.module.libbaseutils

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object SaveFile {
    @JvmStatic
    @JvmOverloads
    fun saveToInternalStorage(
        context: Context,
        bitmapImage: Bitmap,
        fileName: String,
        override: Boolean,
        compressFormat: Bitmap.CompressFormat? = null
    ): String {
        val cw = ContextWrapper(context)
        // path to /data/data/<package>/app_imageDir, created if missing
        val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val mypath = File(directory, fileName)

        if (mypath.exists()) {
            // Keeps the existing file untouched; callers get its path whether or not it matches
            // this bitmap.
            if (!override) return mypath.absolutePath
            mypath.delete()
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            if (compressFormat != null) {
                // Quality 100 applies to lossy formats; PNG ignores the quality value.
                bitmapImage.compress(compressFormat, 100, fos)
            } else {
                bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            try {
                if (fos != null) {
                    fos.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Returned even when the write threw, because the exception is only printed, so the file
        // may be missing or incomplete.
        return mypath.absolutePath
    }
}
