/*
 * Robolectric checks of the home screen: the list's row types, list-row headers and items, every
 * tap reaching HomeActivity's callbacks, the rate row and gallery button, native ad requests,
 * runtime permissions and the intro overlay's timer. Callbacks are seen, in call order, through
 * HomeActivity's debug log under its TAG. The tall screen keeps all eleven rows and their inner
 * items laid out.
 */
package com.galnorio

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorio.activity.GalleryPhotoActivity
import com.galnorio.activity.HomeActivity
import com.galnorio.activity.home.ui.HomeFrame.ManageIntro
import com.galnorio.activity.home.ui.HomeFrame.data.entities.DataHome
import com.galnorio.dialog.PopupRate
import com.google.gson.Gson
import com.moduleadsmanager.AdsManager
import com.moduleconnectlibwithads.InstanceConnectLibWithAds
import nv.module.homeuiphoto.ui.Home.adapter.HomeAdapter
import nv.module.libbaseutils.permission.PermissionApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class HomeTest {

    private fun rows(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.rcViewHome)

    private fun row(home: HomeActivity, position: Int) =
        rows(home).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * An item inside a list row's rcItemList; both the row and the item must be bound or the !!
     * fails.
     */
    private fun item(home: HomeActivity, position: Int, index: Int) =
        row(home, position).findViewById<RecyclerView>(R.id.rcItemList)
            .findViewHolderForAdapterPosition(index)!!.itemView

    private fun hostCalls() = ShadowLog.getLogsForTag(HomeActivity.TAG).map { it.msg }

    @Test
    fun launcherTapShowsTheHomeRowsAndFadesTheLoadingOut() {
        val home = startHome()
        val adapter = rows(home).adapter!!
        val (b, l, a, r) = listOf(HomeAdapter.Item_BANNER, HomeAdapter.Item_LIST, HomeAdapter.Item_ADS, HomeAdapter.Item_RATE)
        // Eleven rows: banner and list rows, one ads row at 4, two banners together at 7 and 8,
        // and the rate row last at 10.
        assertEquals(listOf(b, l, b, l, a, b, l, b, b, l, r), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        assertEquals(View.GONE, home.findViewById<View>(R.id.llLoadingHome).visibility)
        val banner = row(home, 0).findViewById<ImageView>(R.id.imgBanner)
        val firstItem = item(home, 1, 0).findViewById<ImageView>(R.id.imgItemBg)
        // Images arrive after layout, so the test waits for both drawables.
        waitUntil { banner.drawable != null && firstItem.drawable != null }
    }

    @Test
    fun listRowsShowTitleViewAllAndTheirItems() {
        val home = startHome()
        fun header(position: Int) = row(home, position).findViewById<TextView>(R.id.txtHomeList).text.toString()
        fun viewAll(position: Int) = row(home, position).findViewById<View>(R.id.txtViewAll).visibility
        fun itemCount(position: Int) = row(home, position).findViewById<RecyclerView>(R.id.rcItemList).adapter!!.itemCount
        // List rows sit at 1, 3, 6 and 9. Only rows 1 and 6 show View all, and the last row has an
        // empty title and two items where the others have three.
        assertEquals(listOf("Magic love", "Color filters", "Backgrounds", ""), listOf(1, 3, 6, 9).map { header(it) })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), listOf(1, 3, 6, 9).map { viewAll(it) })
        assertEquals(listOf(3, 3, 3, 2), listOf(1, 3, 6, 9).map { itemCount(it) })
    }

    @Test
    fun emptyTitleListAndUnknownTypesGiveEmptyHeaderAndRateRows() {
        val home = startHome()
        // A hand-built DataHome: a LIST whose title array is empty, a row of unknown type OTHER,
        // and a row with no fields.
        val data = Gson().fromJson(
            """{"data":[{"type":"LIST","property":{"title":[],"folder":"home/List/sky/","type_photo":".png",
              "list_photo":[{"cate":"sky","total_photo":1}]}},{"type":"OTHER"},{}]}""", DataHome::class.java
        )
        val adapter = HomeAdapter(arrayListOf(data), null, { _, _, _ -> }, { _, _ -> })
        rows(home).adapter = adapter
        idleFor(100)
        assertEquals("", row(home, 0).findViewById<TextView>(R.id.txtHomeList).text.toString())
        // Both the unknown type and the missing type fall back to the rate view type.
        assertEquals(listOf(HomeAdapter.Item_RATE, HomeAdapter.Item_RATE), listOf(1, 2).map { adapter.getItemViewType(it) })
    }

    @Test
    fun eachTapReachesTheHostWithItsArguments() {
        val home = startHome()
        // Banner rows 0, 2, 5, 7 and 8 give the first five expected calls; row 8 and item 0 of row
        // 9 both lead to onHomeSkyColor.
        listOf(0, 2, 5, 7, 8).forEach { row(home, it).performClick() }
        // Item 2 of the Magic love row logs its index and category, onListMagic 2 love; item 1 of
        // the Backgrounds row gives onListBackGroundChanger 1 nature.
        item(home, 1, 2).performClick()
        item(home, 3, 0).performClick()
        item(home, 6, 1).performClick()
        item(home, 9, 0).performClick()
        // View all on the Magic love row and the photo-edit button both lead to onAllMagic; VIP
        // gives onVip and the edit button onHomeRemoveBackgroundChanger.
        tap(row(home, 1).findViewById(R.id.txtViewAll))
        listOf(R.id.llViewVip, R.id.llPhotoEdit, R.id.btnEditHome).forEach { tap(home.findViewById(it)) }
        assertEquals(
            listOf(
                "onHomeMagic", "onHomeHairColor", "onHomeBackgroundChanger", "onRemoverObject", "onHomeSkyColor",
                "onListMagic 2 love", "onFilter", "onListBackGroundChanger 1 nature", "onHomeSkyColor",
                "onAllMagic", "onVip", "onAllMagic", "onHomeRemoveBackgroundChanger"
            ), hostCalls()
        )
    }

    @Test
    fun rateRowShowsThePopupAndGalleryButtonOpensTheGallery() {
        val home = startHome()
        // The rate row shows a PopupRate at once; the gallery button then starts
        // GalleryPhotoActivity.
        tap(row(home, 10))
        assertTrue(ShadowDialog.getLatestDialog() is PopupRate && ShadowDialog.getLatestDialog().isShowing)
        tap(home.findViewById(R.id.llGallery))
        assertEquals(GalleryPhotoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun adsRowAsksForANativeAdOnlyWhenAdsAreOn() {
        startHome()
        // Without adsControl set, the first home logs nothing under the ads connector's tag.
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag(InstanceConnectLibWithAds.TAG))
        // With AdsControl(true) the ADS row adds its layout, then loads a native_large ad; finally
        // clears adsControl so other tests start with ads off.
        AdsManager.getInstance().adsControl = AdsManager.AdsControl(true)
        try {
            startHome()
            assertEquals(
                listOf("addLayoutToList native_large", "loadAdsNative native_large"),
                ShadowLog.getLogsForTag(InstanceConnectLibWithAds.TAG).map { it.msg })
        } finally {
            AdsManager.getInstance().adsControl = null
        }
    }

    @Test
    fun requestPermissionAsksOnlyWhenOneIsMissing() {
        val home = startHome()
        // With no permission granted, requestPermission asks for all of PermissionApp.PERMISSIONS.
        home.requestPermission()
        assertEquals(PermissionApp.PERMISSIONS.toList(), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
        val granted = startHome()
        // Once all are granted, a new request asks for nothing, so no request is recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionApp.PERMISSIONS)
        granted.requestPermission()
        assertNull(shadowOf(granted).lastRequestedPermission)
    }

    @Test
    fun permissionResultRunsTheCallbackOrMarksDoNotAsk() {
        val home = startHome()
        var successes = 0
        val permissionApp = PermissionApp(home) { successes++ }
        val permissions = arrayOf(Manifest.permission.CAMERA)
        permissionApp.onRequestPermissionsResult(PermissionApp.PERMISSION_ALL, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED), home)
        assertEquals(1, successes)
        // mIsDoNotShowClicked is static, so it is cleared first; the denial below must set it
        // without running the callback.
        PermissionApp.mIsDoNotShowClicked = false
        permissionApp.onRequestPermissionsResult(PermissionApp.PERMISSION_ALL, permissions, intArrayOf(PackageManager.PERMISSION_DENIED), home)
        assertEquals(1, successes)
        assertTrue(PermissionApp.mIsDoNotShowClicked)
        val two = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // One denial among the results is enough to withhold the callback, even with the other
        // granted.
        permissionApp.onRequestPermissionsResult(PermissionApp.PERMISSION_ALL, two, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED), home)
        assertEquals(1, successes)
        // The activity's own handler must accept a result without throwing; nothing else is
        // checked.
        home.onRequestPermissionsResult(PermissionApp.PERMISSION_ALL, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    @Test
    fun introClosesByItsTimerUnlessCancelledAndOnHideCalls() {
        val home = startHome()
        val intro = home.findViewById<ManageIntro>(R.id.manageIntro)
        // After cancelTimeOpen the intro is still open once TIME_OPEN, 3000 ms, has passed;
        // hideIntro then closes it.
        home.cancelTimeOpen()
        idleFor(ManageIntro.TIME_OPEN)
        assertEquals(View.VISIBLE, intro.visibility)
        home.hideIntro()
        assertEquals(View.GONE, intro.visibility)

        // A fresh home left alone closes its intro when the 3000 ms timer ends, through
        // checkIntroOpen.
        val timed = startHome().findViewById<ManageIntro>(R.id.manageIntro)
        idleFor(ManageIntro.TIME_OPEN)
        assertEquals(View.GONE, timed.visibility)

        val other = startHome()
        other.hideAllIntro()
        assertEquals(View.GONE, other.findViewById<View>(R.id.manageIntro).visibility)
    }
}
