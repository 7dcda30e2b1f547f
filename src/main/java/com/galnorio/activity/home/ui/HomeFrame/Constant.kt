/*
 * Holds compile-time constants for the home screen. These are an asset URL prefix, integer codes
 * for editing modes, and string keys that name the magic, sky, background, filter and hair
 * categories.
 */
package com.galnorio.activity.home.ui.HomeFrame

object Constant {


    /**
     * This is the standard Android URL prefix for reading files bundled in the app's assets
     * folder, and it has no trailing slash.
     */
    const val ASSETS = "file:///android_asset"

    /**
     * The three mode codes take the distinct values 1, 2 and 3.
     */
    const val BACKGROUND_CHANGER = 1
    const val HAIR_COLOR = 2
    const val PHOTO_EDITOR = 3

    const val MAGIC_HOME = "MAGIC"
    const val SKY_HOME = "SKY"
    const val BACKGROUND_CHANGE_LIST = "BACKGROUND_CHANGER"
    const val REMOVER_OBJECT = "REMOVER_OBJECT"

    const val BACKGROUNG_CHANGE = "BACKGROUNG_CHANGE"
    /**
     * SKY is an Int, unlike the string keys around it.
     */
    const val SKY = 0
    const val MAGIC_LOVE = "MAGIC_LOVE"

    const  val MAGIC_NATURE = "MAGIC_NATURE"
    const  val MAGIC_DRIP = "MAGIC_DRIP"
    const val MAGIC_CUTE = "MAGIC_CUTE"
    const val MAGIC_Birthday = "MAGIC_Birthday"
    const val MAGIC_CAR = "MAGIC_CAR"
    const  val MAGIC_WING = "MAGIC_WING"

    const val MAGIC_90S = "MAGIC_90S"

    const val MAGIC_Fire_Magic = "MAGIC_Fire_Magic"

    const val FILTER_COLOR = "FILTER_COLOR"

    const val BACKGROUND_COLOR = "BACKGROUND_COLOR"

    const val FILTER_BLINK = "FILTER_BLINK"

    const val HAIR = "HAIR"
}
