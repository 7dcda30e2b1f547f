/*
 * Turns ratios of the screen width into pixel sizes for views. The screen width is read once and
 * cached in widthScreen for all later calls. The context passed in must be an Activity.
 */
package com.galnorio.activity.home.ui.HomeFrame.data

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics

object DataUtils {
    var widthScreen: Int = 0
    @SuppressLint("ServiceCast")
    fun getSizeView(
        context: Context,
        ratioWidthToScreen: Float,
        ratioImage: Float
    ): Pair<Float, Float> {
        // Zero means the width has not been read yet. After the first call, later calls reuse that
        // width.
        if (widthScreen == 0) {
            widthScreen = getWidthScreen(context)
        }
        // The height is the width divided by ratioImage. For example, 0.25 of 1080 is 270, and 270
        // / 0.75 gives 360.
        return Pair(
            first = ratioWidthToScreen * widthScreen,
            second = ratioWidthToScreen * widthScreen / ratioImage
        )
    }

    @SuppressLint("ServiceCast")
    private fun getWidthScreen(context: Context): Int {
        val displaymetrics = DisplayMetrics()
        // Any context that is not an Activity makes this cast throw a ClassCastException.
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }
}
