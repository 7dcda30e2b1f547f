/*
 * Three immutable item models for the sky, overlay and element pickers. Sky items carry isStart
 * and isEnd, while overlay and element items carry an index instead. Element items alone have no
 * id.
 */
package g3.pictureinpicture.sky.module.entities

/**
 * Items built by MGSDataFactory: positionFolder is the folder's index, position the item's
 * number in its folder.
 */
class MGSItemSkyModel(
    val positionFolder: Int,
    val urlIcon: String,
    val urlItem: String,
    val defaultAlpha: Int,
    val id: String,
    val isStart: Boolean,
    val isEnd: Boolean,
    val position: Int,
    val sizeFree: Int,
    val nameFolder: String
) {
    /**
     * The only mutable fields here; both start false and are set after construction.
     */
    var startRadius: Boolean = false
    var endRadius: Boolean = false
}

class MGSItemOverlayModel(
    val positionFolder: Int,
    val urlIcon: String,
    val urlItem: String,
    val defaultAlpha: Int,
    val index: Int,
    val id: String,
    val position: Int,
    val sizeFree: Int,
    val nameFolder: String
)

class MGSItemElementModel(
    val positionFolder: Int,
    val urlIcon: String,
    val urlItem: String,
    val defaultAlpha: Int,
    val index: Int,
    val position: Int,
    val sizeFree: Int,
    val nameFolder: String
)
