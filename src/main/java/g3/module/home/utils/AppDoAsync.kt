package g3.module.home.utils

import android.os.Handler
import android.os.Looper

/**
 * Starts at once: doAsync runs on a worker thread, then uiThread runs on the main thread.
 */
class AppDoAsync(private val doAsync: () -> Unit, private val uiThread: () -> Unit) {

    init {
        Thread {
            doAsync()
            Handler(Looper.getMainLooper()).post { uiThread() }
        }.start()
    }
}
