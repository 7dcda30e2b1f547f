/*
 * Shared string tags and integer codes for the photo features; the strings are compared as text,
 * so each value must stay exactly as written, spelling included.
 */
package com.galnorio.activity.homeuiphoto.utisl

object Constant {
    const val SKY_HOME: String = "SKY"
    const val MAGIC_HOME: String = "MAGIC"
    const val HAIR: String = "HAIR"
    const val FILTER_BLINK: String = "FILTER_BLINK"
    const val FILTER_COLOR: String = "FILTER_COLOR"
    const val BACKGROUND_COLOR: String = "BACKGROUND_COLOR"
    const val BACKGROUNG_CHANGE: String = "BACKGROUNG_CHANGE"
    const val MAGIC_DRIP: String = "MAGIC_DRIP"
    const val MAGIC_WING: String = "MAGIC_WING"
    const val MAGIC_Fire_Magic: String = "MAGIC_Fire_Magic"
    const val MAGIC_CAR: String = "MAGIC_CAR"
    const val BACKGROUND_CHANGE_LIST: String = "BACKGROUND_CHANGER"

    /**
     * Integer feature codes 0 to 3, each distinct.
     */
    const val SKY: Int = 0
    const val BACKGROUND_CHANGER: Int = 1
    const val HAIR_COLOR: Int = 2
    const val PHOTO_EDITOR: Int = 3
}
