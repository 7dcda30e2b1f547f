/*
 * Gives home views UtilLibAnimKotlin's press-shrink touch handling, passing the home listener
 * through unchanged as its click callback.
 */
package com.galnorio.activity.homeuiphoto.libbaseutils.touch

import android.view.View
import lib.mylibutils.OnCustomClickListenerHome
import lib.mylibutils.UtilLibAnimKotlin

object UtilLibTouch {
    fun setOnCustomTouchViewScale(view: View, listener: OnCustomClickListenerHome) {
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(view, listener)
    }
}
