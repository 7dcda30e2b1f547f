/*
 * Robolectric checks of the gallery screen over the app's private imageDir folder: listing, the
 * single-photo viewer, selection mode, and the delete, edit, collage, share and wallpaper actions.
 * Each test opens the gallery with photos named as passed to openGallery and acts through clicks.
 * It then reads the outcome from views, toasts, started intents, debug logs under
 * GalleryPhotoActivity.TAG, and the mListImage and mListSave lists. The tall screen keeps each
 * used cell laid out.
 */
package com.galnorio

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorio.activity.GalleryPhotoActivity
import com.galnorio.canvas.activity.CanvasCollageActivity
import g3.module.home.dialog.DialogDeleteImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class GalleryTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same private imageDir that GalleryPhotoActivity.getPathFolder points the gallery at.
     */
    private val folder = app.getDir("imageDir", Context.MODE_PRIVATE)

    private fun names(gallery: GalleryPhotoActivity) = gallery.mListImage.map { File(it.mPath).name }

    private fun item(gallery: GalleryPhotoActivity, position: Int) =
        gallery.findViewById<RecyclerView>(R.id.mgRcvGallery).findViewHolderForAdapterPosition(position)!!.itemView

    private fun visibility(gallery: GalleryPhotoActivity, id: Int) = gallery.findViewById<View>(id).visibility

    private fun click(gallery: GalleryPhotoActivity, id: Int) = gallery.findViewById<View>(id).performClick()

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Long-press on cell 0 enters selection mode and selects it; each tap on cells 1 until count
     * adds one, so count photos end up selected.
     */
    private fun select(gallery: GalleryPhotoActivity, count: Int) {
        item(gallery, 0).performLongClick()
        (1 until count).forEach { item(gallery, it).performClick() }
    }

    @Test
    fun listsOnlyJpgAndPngPhotosInTheCodesOrder() {
        File(folder, "notes.txt").writeText("not a photo")
        val gallery = openGallery("a.jpg", "B.PNG", "c.png")
        // Expected order is the folder listing reversed, without notes.txt; B.PNG being listed
        // shows the extension check ignores case.
        val expected = folder.list()!!.filter { it != "notes.txt" }.reversed()
        assertEquals(expected, names(gallery))
        assertEquals(3, gallery.findViewById<RecyclerView>(R.id.mgRcvGallery).adapter!!.itemCount)
        assertEquals(View.GONE, visibility(gallery, R.id.mgTvNoImageGallery))
    }

    @Test
    fun emptyOrUnlistableFolderShowsTheEmptyText() {
        val gallery = openGallery()
        assertEquals(View.VISIBLE, visibility(gallery, R.id.mgTvNoImageGallery))
        // Replacing the folder with a plain file makes its listing fail; the empty text must still
        // show instead of a crash.
        folder.delete()
        folder.writeText("a file where the folder was")
        assertEquals(View.VISIBLE, visibility(openGallery(), R.id.mgTvNoImageGallery))
    }

    @Test
    fun tapOpensTheViewerAndBothBacksCloseIt() {
        val gallery = openGallery("a.jpg")
        item(gallery, 0).performClick()
        assertEquals(View.VISIBLE, visibility(gallery, R.id.mgLayoutViewGallery))
        // Back closes the viewer without finishing; the on-screen back does the same, and pressing
        // it again with the viewer closed finishes the activity.
        gallery.onBackPressed()
        assertEquals(View.GONE, visibility(gallery, R.id.mgLayoutViewGallery))
        assertFalse(gallery.isFinishing)
        item(gallery, 0).performClick()
        tap(gallery.findViewById(R.id.mgLayoutBackGallery))
        assertEquals(View.GONE, visibility(gallery, R.id.mgLayoutViewGallery))
        tap(gallery.findViewById(R.id.mgLayoutBackGallery))
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun viewerDeleteAsksThenRemovesOnlyOnDelete() {
        val gallery = openGallery("a.jpg", "b.jpg")
        val path = gallery.mListImage[0].mPath
        val kept = names(gallery)[1]
        item(gallery, 0).performClick()
        click(gallery, R.id.mgLayoutViewDelete)
        val dialog = ShadowDialog.getLatestDialog() as DialogDeleteImage
        dialog.findViewById<TextView>(R.id.btnCancelDeleteImage).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(File(path).exists())

        click(gallery, R.id.mgLayoutViewDelete)
        dialog.findViewById<TextView>(R.id.btnDeleteImage).performClick()
        // Delete removes the file, drops it from the list, closes the viewer and shows the success
        // toast.
        assertFalse(File(path).exists())
        assertEquals(listOf(kept), names(gallery))
        assertEquals(View.GONE, visibility(gallery, R.id.mgLayoutViewGallery))
        assertEquals(app.getString(R.string.string_delete_succses), toast())
    }

    @Test
    fun viewerSetsWallpaperSharesAndEdits() {
        val gallery = openGallery("a.jpg")
        val path = gallery.mListImage[0].mPath
        item(gallery, 0).performClick()
        click(gallery, R.id.mgLayoutViewWallpaper)
        assertEquals(app.getString(R.string.string_toast_successful_wallpaer), toast())

        click(gallery, R.id.mgLayoutViewShare)
        // Intent.createChooser wraps the send intent, so it is read back from the chooser's
        // EXTRA_INTENT.
        val send = shadowOf(gallery).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The URI uses the package's fileprovider authority and shows the provider serving this
        // folder under images/.
        assertEquals("content://com.galnorio.fileprovider/images/a.jpg", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())

        click(gallery, R.id.mgLayoutViewEdit)
        // Viewer edit reaches onClickViewEditGallery, whose log line is the only trace it leaves.
        assertEquals(listOf("onClickViewEditGallery $path"), ShadowLog.getLogsForTag(GalleryPhotoActivity.TAG).map { it.msg })
    }

    @Test
    fun longPressEntersSelectionTapsToggleAndBackLeaves() {
        val gallery = openGallery("a.jpg", "b.jpg", "c.jpg")
        select(gallery, 2)
        assertEquals(View.VISIBLE, visibility(gallery, R.id.mgLayoutBottomGallery))
        assertEquals(listOf(true, true, false), gallery.mListImage.map { it.mSelectItemClick })
        item(gallery, 1).performClick()
        // Tapping a selected cell deselects it, so mListSave keeps only position 0.
        assertEquals(listOf(0), gallery.mListSave.map { it.postion })
        // The overlay is set only when a cell is bound, so the check waits first.
        idleFor(10)
        assertEquals(View.VISIBLE, item(gallery, 0).findViewById<View>(R.id.viewSelectGallery).visibility)
        // Back in selection mode leaves it: bottom bar hidden, every flag cleared, activity still
        // open.
        gallery.onBackPressed()
        idleFor(300)
        assertEquals(View.GONE, visibility(gallery, R.id.mgLayoutBottomGallery))
        assertEquals(listOf(false, false, false), gallery.mListImage.map { it.mSelectItemClick })
        assertFalse(gallery.isFinishing)
        // With nothing selected, delete, edit and collage each show please_choose_photo; the toast
        // shadow is reset before each click so an older toast cannot satisfy the check.
        listOf(R.id.mgGalleryDelete, R.id.mgGalleryEdit, R.id.mgGalleryCollage).forEach {
            ShadowToast.reset()
            click(gallery, it)
            assertEquals(app.getString(R.string.please_choose_photo), toast())
        }
    }

    @Test
    fun editNeedsExactlyOnePhoto() {
        val gallery = openGallery("a.jpg", "b.jpg")
        select(gallery, 2)
        // Two selected: edit refuses with warning_select_image_edit. After cell 1 is deselected,
        // exactly one remains, and edit reaches onClickEditGallery with cell 0's path.
        click(gallery, R.id.mgGalleryEdit)
        assertEquals(app.getString(R.string.warning_select_image_edit), toast())
        item(gallery, 1).performClick()
        click(gallery, R.id.mgGalleryEdit)
        assertEquals(listOf("onClickEditGallery ${gallery.mListImage[0].mPath}"), ShadowLog.getLogsForTag(GalleryPhotoActivity.TAG).map { it.msg })
    }

    @Test
    fun collageTakesOneToNinePhotosAndSendsOnlyTheCurrentSelection() {
        val gallery = openGallery(*(1..10).map { "p$it.jpg" }.toTypedArray())
        select(gallery, 10)
        // Ten selected is one above the collage limit, so only warning_select_image shows.
        click(gallery, R.id.mgGalleryCollage)
        assertEquals(app.getString(R.string.warning_select_image), toast())
        // Deselecting cell 9 leaves nine; collage is then pressed twice and must start
        // CanvasCollageActivity both times.
        item(gallery, 9).performClick()
        click(gallery, R.id.mgGalleryCollage)
        click(gallery, R.id.mgGalleryCollage)
        val started = shadowOf(gallery).nextStartedActivity
        assertEquals(CanvasCollageActivity::class.java.name, started.component!!.className)
        // The list sent is the selection in reverse: cells were chosen 0, 1, ..., 8, so paths run
        // from 8 down to 0.
        val expected = (8 downTo 0).map { gallery.mListImage[it].mPath }
        assertEquals(expected, started.getStringArrayListExtra("TYPE_BEAUTY_COLLAGE_CANVAS"))
        // nextStartedActivity removes the intent it returns, so this reads the second press.
        assertEquals(expected, shadowOf(gallery).nextStartedActivity.getStringArrayListExtra("TYPE_BEAUTY_COLLAGE_CANVAS"))
    }

    @Test
    fun deletingSelectedPhotosIsRefusedAboveSdk29AndDoneAtOrBelow() {
        val gallery = openGallery("a.jpg", "b.jpg", "c.jpg")
        select(gallery, 2)
        click(gallery, R.id.mgGalleryDelete)
        // At the default SDK level, above 29, deleting selected photos only shows
        // error_delete_file_android_Q.
        assertEquals(app.getString(R.string.error_delete_file_android_Q), toast())
        val chosen = gallery.mListSave.map { it.path }

        // SDK_INT is set to 29 by reflection and put back to 35 in finally, so later tests see the
        // usual level even if this one fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            click(gallery, R.id.mgGalleryDelete)
            (ShadowDialog.getLatestDialog() as DialogDeleteImage).findViewById<TextView>(R.id.btnDeleteImage).performClick()
            // Waits until only the unselected photo remains of the three.
            waitUntil { gallery.mListImage.size == 1 }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        assertTrue(chosen.none { File(it).exists() })
        assertEquals(app.getString(R.string.string_delete_succses), toast())
    }
}
