/*
 * Full-screen rating dialog with a transparent background and two scaling buttons whose touches
 * arrive in OnCustomClick. Pressing rate stores two Hawk flags, runs onApply and closes; cancel
 * only closes, so no flag changes. The static isShowPopupRate lets other code check, without a
 * dialog, whether rate was pressed before.
 */
package com.galnorio.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.galnorio.R
import com.orhanobut.hawk.Hawk
import lib.mylibutils.OnCustomClickListener
import lib.mylibutils.UtilLibAnimKotlin
import mylibsutil.util.UtilDialog

class PopupRate(private val activity: Activity, private val onApply: () -> Unit) :
    Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen), OnCustomClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UtilDialog.setBackGroundTras(this)
        setCancelable(true)
        setContentView(R.layout.popup_rate)

        // An empty listener makes taps on the card itself do nothing.
        findViewById<CardView>(R.id.layoutRootPopupRate).setOnClickListener { }
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<TextView>(R.id.btnRatePopupRate), this)
        UtilLibAnimKotlin.setOnCustomTouchViewScaleNotOther(findViewById<TextView>(R.id.btnCancelPopupRate), this)

    }

    companion object {
        private const val KEY_SHOW_POPUP_RATE = "KEY_SHOW_POPUP_RATE"
        private const val KEY_COUNT_TO_OPEN_POPUP_RATE = "KEY_COUNT_TO_OPEN_POPUP_RATE_FOLDER"
        fun isShowPopupRate(): Boolean {
            return Hawk.get(KEY_COUNT_TO_OPEN_POPUP_RATE, false)
        }
    }

    override fun OnCustomClick(v: View?, event: MotionEvent?) {
        // Throws on a null view; ids other than the two buttons are ignored.
        when (v!!.id) {
            R.id.btnCancelPopupRate -> dismiss()

            R.id.btnRatePopupRate -> {
                Hawk.put(KEY_SHOW_POPUP_RATE, true)
                onApply.invoke()
                // Written after onApply, so the callback still sees isShowPopupRate as it was
                // before this press.
                Hawk.put(KEY_COUNT_TO_OPEN_POPUP_RATE, true)
                dismiss()
            }
        }
    }


}
