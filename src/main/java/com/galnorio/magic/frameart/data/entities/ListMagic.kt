package com.galnorio.magic.frameart.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One frame: its assets sit under frame_data/<nameFolder>/.
 */
class ListMagic {

    @SerializedName("name_folder")
    @Expose
    var nameFolder: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

}
