/*
 * Sets up a full-screen home screen with no title bar, creates its permission helper and
 * ManagerHome, records the screen width and wires four tap targets. Each target scales on touch
 * through UtilLibTouch and forwards the tap to a method of homeUiPhotoListener, which a caller
 * must assign; while it is null, taps do nothing. The intro methods look up the ManageIntro view
 * by id, so they work only after onCreate has set the content view. Permission results are handed
 * on to the PermissionApp created in onCreate.
 */
package com.galnorio.activity.home.ui.HomeFrame

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.galnorio.R
import com.galnorio.activity.home.ui.HomeUiPhotoListener
import com.galnorio.activity.homeuiphoto.libbaseutils.touch.UtilLibTouch

import lib.mylibutils.OnCustomClickListenerHome

import nv.module.libbaseutils.permission.PermissionApp

open class HomeUiPhotoActivity : AppCompatActivity() {


    /**
     * Screen width in pixels, set by getSizeScreen during onCreate.
     */
    private var widthScreen: Int = 0
    private var permissionApp: PermissionApp? = null

    var homeUiPhotoListener: HomeUiPhotoListener? = null

    private var managerHome: ManagerHome? = null

    /**
     * This field is assigned through setViewAdsHomeData or directly by a caller.
     */
    var viewAdsHome: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView or Android throws, and the
        // fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_home_type_one_supper)
        // The lambda given to PermissionApp has an empty body.
        permissionApp = PermissionApp(this) {}
        managerHome = ManagerHome(this)
        getSizeScreen()
        listener()

    }

    fun setViewAdsHomeData(view: LinearLayout) {
        viewAdsHome = view
    }

    fun cancelTimeOpen() {
        // If the ManageIntro view has no timer, the safe call below skips the cancel.
        val countDownTimer = findViewById<ManageIntro>(R.id.manageIntro).countDownTimer
        countDownTimer?.cancel()
    }

    fun hideIntro() {
        findViewById<ManageIntro>(R.id.manageIntro).checkIntroOpen()
    }

    fun hideAllIntro() {
        findViewById<ManageIntro>(R.id.manageIntro).hideIntro()
    }

    fun requestPermission() {
        permissionApp?.requestPermission(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionApp is assigned in onCreate, so the non-null assertion holds for results that
        // arrive after creation.
        permissionApp!!.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    private fun listener() {
        val llViewVip = findViewById<LinearLayout>(R.id.llViewVip)
        // Each callback reads homeUiPhotoListener when the tap happens, so a listener assigned
        // after onCreate still receives events.
        UtilLibTouch.setOnCustomTouchViewScale(llViewVip, object : OnCustomClickListenerHome {
            override fun OnCustomClick(v: View, action: MotionEvent) {
                homeUiPhotoListener?.onVip()
            }
        })
        val llPhotoEdit = findViewById<LinearLayout>(R.id.llPhotoEdit)
        UtilLibTouch.setOnCustomTouchViewScale(llPhotoEdit, object : OnCustomClickListenerHome {
            override fun OnCustomClick(v: View, action: MotionEvent) {
                homeUiPhotoListener?.onAllMagic()
            }
        })

        // Unlike the other three targets, this one is a RelativeLayout, and it forwards to the
        // remove-background entry.
        val btnEditHome = findViewById<RelativeLayout>(R.id.btnEditHome)
        UtilLibTouch.setOnCustomTouchViewScale(btnEditHome, object : OnCustomClickListenerHome {
            override fun OnCustomClick(v: View, action: MotionEvent) {
                homeUiPhotoListener?.onHomeRemoveBackgroundChanger()
            }
        })


        val llGallery = findViewById<LinearLayout>(R.id.llGallery)
        UtilLibTouch.setOnCustomTouchViewScale(llGallery, object : OnCustomClickListenerHome {
            override fun OnCustomClick(v: View, action: MotionEvent) {
                homeUiPhotoListener?.onGallery()
            }
        })

    }

    private fun getSizeScreen() {
        val displayMetrics = DisplayMetrics()
        // The whole DisplayMetrics is filled from the default display, but only the pixel width is
        // kept.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        widthScreen = displayMetrics.widthPixels

    }


}
