/*
 * Declares the callbacks the home screen raises for menu, tool, ad and category actions. An
 * implementer must supply every method except onCollageCanvas and onCollageClassic, which default
 * to doing nothing. The list callbacks pass a position together with a category string.
 */
package com.galnorio.activity.home.ui

interface HomeUiPhotoListener {

    fun onPrivacy()

    fun onVip()

    fun onFeedback()

    fun onFilter()

    fun onRemoverObject()

    fun onToolApp()

    fun onCollageCanvas(){}

    fun onCamera()

    fun onPhotoEditor()

    fun onGallery()

    fun checkTimeOpenAds(isFinish:Boolean)

    fun showOpenAds()

    fun onRateUs()

    // All status
    fun onAllMagic()

    fun onAllStory()

    // Background change
    fun onListBackGroundChanger(position:Int, cate:String)

    fun onHomeBackgroundChanger()


    // Remove background changer
    fun onHomeRemoveBackgroundChanger()

    // Hair Color
    fun onHomeHairColor()


    // Magic

    fun onHomeMagic()

    fun onListMagic(position:Int, cate:String)


    // Sky

    fun onListSky(position:Int,cate:String)

    fun onHomeSkyColor()


    // LibClassicCollage

    fun onCollageClassic() {}


}
