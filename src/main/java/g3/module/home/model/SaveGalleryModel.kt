package g3.module.home.model

/**
 * A selected image: its position in the gallery list and its path.
 */
class SaveGalleryModel(var postion: Int, var path: String)
