/*
 * Gson model of one JSON property object. Each field takes its value from the key in its
 * @SerializedName, so a field can be renamed without changing the JSON mapping. @Expose keeps the
 * field included when Gson excludes fields that lack it. Every field is nullable and stays null
 * when its key is absent.
 */
package com.galnorio.activity.home.ui.HomeFrame.data.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Property {

    @SerializedName("index")
    @Expose
    var index: Int? = null

    @SerializedName("loop")
    @Expose
    var loop: String? = null

    @SerializedName("start_link_over")
    @Expose
    var startLinkOver: String? = null

    @SerializedName("name_text")
    @Expose
    var nameText: String? = null

    @SerializedName("total_photo")
    @Expose
    var totalPhoto: Int? = null

    /**
     * The key is spelled "funtion" in the JSON, and the SerializedName must keep exactly that
     * spelling to match it.
     */
    @SerializedName("funtion")
    @Expose
    var funtion: String? = null

    @SerializedName("size")
    @Expose
    var size: String? = null

    @SerializedName("make_link_layer_top")
    @Expose
    var makeLinkLayerTop: String? = null

    @SerializedName("cate")
    @Expose
    var cate: String? = null

    @SerializedName("prefix")
    @Expose
    var prefix: String? = null

    @SerializedName("type_photo")
    @Expose
    var typePhoto: String? = null

    @SerializedName("layer_top")
    @Expose
    var layerTop: String? = null

    @SerializedName("start_index")
    @Expose
    var startIndex: Int? = null

    @SerializedName("type_animate")
    @Expose
    var typeAnimate: String? = null

    /**
     * Holds nested Title objects that Gson builds from the JSON array.
     */
    @SerializedName("title")
    @Expose
    var title: List<Title>? = null

    @SerializedName("make_link")
    @Expose
    var makeLink: String? = null

    /**
     * Because this is a nullable Boolean, an absent key (null) can be told apart from an explicit
     * false.
     */
    @SerializedName("show_all")
    @Expose
    var showAll: Boolean? = null

    @SerializedName("folder")
    @Expose
    var folder: String? = null

    /**
     * Each element holds one category and its photo count.
     */
    @SerializedName("list_photo")
    @Expose
    var listPhoto: List<ListPhoto>? = null

    @SerializedName("language_support")
    @Expose
    var languageSupport: String? = null

}
