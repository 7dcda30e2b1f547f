package com.galnorio.activity.home.ui.HomeFrame

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The intro layer over the home screen. It is open when the home starts and closes itself when
 * its timer ends, unless the timer was cancelled first.
 */
class ManageIntro(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var countDownTimer: CountDownTimer? = object : CountDownTimer(TIME_OPEN, TIME_OPEN) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            checkIntroOpen()
        }
    }.start()

    /**
     * Closes the intro if it is still open.
     */
    fun checkIntroOpen() {
        if (visibility == VISIBLE) {
            visibility = GONE
        }
    }

    /**
     * Closes the intro and stops its timer.
     */
    fun hideIntro() {
        countDownTimer?.cancel()
        visibility = GONE
    }

    companion object {
        const val TIME_OPEN = 3000L
    }
}
