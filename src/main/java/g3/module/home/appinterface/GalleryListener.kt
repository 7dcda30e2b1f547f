/*
 * Callbacks the gallery screen sends for edit, collage, viewer-edit and share actions.
 */
package g3.module.home.appinterface

interface GalleryListener {

    fun onClickEditGallery(path: String)

    fun onClickCollageGallery(listPath: ArrayList<String>)

    fun onClickViewEditGallery(path: String)

    fun onClickViewShareGallery(path: String)
}
