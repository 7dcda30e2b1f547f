/*
 * Each response lists folders of one kind; the subclasses only fix that kind, so Gson resolves
 * list_folder's element type from their supertype.
 */
package g3.pictureinpicture.sky.module.entities

/**
 * Gson models of the sky, overlay and element data. Field names are the JSON keys.
 */
open class MGSResponseModel<T> {
    var start_link: String? = null
    var root_folder: String? = null
    var type_photo: String? = null
    /**
     * Starts empty, so a response without list_folder still yields a non-null list.
     */
    var list_folder: ArrayList<T> = ArrayList()
}

class MGSSkyResponseModel : MGSResponseModel<MGSFolderSkyModel>()

class MGSOverlayResponseModel : MGSResponseModel<MGSFolderOverlayModel>()

class MGSElementResponseModel : MGSResponseModel<MGSFolderElementModel>()

open class MGSFolderModel {
    var name_folder: String = ""
    var total_file: Int = 0
    var default_alpha: Int = 0
    var size_free: Int = 0
}

class MGSFolderSkyModel : MGSFolderModel()

class MGSFolderOverlayModel : MGSFolderModel()

class MGSFolderElementModel : MGSFolderModel()
