package com.galnorio

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.galnorio.activity.HomeActivity
import com.galnorio.activity.LoadingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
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
    repeat(200) {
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
