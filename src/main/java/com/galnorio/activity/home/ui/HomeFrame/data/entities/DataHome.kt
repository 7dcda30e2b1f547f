/*
 * Gson model of the top-level JSON: the start_link string plus a list of Datum entries. A missing
 * key leaves its field null.
 */
package com.galnorio.activity.home.ui.HomeFrame.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataHome {

    @SerializedName("start_link")
    @Expose
    var startLink: String? = null

    @SerializedName("data")
    @Expose
    var data: List<Datum>? = null

}
