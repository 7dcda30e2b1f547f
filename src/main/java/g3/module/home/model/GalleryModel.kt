/*
 * One gallery image: its file path and whether it is selected.
 */
package g3.module.home.model

class GalleryModel(var mPath: String, var mSelectItemClick: Boolean)
