/*
 * Gson model of a title, whose text comes from the JSON key text.
 */
package com.galnorio.activity.home.ui.HomeFrame.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Title {

    @SerializedName("text")
    @Expose
    var text: String? = null

}
