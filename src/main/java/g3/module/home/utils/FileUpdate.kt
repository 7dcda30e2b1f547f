/*
 * Deletes the file at path; returns false when nothing was deleted.
 */
package g3.module.home.utils

import java.io.File

object FileUpdate {
    fun deleteFile(path: String): Boolean {
        return File(path).delete()
    }
}
