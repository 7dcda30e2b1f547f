/*
 * Exercises four separate pieces of the app under Robolectric: the frame list adapter on the real
 * home screen, saving bitmaps to internal storage, the key-scoped list cache, and the access token
 * built for the device. Each test stands alone. The first and last tests reach the home through
 * startHome, and the class-wide tall screen lets every list row be laid out at once.
 */
package com.galnorio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.galnorio.activity.home.ui.HomeFrame.ManagerHome
import com.galnorio.activity.home.ui.HomeFrame.adapter.FrameHomeAdapter
import com.galnorio.activity.home.ui.HomeFrame.data.DataUtils
import com.galnorio.activity.homeuiphoto.utisl.HawkUtils
import com.galnorio.magic.frameart.data.entities.FrameArt
import com.galnorio.magic.frameart.data.entities.ListMagic
import nv.module.libbaseutils.SaveFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The 3000dp height makes the RecyclerView lay out every row, so findViewHolderForAdapterPosition
 * returns a holder even for the tenth row instead of null.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class PartsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a list holding one FrameArt whose listMagic has count entries numbered from 1, each
     * with folder "fn" and name "Frame n"; for count 12 the last entry is "f12" / "Frame 12".
     */
    private fun frames(count: Int) = arrayListOf(FrameArt().apply {
        listMagic = ArrayList((1..count).map { n -> ListMagic().apply { nameFolder = "f$n"; name = "Frame $n" } })
    })

    @Test
    fun frameCoversShowAtMostTenRowsSizedByDataUtilsAndReportTaps() {
        val home = startHome()
        var taps = 0
        val list = home.findViewById<RecyclerView>(R.id.rcViewHome)
        // The adapter is swapped in after the home is shown, and the click lambda only counts
        // calls; idling 100 ms lets the new rows bind and lay out.
        list.adapter = FrameHomeAdapter(frames(12)) { taps++ }
        idleFor(100)
        // Twelve frames yield ten rows, because the row count is capped at 10.
        assertEquals(10, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(9)!!.itemView
        assertEquals("Frame 10", row.findViewById<TextView>(R.id.desFrame).text.toString())
        // getSizeView returns a float pair, while the cover's layout params hold the same values
        // truncated with toInt().
        val size = DataUtils.getSizeView(home, 0.25f, 0.75f)
        val cover = row.findViewById<ImageView>(R.id.imgIconFrame).layoutParams
        assertEquals(size.first.toInt() to size.second.toInt(), cover.width to cover.height)
        // A down/up pair on the row must reach the adapter's callback exactly once.
        tap(row)
        assertEquals(1, taps)
        // One FrameArt with seven entries gives seven rows, which is under the cap, and an empty
        // FrameArt list gives zero rows rather than failing.
        assertEquals(listOf(7, 0), listOf(frames(7), arrayListOf()).map { FrameHomeAdapter(it) {}.itemCount })
    }

    /**
     * NATIVE graphics mode makes bitmaps hold real pixels and encode to real image bytes, so the
     * saved files can be decoded and inspected.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveFileWritesIntoImageDirAndKeepsOrReplacesAFile() {
        fun bitmap(color: Int) = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val path = SaveFile.saveToInternalStorage(app, bitmap(Color.RED), "p.jpg", false)
        assertEquals(File(app.getDir("imageDir", Context.MODE_PRIVATE), "p.jpg").absolutePath, path)
        // Decodes the file and checks the red channel of the centre pixel; the threshold of 200
        // leaves room for JPEG's lossy colour shift.
        fun red() = Color.red(File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }.getPixel(4, 4)) > 200
        // The file starts with the JPEG start-of-image marker, so the default format is JPEG.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), File(path).readBytes().take(2))
        // With false, a second save under the same name leaves the existing red file in place.
        SaveFile.saveToInternalStorage(app, bitmap(Color.BLUE), "p.jpg", false)
        assertTrue(red())
        // With true, the blue bitmap overwrites the file.
        SaveFile.saveToInternalStorage(app, bitmap(Color.BLUE), "p.jpg", true)
        assertFalse(red())
        val png = SaveFile.saveToInternalStorage(app, bitmap(Color.RED), "q.png", false, Bitmap.CompressFormat.PNG)
        // Bytes 1 to 3 of a PNG signature spell "PNG", which shows the format argument is
        // honoured.
        assertEquals("PNG", String(File(png).readBytes(), 1, 3))
    }

    @Test
    fun hawkUtilsKeepsItsListUnderOneKey() {
        // Later reads go through fresh HawkUtils built with the same key, so the list lives under
        // the key and not in the instance.
        val cache = HawkUtils<String>("frames")
        cache.addCacheItem("a")
        cache.addCacheItem("b")
        assertTrue(cache.isItemExist("a"))
        cache.removeItem("a")
        // Removing an absent item must not throw and must leave the list unchanged.
        cache.removeItem("missing")
        assertFalse(cache.isItemExist("a"))
        assertEquals(listOf("b"), HawkUtils<String>("frames").getListAllDataCache())
        // addAllDataCache replaces the stored list, so "b" is gone afterwards rather than kept
        // ahead of x and y.
        cache.addAllDataCache(arrayListOf("x", "y"))
        assertEquals(listOf("x", "y"), HawkUtils<String>("frames").getListAllDataCache())
    }

    @Test
    fun accessTokenIsAnHs256JwtOfTheDevicePayload() {
        // ANDROID_ID must be set before the token is built, because it becomes the client_id
        // claim.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val token = ManagerHome(startHome()).generateAccessToken()
        // verify throws if the signature does not match the HMAC-256 key or if the token has
        // expired, so passing it checks both.
        val jwt = JWT.require(Algorithm.HMAC256("YOUR_JWT_SECRET")).build().verify(token)
        assertEquals("HS256", jwt.algorithm)
        assertEquals(mapOf("type" to 2, "client_id" to "device-1"), jwt.getClaim("data").asMap())
        // exp is pinned to an exact value, so the token does not depend on when the test runs.
        assertEquals(253382892293L, jwt.getClaim("exp").asLong())
    }
}
