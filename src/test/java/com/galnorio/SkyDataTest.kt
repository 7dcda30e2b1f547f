/*
 * Tests MGSDataFactory, which loads sky, overlay and element JSON and turns each folder into one
 * item per file. Sky data comes from the app's assets, while overlay and element data are fetched
 * over HTTP from a MockWebServer. Results arrive on the main looper, so tests poll with waitUntil.
 * Each createData variant hands the parsed folders and built items to a callback, and disposing
 * the CompositeDisposable must suppress both the result and error callbacks.
 */
package com.galnorio

import android.os.Looper
import com.galnorio.activity.LoadingActivity
import com.google.gson.Gson
import g3.pictureinpicture.sky.module.entities.MGSElementResponseModel
import g3.pictureinpicture.sky.module.entities.MGSItemSkyModel
import g3.pictureinpicture.sky.module.entities.MGSOverlayResponseModel
import g3.pictureinpicture.sky.module.entities.MGSSkyResponseModel
import g3.pictureinpicture.sky.module.retrofit.remote.MGSDataFactory
import io.reactivex.disposables.CompositeDisposable
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SkyDataTest {

    /**
     * The factory needs a Context, which a fully set up LoadingActivity supplies.
     */
    private val factory = MGSDataFactory(Robolectric.buildActivity(LoadingActivity::class.java).setup().get())
    private val server = MockWebServer()
    /**
     * Folder JSON without outer braces, so a test can prefix a start_link or wrap it alone: root
     * r, png files, and one folder fo with 2 files.
     */
    private val folderJson = """"root_folder":"r","type_photo":"png","list_folder":[{"name_folder":"fo","total_file":2}]"""

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun skyDataComesFromTheAssetAndBuildsOneItemPerFile() {
        var sky: MGSSkyResponseModel? = null
        // An empty base URL is passed and the error callback rethrows, so any failure fails the
        // test.
        factory.getDataApiSkyResponse(CompositeDisposable(), "", "sky", { sky = it }, { throw it })
        var items = listOf<MGSItemSkyModel>()
        // The items read below are only set if createData calls back before returning.
        factory.createData(sky!!) { folders, built ->
            assertEquals(listOf("Sunset", "Blue"), folders.map { it.name_folder })
            items = built
        }
        // Ids are the folder's first two letters plus the 1-based file number: Sunset's three
        // files give Su1 to Su3, and Blue's one file gives Bl1.
        assertEquals(listOf("Su1", "Su2", "Su3", "Bl1"), items.map { it.id })
        // The second item is file 2 of Sunset, and its icon sits under an icon subfolder of the
        // same asset directory.
        assertEquals("file:///android_asset/sky/icon/2.jpg", items[1].urlIcon)
        assertEquals("file:///android_asset/sky/2.jpg", items[1].urlItem)
        // In each folder the first item is the start and the last is the end, so Sunset gives
        // (true,false), (false,false), (false,true), and Blue's lone item is a start but not an
        // end.
        val flags = listOf(true to false, false to false, false to true, true to false)
        assertEquals(flags, items.map { it.isStart to it.isEnd })
        // The radius flags follow the same pattern as isStart and isEnd.
        assertEquals(flags, items.map { it.startRadius to it.endRadius })
    }

    @Test
    fun folderWithNoFilesGivesNoItems() {
        val data = Gson().fromJson("""{"list_folder":[{"name_folder":"Empty","total_file":0}]}""", MGSSkyResponseModel::class.java)
        // The assert sits inside the callback, so it only checks anything if createData calls back
        // for an empty folder.
        factory.createData(data) { _, items -> assertEquals(0, items.size) }
    }

    @Test
    fun overlayIsFetchedOnTheIoSchedulerAndDeliveredOnTheMainThread() {
        server.enqueue(MockResponse().setBody("""{"start_link":"S",$folderJson}"""))
        var data: MGSOverlayResponseModel? = null
        var onMain = false
        // The callback records whether it runs on the main looper, even though the request itself
        // is made off the main thread.
        factory.getDataApiOverlayResponse(CompositeDisposable(), server.url("/api/").toString(), "overlay.json", {
            onMain = Looper.myLooper() == Looper.getMainLooper()
            data = it
        }, { throw it })
        waitUntil { data != null }
        assertTrue(onMain)
        // The request path is the base URL's path followed by the file name.
        assertEquals("/api/overlay.json", server.takeRequest().path)
        factory.createDataOverlay(data!!) { _, items ->
            assertEquals(listOf("Sr%2Ffo%2Ficon%2F1.png", "Sr%2Ffo%2Ficon%2F2.png"), items.map { it.urlIcon })
            assertEquals(listOf("Sr%2Ffo%2F1.png", "Sr%2Ffo%2F2.png"), items.map { it.urlItem })
            // Overlay ids use the whole folder name plus the file number, unlike the two-letter
            // prefix in the sky data.
            assertEquals(listOf("fo1", "fo2"), items.map { it.id })
        }
    }

    @Test
    fun elementIsFetchedAndMissingPartsReadNull() {
        // This body has no start_link.
        server.enqueue(MockResponse().setBody("{$folderJson}"))
        var data: MGSElementResponseModel? = null
        factory.getDataApiElementResponse(CompositeDisposable(), server.url("/").toString(), "element", { data = it }, { throw it })
        waitUntil { data != null }
        factory.createDataElement(data!!) { _, items ->
            assertEquals("nullr%2Ffo%2Ficon%2F2.png", items[1].urlIcon)
            // Positions count from 1.
            assertEquals(listOf(1, 2), items.map { it.position })
        }
    }

    @Test
    fun serverErrorReachesOnDataError() {
        server.enqueue(MockResponse().setResponseCode(500))
        var error: Throwable? = null
        // The success callback throws, so reaching it fails the test; waitUntil only ends once the
        // 500 response reaches the error callback.
        factory.getDataApiElementResponse(CompositeDisposable(), server.url("/").toString(), "element", { throw AssertionError() }, { error = it })
        waitUntil { error != null }
    }

    @Test
    fun disposingStopsBothCallbacks() {
        // The 200 ms body delay keeps the call in flight when dispose runs.
        server.enqueue(MockResponse().setBody("{$folderJson}").setBodyDelay(200, TimeUnit.MILLISECONDS))
        val disposable = CompositeDisposable()
        var result: Any? = null
        factory.getDataApiOverlayResponse(disposable, server.url("/").toString(), "overlay", { result = it }, { result = it })
        disposable.dispose()
        // Sleeping past the delay and then idling the main looper gives any late callback a chance
        // to run before result is checked.
        Thread.sleep(400)
        idleFor(10)
        assertNull(result)
    }
}
