/*
 * Robolectric checks of the gallery-to-collage flow and of the rate popup reached from the home
 * list. The 3000dp-tall screen lays out enough rows that findViewHolderForAdapterPosition finds
 * each position used; the !! would fail otherwise.
 */
package com.galnorio

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.galnorio.activity.HomeActivity
import com.galnorio.canvas.activity.CanvasCollageActivity
import com.galnorio.dialog.PopupRate
import com.galnorio.magic.collage.CollageTemplateEdit
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class CollageRateTest {

    @Test
    fun collageFromTheGalleryShowsExactlyTheChosenPhotos() {
        val gallery = openGallery("a.jpg", "b.jpg", "c.jpg")
        val grid = gallery.findViewById<RecyclerView>(R.id.mgRcvGallery)
        // Long-press on cell 0 starts selection; taps on cells 1 and 2 add them, so three photos
        // are chosen.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        (1..2).forEach { grid.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        gallery.findViewById<LinearLayout>(R.id.mgGalleryCollage).performClick()
        val intent = shadowOf(gallery).nextStartedActivity
        // The collage screen is built from the very intent the gallery started, so the grid shows
        // exactly what was sent.
        val collage = Robolectric.buildActivity(CanvasCollageActivity::class.java, intent).setup().visible().get()
            .findViewById<CollageTemplateEdit>(R.id.collageTemplateEdit)
        fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }
        val rows = collage.children().map { row -> (row as ViewGroup).children().map { it as ImageView } }
        // Three photos give ceil(sqrt(3)) = 2 columns, so the grid has a row of 2 and a row of 1.
        assertEquals(listOf(2, 1), rows.map { it.size })
        val chosen = intent.getStringArrayListExtra("TYPE_BEAUTY_COLLAGE_CANVAS")!!.map { File(it).name }
        // Cells carry their file name as contentDescription, so this checks order as well as
        // content.
        assertEquals(chosen, rows.flatten().map { it.contentDescription })
        // Three distinct names rule out one photo shown twice.
        assertEquals(3, chosen.toSet().size)
        // Glide fills the cells off the main thread, so the test waits for every drawable.
        waitUntil { rows.flatten().all { it.drawable != null } }
    }

    private fun openRate(): Pair<HomeActivity, PopupRate> {
        val home = startHome()
        // Position 10 is the rate row; tapping it shows a PopupRate.
        tap(home.findViewById<RecyclerView>(R.id.rcViewHome).findViewHolderForAdapterPosition(10)!!.itemView)
        val popup = ShadowDialog.getLatestDialog() as PopupRate
        assertEquals(Color.TRANSPARENT, (popup.window!!.decorView.background as ColorDrawable).color)
        return home to popup
    }

    @Test
    fun rateStoresItsKeysOpensTheStorePageAndCloses() {
        val (home, popup) = openRate()
        assertFalse(PopupRate.isShowPopupRate())
        tap(popup.findViewById(R.id.btnRatePopupRate))
        assertFalse(popup.isShowing)
        val store = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.galnorio", store.dataString)
        // Rating stores KEY_SHOW_POPUP_RATE as true in Hawk, and isShowPopupRate then reports it.
        assertTrue(Hawk.get("KEY_SHOW_POPUP_RATE", false))
        assertTrue(PopupRate.isShowPopupRate())
    }

    @Test
    fun cancelClosesAndStoresNothing() {
        val (home, popup) = openRate()
        tap(popup.findViewById(R.id.btnCancelPopupRate))
        assertFalse(popup.isShowing)
        assertNull(shadowOf(home).nextStartedActivity)
        // A Hawk count of 0 shows that cancel wrote no key.
        assertEquals(0L, Hawk.count())
    }
}
