/*
 * Full-screen activity that hands a list of image paths from its launching intent to a
 * CollageTemplateEdit view and loads a small native ad below it.
 */
package com.galnorio.canvas.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.moduleconnectlibwithads.InstanceConnectLibWithAds
import com.galnorio.R
import com.galnorio.magic.collage.CollageTemplateEdit
import com.galnorio.magic.vip.InApp

class CanvasCollageActivity : AppCompatActivity() {

    private var sizeAds = 50
    private var listPath: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, so title removal and fullscreen
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_canvas_collage)

        // Throws if the intent lacks this extra, since !! rejects null.
        listPath = intent.getStringArrayListExtra(
            "TYPE_BEAUTY_COLLAGE_CANVAS"
        )!!

        showCollage()
        loadAds()

    }

    private fun showCollage() {
        findViewById<CollageTemplateEdit>(R.id.collageTemplateEdit).runLib(listPath)
    }

    private fun loadAds() {
        InstanceConnectLibWithAds.loadAdsNative(
            findViewById<LinearLayout?>(R.id.llAdsBeauty),
            InstanceConnectLibWithAds.nativeSmall
        )
        // VIP users get 0 and others 90; the native ad request above is made in both cases.
        if (InApp.isVip()) {
            sizeAds = 0
        } else {
            sizeAds = 90
        }
    }
}
