package com.galnorio

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.galnorio.activity.GalleryPhotoActivity
import com.galnorio.activity.HomeActivity
import com.galnorio.activity.LoadingActivity
import org.junit.Assert.assertEquals
import nv.module.libbaseutils.SaveFile
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Presses and releases the view, as a finger would. */
fun tap(view: View) {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0f, 0f, 0))
}

/** Runs the main looper until the check holds, for work that ends on other threads. */
fun waitUntil(check: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(20)
    }
    fail("condition not met in time")
}

/** A launcher tap: LoadingActivity starts, and the home it opens is shown with its rows. */
fun startHome(): HomeActivity {
    val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
    val next = shadowOf(loading).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, next.component!!.className)
    val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().visible().get()
    idleFor(600)
    return home
}

/** Saves photos the way the app does, then opens the gallery from the home's button. */
fun openGallery(vararg names: String): GalleryPhotoActivity {
    val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
    names.forEach { SaveFile.saveToInternalStorage(RuntimeEnvironment.getApplication(), bitmap, it, true) }
    val home = startHome()
    tap(home.findViewById(R.id.llGallery))
    val gallery = Robolectric.buildActivity(GalleryPhotoActivity::class.java, shadowOf(home).nextStartedActivity)
        .setup().visible().get()
    idleFor(100)
    return gallery
}
