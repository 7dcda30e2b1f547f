/*
 * Gson model that pairs a category name ("cate") with its photo count ("total_photo"). A missing
 * key leaves its field null.
 */
package com.galnorio.activity.home.ui.HomeFrame.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListPhoto {

    @SerializedName("cate")
    @Expose
    var cate: String? = null

    @SerializedName("total_photo")
    @Expose
    var totalPhoto: Int? = null

}
