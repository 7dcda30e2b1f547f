/*
 * Points the shared gallery screen at this app's private imageDir folder and answers its
 * callbacks. Collage starts CanvasCollageActivity with the chosen paths under
 * TYPE_BEAUTY_COLLAGE_CANVAS, share offers one file through a system chooser, and both edit
 * callbacks only write a debug log under TAG, which tests read back. onCreate registers this
 * activity as the gallery's listener after the base setup.
 */
package com.galnorio.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.FileProvider
import com.galnorio.canvas.activity.CanvasCollageActivity
import g3.module.home.activity.GalleryActivity
import g3.module.home.appinterface.GalleryListener
import java.io.File

/**
 * The gallery of the photos the app saved (SaveFile's imageDir).
 */
class GalleryPhotoActivity : GalleryActivity(), GalleryListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGalleryListener = this
    }

    override fun getPathFolder() {
        parentDirectory = getDir("imageDir", MODE_PRIVATE).absolutePath
    }

    override fun onClickCollageGallery(listPath: ArrayList<String>) {
        startActivity(
            Intent(this, CanvasCollageActivity::class.java)
                .putStringArrayListExtra("TYPE_BEAUTY_COLLAGE_CANVAS", listPath)
        )
    }

    override fun onClickViewShareGallery(path: String) {
        // The path becomes a content URI of the app's own FileProvider; the read grant lets
        // whichever app is chosen open it.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(path))
        val share = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(share, null))
    }

    override fun onClickEditGallery(path: String) {
        Log.d(TAG, "onClickEditGallery $path")
    }

    override fun onClickViewEditGallery(path: String) {
        Log.d(TAG, "onClickViewEditGallery $path")
    }

    companion object {
        const val TAG = "GalleryPhotoActivity"
    }
}
