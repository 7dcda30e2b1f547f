package com.galnorio.activity.home.ui.HomeFrame.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One row of the home screen: its type (BANNER, LIST, ADS, RATE) and what the row shows.
 */
class Datum {

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("property")
    @Expose
    var property: Property? = null

}
