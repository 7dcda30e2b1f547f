/*
 * Gson model of the frame list, read from the JSON key list_magic.
 */
package com.galnorio.magic.frameart.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FrameArt {

    @SerializedName("list_magic")
    @Expose
    var listMagic: ArrayList<ListMagic>? = null

}
