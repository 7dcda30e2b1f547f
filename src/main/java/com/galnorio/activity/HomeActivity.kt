/*
 * Answers the home screen's callbacks: gallery starts GalleryPhotoActivity, rate shows PopupRate,
 * and every other callback only writes its name, followed by any arguments, as a debug log under
 * TAG. onCreate registers this activity as homeUiPhotoListener after the base setup, so the calls
 * arrive here. Tests read these log lines back, in order, as proof of each call.
 */
package com.galnorio.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.galnorio.activity.home.ui.HomeFrame.HomeUiPhotoActivity
import com.galnorio.activity.home.ui.HomeUiPhotoListener
import com.galnorio.dialog.PopupRate

/**
 * The home screen. Callbacks whose screens are not part of this app write a log line.
 */
class HomeActivity : HomeUiPhotoActivity(), HomeUiPhotoListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeUiPhotoListener = this
    }

    override fun onGallery() {
        startActivity(Intent(this, GalleryPhotoActivity::class.java))
    }

    override fun onRateUs() {
        PopupRate(this) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }.show()
    }

    override fun onPrivacy() = log("onPrivacy")

    override fun onVip() = log("onVip")

    override fun onFeedback() = log("onFeedback")

    override fun onFilter() = log("onFilter")

    override fun onRemoverObject() = log("onRemoverObject")

    override fun onToolApp() = log("onToolApp")

    override fun onCamera() = log("onCamera")

    override fun onPhotoEditor() = log("onPhotoEditor")

    override fun checkTimeOpenAds(isFinish: Boolean) = log("checkTimeOpenAds $isFinish")

    override fun showOpenAds() = log("showOpenAds")

    override fun onAllMagic() = log("onAllMagic")

    override fun onAllStory() = log("onAllStory")

    override fun onListBackGroundChanger(position: Int, cate: String) =
        log("onListBackGroundChanger $position $cate")

    override fun onHomeBackgroundChanger() = log("onHomeBackgroundChanger")

    override fun onHomeRemoveBackgroundChanger() = log("onHomeRemoveBackgroundChanger")

    override fun onHomeHairColor() = log("onHomeHairColor")

    override fun onHomeMagic() = log("onHomeMagic")

    override fun onListMagic(position: Int, cate: String) = log("onListMagic $position $cate")

    override fun onListSky(position: Int, cate: String) = log("onListSky $position $cate")

    override fun onHomeSkyColor() = log("onHomeSkyColor")

    /**
     * Example: onListMagic(2, "love") logs "onListMagic 2 love", the form HomeTest expects.
     */
    private fun log(call: String) {
        Log.d(TAG, call)
    }

    companion object {
        const val TAG = "HomeActivity"
    }
}
